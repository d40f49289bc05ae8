package messages.local

/**
 * Builds a WHERE fragment excluding one id, e.g. O'Brien gives message_id != 'O''Brien'.
 */
internal object MessageIdFilter : (String) -> String {
    // Single quotes are doubled so the id stays inside the SQL string literal
    override fun invoke(messageId: String) = "message_id != '${messageId.replace("'", "''")}'"
}
