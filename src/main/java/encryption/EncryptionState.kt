package encryption

/** The liveness session's active encryption key, kept across the SDK's screens. */
object EncryptionState {
    var active: String = ""
}
