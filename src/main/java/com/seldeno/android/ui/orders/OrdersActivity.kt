/*
 * Sets the ProductCategoriesBinding layout as content and, on first creation only, places a new
 * OrderFragment into products_categories_container with a fade transition.
 */
package com.seldeno.android.ui.orders

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import app.ui.binding.ProductCategoriesBinding
import com.tokoko.and.R

class OrdersActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ProductCategoriesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Runs only on first creation. On recreation the fragment restored into the container
        // is kept.
        if (savedInstanceState != null) return
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        val productsCategoryFragment =
            OrderFragment()
        transaction.replace(R.id.products_categories_container, productsCategoryFragment)
        // commit schedules the transaction rather than running it at once, so the fragment is
        // attached after onCreate returns.
        transaction.commit()
    }
}
