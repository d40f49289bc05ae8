package app.withdrawal

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/**
 * Applied through remoteConfigSettings in paymentAmountStoreCoroutine.
 */
val RemoteConfigSettingsBlock: FirebaseRemoteConfigSettings.Builder.() -> Unit = {
    // Fetch values from the server at most once an hour.  Otherwise the values already
    // fetched from the server will be used instead.
    minimumFetchIntervalInSeconds = 3600
}
