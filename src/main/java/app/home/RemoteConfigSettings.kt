/*
 * Builder block that limits Firebase Remote Config fetches to one per 3600 seconds.
 */
package app.home

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

val RemoteConfigSettings: FirebaseRemoteConfigSettings.Builder.() -> Unit = {
    minimumFetchIntervalInSeconds = 3600
}
