// Stand-ins for the live-chat SDK's conversation repositories (the SDK is not served by any
// registry), written from their caller ConversationsUtil: both work on the stored conversations.
package repository

import chat.repository.ConversationsRepository

/** The stored conversations, as the conversation list reads them. */
class ConversationsLocalRepo(val repository: ConversationsRepository)

/** The conversations' changes: a chat joined to its server conversation. */
class ConversationsRepoImpl(val repository: ConversationsRepository)
