/*
 * Shows a static info layout: back finishes the activity, and proceed hands the activity and its
 * keyboard flag to ProceedClickListener, case 0. createIntent sets that flag.
 */
package com.seldeno.android.ui.create_buyer_order

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.buyerorder.ProceedClickListener
import app.callbacks.StoreSession
import com.tokoko.and.R
import org.koin.android.ext.android.inject

/**
 * What the point of sale is for, shown before the first buyer order; Proceed (ProceedClickListener)
 * marks it shown and opens CreatebuyerOrderActivity.
 */
class CreatebuyerOrderInfoActivity : AppCompatActivity() {

    @JvmField
    val session: Lazy<StoreSession> = inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_buyer_order_info)
        // Read once here and passed into the click listener, so Proceed can carry the caller's
        // origin forward.
        val fromTokokoKeyboard = intent.getBooleanExtra("from_tokoko_keyboard", false)
        findViewById<View>(R.id.proceedButton).setOnClickListener(ProceedClickListener(this, fromTokokoKeyboard, 0))
        findViewById<View>(R.id.backButton).setOnClickListener { finish() }
    }

    companion object {
        @JvmStatic
        fun createIntent(activity: Activity, fromTokokoKeyboard: Boolean): Intent =
            Intent(activity, CreatebuyerOrderInfoActivity::class.java)
                .putExtra("from_tokoko_keyboard", fromTokokoKeyboard)
    }
}
