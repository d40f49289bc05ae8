/*
 * Shows one of two marketing screens, chosen by a type string carried in the launching intent.
 * createIntent stores the type under an extra key. onCreate reads it back and places either a
 * status fragment or a poster fragment into the container with a fade transition.
 */
package com.seldeno.android.ui.marketing.social_media_stories

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import com.tokoko.and.R
import app.marketing.MarketingPosterFragment
import app.marketing.MarketingStatusFragment

class SocialMediaMarketingActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun createIntent(activity : AppCompatActivity, type : String?): Intent {
            // Stores the type as given, and only "key_type_status" and "key_type_story" select a
            // screen in onCreate.
            return Intent(activity, SocialMediaMarketingActivity::class.java).apply {
                putExtra("key_type_define",type)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.social_media_marketing_activity)
        // A missing extra becomes the string "null" here, which matches neither type, so the
        // container stays empty, just as it does for any other unknown type.
        val type = intent.getStringExtra("key_type_define").toString()
        if (savedInstanceState == null) {
            if (type == "key_type_status") {
                supportFragmentManager.commit {
                    setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    replace(R.id.container, MarketingStatusFragment())
                }
            }else if (type == "key_type_story") {
                supportFragmentManager.commit {
                    setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    replace(R.id.container, MarketingPosterFragment())
                }
            }
        }
    }
}
