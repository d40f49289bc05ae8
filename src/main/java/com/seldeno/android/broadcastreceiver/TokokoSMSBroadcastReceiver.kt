/*
 * Turns the SMS retriever's broadcast into a listener callback. Other actions, missing extras or a
 * missing status are ignored. A SUCCESS status passes the consent intent on, TIMEOUT reports
 * "timeout", and any other status code does nothing.
 */
package com.seldeno.android.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import app.sms.SmsBroadcastListener
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Receives the SMS retriever's broadcast on the sign-in code screen: a retrieved code SMS hands
 * its consent intent to the listener, a timeout an error.
 */
class TokokoSMSBroadcastReceiver : BroadcastReceiver() {
    /**
     * While null, every broadcast is dropped.
     */
    var listener: SmsBroadcastListener? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val extras = intent.extras ?: return
        @Suppress("DEPRECATION")
        val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
        when (status.statusCode) {
            CommonStatusCodes.SUCCESS -> {
                // From Android 13 the typed getParcelable is used; older versions only have the
                // untyped, deprecated call.
                val consent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT, Intent::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT)
                }
                // A SUCCESS broadcast without a consent intent is dropped.
                if (consent != null) listener?.onIntentReceived(consent)
            }
            CommonStatusCodes.TIMEOUT -> listener?.onError("timeout")
        }
    }
}
