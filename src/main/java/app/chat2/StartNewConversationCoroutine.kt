/*
 * Starts a conversation through the remote repository; on success it broadcasts a local
 * refreshchat intent carrying the session's chat id, and on failure it shows a toast with a
 * message mapped from the error.
 */
package app.chat2

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.articles.ChatTabsProvider
import app.errors.ChatError
import com.zoho.livechat.android.provider.MobilistenInitProvider

suspend fun startNewConversationCoroutine(
    viewModel: ChatViewModel,
    visitorName: String,
    visitorEmail: String,
    visitorRegion: Int,
    data: Boolean,
    contact: String?,
    article: String?
) {
    // The third argument is true only for visitorRegion 5 or 6, so region 4, for example, passes
    // false.
    val session =
        viewModel.localMessageRepo.value.remote.startConversation(
            visitorName,
            visitorEmail,
            (visitorRegion == 5) || (visitorRegion == 6),
            data,
            ChatTypeLookup.getChatType(OLManager.manager?.visitor),
            contact,
            article,
            null
        );
    if (session.isSuccess()) {
        val broadcastIntent = Intent("receivelivechat");
        broadcastIntent.putExtra("message", "refreshchat");
        val chatSession =
            getChatSession(visitorName)
        // A null session makes isEnded == false untrue, so the waiting-timer flag is set only for
        // a found session that has not ended.
        if (chatSession?.isEnded == false) {
            broadcastIntent.putExtra(
                "StartWaitingTimer",
                true
            );
        }
        broadcastIntent.putExtra(
            "chid",
            chatSession?.chatId
        );
        // conversation_id carries visitorName, the same value used to look up the session.
        broadcastIntent.putExtra(
            "conversation_id",
            visitorName
        );
        LocalBroadcastManager.getInstance(MobilistenInitProvider.getApplication()!!)
            .sendBroadcast(broadcastIntent);

    }

    if (!session.isSuccess()) {
        val error = session.error();
        val chatError = ChatError.fromError(
            error,
            ChatError.ErrorModule.General
        );
        ChatTabsProvider.showToast(
            chatError.messageResId,
            1
        );
    }


}
