/*
 * Hosts the QR code screen by inflating the activity layout and placing a QrCodeFragment into its
 * container with a fade transition.
 */
package com.seldeno.android.ui.marketing.qr_code

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import com.tokoko.and.R
import app.qrcode.QrCodeFragment

class QRCodeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qr_code_activity)
        // Adds the fragment only on first creation, because after recreation the fragment manager
        // restores the existing one and adding again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                replace(R.id.container, QrCodeFragment())
            }
        }
    }
}
