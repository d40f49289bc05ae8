/*
 * Handles a tap in a department list. The chosen department's fields are copied into the
 * fragment's chat session. The session is synced when this counts as a first pick. The selection
 * is then sent with a newly generated message id and the optional responded-message callback, and
 * the dialog closes.
 */
package app.chat2

import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import app.message.ChatMessage
import app.articles.ChatUtils
import androidx.appcompat.app.AlertDialog
import com.zoho.livechat.android.provider.ChatProvider
import com.zoho.livechat.android.models.Department

class DepartmentClickListener(
    private val deptListView: ListView,
    private val fragment: ChatFragment,
    private val transferMode: Boolean,
    private val callback: ChatMessage.RespondedMessage?,
    private val dialog: AlertDialog?
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val item = deptListView.getItemAtPosition(position) as Department
        fragment.chatSession?.run {
            name = item.a
            departmentId = item.c
        }

        // Outside transfer mode every pick counts as initial. In transfer mode only a session with
        // status 6 counts, and that status is moved to 5 before the sync, so the synced session
        // carries the new value.
        val isInitialSelection = !transferMode || fragment.chatSession?.status == 6

        if (isInitialSelection) {
            if (fragment.chatSession?.status == 6) {
                fragment.chatSession?.status = 5
            }
            ChatProvider.syncConversation(fragment.chatSession)
        }

        val session = fragment.chatSession
        fragment.sendDepartmentSelection(
            session,
            session?.conversationId,
            ChatUtils.generateMessageId(),
            item.a(),
            callback
        )
        dialog?.dismiss()
    }
}
