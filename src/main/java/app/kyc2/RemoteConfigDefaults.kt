/*
 * Configures a Remote Config settings builder with a 3600-second minimum fetch interval and a 5000
 * ms fetch timeout, which converts to 5 seconds.
 */
package app.kyc2

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import java.util.concurrent.TimeUnit

object RemoteConfigDefaults : Function1<FirebaseRemoteConfigSettings.Builder, Unit> {
    override fun invoke(settings: FirebaseRemoteConfigSettings.Builder) {
        settings.minimumFetchIntervalInSeconds = 3600
        settings.fetchTimeoutInSeconds = TimeUnit.MILLISECONDS.toSeconds(5000)
    }

}
