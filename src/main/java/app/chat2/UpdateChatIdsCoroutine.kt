/*
 * Forwards name, email and userType to the remote chat-id repository's update.
 */
package app.chat2

suspend fun updateChatIdsCoroutine(
    name: String,
    email: String,
    userType: String
) {
    MessagesUtil.chatIdRepoLazy.value.remote.updateChatIds(
        name,
        email,
        userType
    );
}
