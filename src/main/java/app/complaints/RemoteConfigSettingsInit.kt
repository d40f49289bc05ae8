package app.complaints

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/**
 * Receiver block applied to the remote config settings builder.
 */
object RemoteConfigSettingsInit : (FirebaseRemoteConfigSettings.Builder) -> Unit {
    /**
     * Exactly one setting is applied: a minimum fetch interval of zero.
     */
    override fun invoke(builder: FirebaseRemoteConfigSettings.Builder) {
        builder.minimumFetchIntervalInSeconds = 0L
    }
}
