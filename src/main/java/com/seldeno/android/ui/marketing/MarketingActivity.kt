package com.seldeno.android.ui.marketing

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import app.store.MarketingFragment
import com.tokoko.and.R

/**
 * The marketing tools (the account tab's promotion entry and the "marketing" link): hosts
 * MarketingFragment.
 */
class MarketingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.marketing_activity)
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                replace(R.id.container, MarketingFragment())
            }
        }
    }
}
