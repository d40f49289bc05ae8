// Stand-in for Firebase Remote Config's throttling error (see FirebaseRemoteConfig.kt); the
// stand-in's local fetch is never throttled.
package com.google.firebase.remoteconfig

import com.google.firebase.FirebaseException

class FirebaseRemoteConfigFetchThrottledException(message: String) : FirebaseException(message)
