/*
 * Loads the privypass-liveness native library the first time this object is used, then exposes
 * three native functions that each return a string.
 */
package id.lanvira.privypass_liveness.core.constant

object LivenessLib {
    init {
        System.loadLibrary("privypass-liveness")
    }

    external fun endpointLivenessMediaTransaction(): String
    external fun livenessAppId(): String
    external fun livenessAppSecret(): String
}
