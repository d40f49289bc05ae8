/*
 * Invoking this object on a Remote Config settings builder sets its minimum fetch interval to 3600
 * seconds, one hour.
 */
package app.orderhistory

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

object RemoteConfigSettings : Function1<FirebaseRemoteConfigSettings.Builder, Unit> {
    override fun invoke(settings: FirebaseRemoteConfigSettings.Builder) {
        settings.minimumFetchIntervalInSeconds = 3600L
    }

}
