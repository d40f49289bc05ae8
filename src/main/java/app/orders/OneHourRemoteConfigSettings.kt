/*
 * Remote Config settings block that sets the minimum fetch interval to 3,600 seconds, one hour.
 */
package app.orders

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

internal object OneHourRemoteConfigSettings : Function1<FirebaseRemoteConfigSettings.Builder, Unit> {
    override fun invoke(builder: FirebaseRemoteConfigSettings.Builder) {
        builder.minimumFetchIntervalInSeconds = 3_600L
    }
}
