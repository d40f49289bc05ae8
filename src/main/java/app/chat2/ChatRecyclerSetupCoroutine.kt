/*
 * Looks up the fragment's chat by chat id, or else by visitor id, then asks the view model for a
 * bottom message sync and sets scrollReported.
 */
package app.chat2

import app.articles.ChatUtils
import app.ui.util.NullChecks

fun ChatFragment.setupChatRecycler(chatId: String, visitorId: String) {

    salesIQChat = if (NullChecks.isNotNull(chatId)) ChatUtils.findByChatId(chatId)
    else ChatUtils.findByVisitorId(visitorId)
    // A null chat returns here, while status 7 proceeds even without a session.
    if(!NullChecks.isNotNull(salesIQChat?.sessionId) && salesIQChat?.chatStatus != 7)
        return

    chatViewModel.syncMessages(
        salesIQChat!!.chid,
        salesIQChat?.sessionId,
        salesIQChat?.visitorId,
        salesIQChat?.lastMessageId,
        null,
        null,
        salesIQChat?.chatStatus == 7,
        true,
        syncType = SyncType.Bottom
    )

    scrollReported = true
}
