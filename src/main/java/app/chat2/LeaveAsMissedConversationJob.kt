/*
 * Sends a leave-as-missed request for one conversation through the view model's repository. On
 * success it may start a presence fetch and has the view model broadcast a refresh. On failure it
 * may send a local broadcast.
 */
package app.chat2

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.api.errors.PresenceFetcher
import app.articles.ChatUtils
import app.result.SalesIQResult
import com.zoho.livechat.android.provider.MobilistenInitProvider

private suspend fun leaveAsMissedConversation(
    vm: ChatViewModel,
    chatId: String,
    vuid: String,
    sid: String,
    duid: String,
    type: String
) {
    val result = vm.localQuestionRepo.value.repository.leaveAsMissedConversation(chatId, vuid, sid, duid, type)
    if (result.isSuccess) {
        val data = result.data
        val waitingChat = ChatUtils.getChatByVisitorId(vuid)
        // notifyLeave is true only when the result is missed and this visitor has a chat that is
        // not closed; a missed result with a closed or absent chat gives false.
        val notifyLeave = if (data.isMissed) {
            PresenceFetcher(ChatUtils.getVisitorId()).start()
            if (waitingChat == null || waitingChat.isClosed) false else true
        } else false
        vm.broadcastRefresh(data.conversation, vuid, notifyLeave)
    }
    if (!result.isSuccess) {
        // A null code also leads to the broadcast below.
        val errorCode = (result.error as SalesIQResult.Error).code
        // Every failure except code 1420 is broadcast as an invalid operation
        if (errorCode == null || errorCode != 1420)
            // The broadcast is skipped when no application is available.
            MobilistenInitProvider.application()?.let {
                LocalBroadcastManager.getInstance(it)
                    .sendBroadcast(Intent("receivelivechat").apply {
                        putExtra("message", "onInvalidOperation")
                    })
            }
    }
}
