/*
 * Hosts the bank-account fragment in the shared container layout, and gives callers createIntent
 * to open it.
 */
package com.seldeno.android.ui.obtalia

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import com.tokoko.and.R
import obtalia.ObtaLiaFragment

/** The seller's saved bank accounts: hosts ObtaLiaFragment. */
class ObtaLiaActivity : AppCompatActivity(R.layout.common_activity) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a recreation the fragment manager restores the fragment itself; replacing it here
        // would swap the restored one for a new instance.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                replace(R.id.container, ObtaLiaFragment())
            }
        }
    }

    companion object {
        /**
         * JvmStatic lets Java code call ObtaLiaActivity.createIntent without going through
         * Companion.
         */
        @JvmStatic
        fun createIntent(context: AppCompatActivity): Intent = Intent(context, ObtaLiaActivity::class.java)
    }
}
