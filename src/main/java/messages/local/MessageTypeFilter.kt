package messages.local

/**
 * Matches one exact type, e.g. a'b gives message_type = 'a''b'.
 */
internal object MessageTypeFilter : (String) -> String {
    // Single quotes are doubled so the type stays inside the SQL string literal
    override fun invoke(messageType: String) = "message_type = '${messageType.replace("'", "''")}'"
}
