package app.analytics

import com.google.android.gms.tasks.OnSuccessListener

/** Hands the push token to CleverTap once Firebase Messaging has it. */
object MessagingTokenListener : OnSuccessListener<String> {
    override fun onSuccess(token: String) {
        AnalyticsTracker2.clevertap?.pushFcmRegistrationId(token, true)
    }
}
