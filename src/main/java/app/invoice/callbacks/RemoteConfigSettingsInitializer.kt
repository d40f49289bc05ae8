package app.invoice.callbacks

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

object RemoteConfigSettingsInitializer : (FirebaseRemoteConfigSettings.Builder) -> Unit {

    /**
     * 3600 seconds is one hour; fetches within that window reuse cached values.
     */
    override fun invoke(builder: FirebaseRemoteConfigSettings.Builder) {
        // Fetch remote config at most once an hour
        builder.minimumFetchIntervalInSeconds = 3600L
    }
}
