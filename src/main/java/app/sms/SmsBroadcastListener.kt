package app.sms

import android.content.Intent

/** What the SMS receiver hands on: the consent screen's intent for a code SMS, or an error. */
interface SmsBroadcastListener {
    fun onError(error: String)

    fun onIntentReceived(intent: Intent)
}
