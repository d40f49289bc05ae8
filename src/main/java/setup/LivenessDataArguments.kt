package setup

import java.io.Serializable

/**
 * Close text is held in two languages. Every property is a mutable var with a default, and the
 * class is Serializable.
 */
data class LivenessDataArguments(
    // region common for failed action
    var isCloseOnFailedVerification: Boolean = true,
    var closeTextOnFailedVerificationID: String = "Kembali",
    var closeTextOnFailedVerificationEN: String = "Back",

    // region auto back for failed verification
    var autoCloseOnErrorVerification: Boolean = false,
    var autoCloseTime: Long = 3000,

    // closes the boarding screen once the capture hands its result back
    var autoFinish: Boolean = true
) : Serializable
