/*
 * Passes the "from_tokoko_keyboard" and "from_invoice_activity" flags from the intent, false when
 * absent, to CreateBuyerOrderFragment as arguments. The fragment fills the window's content view,
 * and createIntent builds the matching intent.
 */
package com.seldeno.android.ui.create_buyer_order

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.addons.CreateBuyerOrderFragment

/**
 * The point of sale: CreateBuyerOrderFragment picks the products of the buyer's order, whose Next
 * opens the checkout (CreateBuyerOrderDetailActivity).
 */
class CreatebuyerOrderActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adds the fragment only on first creation, because a recreated activity gets it back from
        // the fragment manager.
        if (savedInstanceState == null) {
            val fragment = CreateBuyerOrderFragment().apply {
                arguments = bundleOf(
                    "from_tokoko_keyboard" to intent.getBooleanExtra("from_tokoko_keyboard", false),
                    "from_invoice_activity" to intent.getBooleanExtra("from_invoice_activity", false)
                )
            }
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }

    companion object {
        /**
         * The two flags are stored under the same keys that onCreate reads.
         */
        @JvmStatic
        fun createIntent(activity: Activity, fromTokokoKeyboard: Boolean, fromInvoiceActivity: Boolean): Intent =
            Intent(activity, CreatebuyerOrderActivity::class.java)
                .putExtra("from_tokoko_keyboard", fromTokokoKeyboard)
                .putExtra("from_invoice_activity", fromInvoiceActivity)
    }
}
