package credential

/** The liveness session's credentials, kept across the SDK's screens (and saved with their state). */
object LivenessCredentials {
    var credential: String = ""
    var merchantKey: String = ""
    var applicationId: String = ""
}
