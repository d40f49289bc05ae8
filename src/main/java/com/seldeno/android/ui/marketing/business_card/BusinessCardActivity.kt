package com.seldeno.android.ui.marketing.business_card

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.businesscard.BusinessCardFragment
import com.tokoko.and.R

/**
 * The business card: the seller picks a card template, sets the store and owner names and shares
 * the card as an image (BusinessCardFragment). Opened from the marketing tab and the biz_cards
 * link.
 */
class BusinessCardActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.business_card_host })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.business_card_host, BusinessCardFragment())
                .commitNow()
        }
    }
}
