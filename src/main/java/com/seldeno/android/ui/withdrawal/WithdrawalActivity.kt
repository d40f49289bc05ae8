/*
 * Shows WithdrawalFragment inside the container of common_activity, which the superclass
 * constructor inflates, so no setContentView call is needed.
 */
package com.seldeno.android.ui.withdrawal

import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import app.withdrawal.WithdrawalFragment
import com.tokoko.and.R
import androidx.appcompat.app.AppCompatActivity

class WithdrawalActivity : AppCompatActivity(R.layout.common_activity) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle means a first creation, because a restored instance already holds the
        // fragment and replacing it would reset it.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                replace(R.id.container, WithdrawalFragment())
            }
        }
    }
}
