/*
 * Finds the first unread, non-bot message not sent by the visitor whose uniqueId starts with an
 * underscore, and marks it read on the server only when the chat has status 2, a session and
 * UiUtils.isAvailable.
 */
package app.chat2

import app.articles.ChatUtils
import app.ui.util.NullChecks
import app.ui.UiUtils
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.readMessageInServerIfPossible(chatFragment: ChatFragment) {
    val messages = chatFragment.chatViewModel.getMessages().value
    val msg = messages?.firstOrNull { it != null && it.sender != ChatUtils.getVisitorId() && it.readStatus != true && !it.isBot && NullChecks.isNotNull(it.uniqueId) && it.uniqueId!!.startsWith("_") }
    if(NullChecks.isNotNull(msg) && NullChecks.isNotNull(chatFragment.salesIQChat) && chatFragment.salesIQChat?.chatStatus == 2 && NullChecks.isNotNull(chatFragment.salesIQChat?.sessionId) && UiUtils.isAvailable)
         chatFragment.chatViewModel.readMessage(chatFragment.salesIQChat?.sessionId!!, msg!!.uniqueId)
}
