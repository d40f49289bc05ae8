package com.seldeno.android.ui.categories

import android.os.Bundle
import app.categories.edit.CategoryDetailFragment
import base.BaseActivity

/**
 * One category with its products (CategoryDetailFragment); the caller's extras ("product_category",
 * "product_count") are the fragment's arguments.
 */
class CategoryDetailActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, CategoryDetailFragment().apply { arguments = intent.extras })
                .commit()
        }
    }
}
