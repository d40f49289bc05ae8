package app.orders

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

/**
 * A named function object, usable wherever a FirebaseRemoteConfigSettings builder block is expected.
 */
object RemoteConfigSetup : Function1<FirebaseRemoteConfigSettings.Builder, Unit> {
    override fun invoke(configSettings: FirebaseRemoteConfigSettings.Builder) {
        configSettings.minimumFetchIntervalInSeconds = 0L
    }
}
