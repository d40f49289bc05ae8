/*
 * Runs a message action chosen from a bottom sheet. Action id 0 copies the message text to the
 * clipboard, and any other id deletes the message through the fragment's chat view model. In both
 * cases the sheet is dismissed afterwards.
 */
package app.chat2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import app.message.ChatMessage
import app.ui.util.NullChecks
import com.tokoko.and.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomsheet.BottomSheetDialog

class MessageActionClickListener(
    private val fragment: ChatFragment,
    private val message: ChatMessage,
    private val dialog: BottomSheetDialog?,
    private val actionId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionId) {
            0 -> {
                if (NullChecks.isNotNull(fragment.activity)) {
                    val clipboard = fragment.activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The message text serves as both the clip label and its content.
                    val clip = ClipData.newPlainText(message.getMessage(), message.getMessage())
                    clipboard.setPrimaryClip(clip)
                }
                // The success toast appears even when there was no activity and nothing was
                // copied.
                Toast.makeText(fragment.context, R.string.livechat_messages_action_copy_success, Toast.LENGTH_SHORT).show()
                dialog?.dismiss()
            }
            else -> {
                fragment.getChatViewModel().run {
                    val chatId = message.getChatId()
                    val converId = message.getMessageId()
                    launchDelete(this, chatId, converId)
                }
                dialog?.dismiss()
            }
        }
    }

    /**
     * The delete runs on the IO dispatcher in the view model's scope, so it continues after the
     * sheet is dismissed and is cancelled only when that view model is cleared.
     */
    private fun launchDelete(chat: ChatViewModel, chatId: String, converId: String) {
        chat.viewModelScope.launch(Dispatchers.IO) {
            chat.deleteMessage(chatId, converId)
        }
    }

}
