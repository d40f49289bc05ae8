/*
 * Handles a trigger's completion. A null error with a chat config id still set shows a general
 * failure toast, and the config is cleared in every case. With no chat session, the fragment's
 * messages are updated to an empty list without resetting.
 */
package app.chat2

import android.widget.Toast
import app.conversations.ConversationsUtil
import app.articles.ChatTabsProvider
import app.ui.util.NullChecks
import com.tokoko.and.R

class TriggerResultHandler(private val fragment: ChatFragment) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        if (error == null && NullChecks.isNotNull(ConversationsUtil.chatConfig?.id)) {
            ChatTabsProvider.showToast(R.string.mobilisten_general_failure_error, Toast.LENGTH_SHORT)
        }
        ConversationsUtil.chatConfig = null
        if (NullChecks.isNull(fragment.chatSession)) {
            fragment.updateMessages(
                chatMessages = emptyList(),
                resetList = false
            )
        }
    }
}
