package app.ui.listeners

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/**
 * Each invocation sets the given builder's minimum fetch interval to 0L and nothing else.
 */
object RemoteConfigSettingsInit : Function1<FirebaseRemoteConfigSettings.Builder, Unit> {
    override fun invoke(builder: FirebaseRemoteConfigSettings.Builder) {
        builder.minimumFetchIntervalInSeconds = 0L
    }
}
