package app.onboarding2

import android.content.Intent
import android.util.Log
import app.sms.SmsBroadcastListener
import com.seldeno.android.ui.onboarding.FragOtpAuth

/**
 * Meneruskan hasil SMS broadcast ke [FragOtpAuth]: intent yang diterima dibuka dengan
 * request code 2021, error hanya dicatat ke log.
 */
class OtpSmsListener(private val fragment: FragOtpAuth) : SmsBroadcastListener {
    override fun onError(error: String) {
        // Errors are only logged, and the user sees nothing.
        Log.d("sms-broadcast", "error witht msg $error")
    }

    override fun onIntentReceived(intent: Intent) {
        // Request code 2021 identifies this result when it returns to the fragment.
        fragment.startActivityForResult(intent, 2021)
    }
}
