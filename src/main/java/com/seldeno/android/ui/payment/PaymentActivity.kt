/*
 * Hosts the balance fragment in the shared container. It hands this activity's extras on as the
 * fragment's arguments, so the fragment reads whatever the caller put in the intent.
 */
package com.seldeno.android.ui.payment

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import app.orderhistory.PaymentFragment
import com.tokoko.and.R

/** The seller's balance: hosts PaymentFragment, handing it the extras it was started with. */
class PaymentActivity : AppCompatActivity(R.layout.common_activity) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start; after recreation the fragment manager restores the fragment along
        // with its arguments.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                // If the intent carries no extras, the fragment gets null arguments.
                replace(R.id.container, PaymentFragment().apply { arguments = intent.extras })
            }
        }
    }
}
