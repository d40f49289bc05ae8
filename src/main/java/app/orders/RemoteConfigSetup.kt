package app.orders

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings as RemoteConfigSettings

/**
 * A named function object, usable wherever a RemoteConfigSettings builder block is expected.
 */
object RemoteConfigSetup : Function1<RemoteConfigSettings.Builder, Unit> {
    override fun invoke(configSettings: RemoteConfigSettings.Builder) {
        configSettings.minimumFetchIntervalInSeconds = 0L
    }
}
