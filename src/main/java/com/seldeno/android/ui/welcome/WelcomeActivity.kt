/*
 * Hosts WelcomeFragment in the container of the welcome_activity layout, adding it with a fade
 * transition.
 */
package com.seldeno.android.ui.welcome

import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import app.welcome.WelcomeFragment
import com.tokoko.and.R
import androidx.appcompat.app.AppCompatActivity

class WelcomeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.welcome_activity)
        // Add the fragment only on a fresh start, because after recreation the fragment manager
        // restores the existing one and replacing it again would discard its state.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                replace(R.id.container, WelcomeFragment())
            }
        }
    }
}
