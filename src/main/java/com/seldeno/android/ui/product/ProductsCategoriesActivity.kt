package com.seldeno.android.ui.product

import android.os.Bundle
import app.ui.binding.ProductCategoriesBinding
import base.BaseActivity

/** The store's products and categories (ProductsCategoriesFragment), from the account menu and the "products" link. */
class ProductsCategoriesActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ProductCategoriesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.root.id, ProductsCategoriesFragment())
                .commit()
        }
    }
}
