/*
 * Sends one chat message through the view model's remote sync source. On failure it shows a long
 * toast with the message resource mapped from the error, except for cancellations.
 */
package app.chat2

import android.widget.Toast
import app.articles.ChatTabsProvider
import app.errors.ChatError
import app.message.ChatMessage
import java.io.File
import java.util.concurrent.CancellationException

suspend fun sendMessageCoroutine(
    viewModel: ChatViewModel,
    id: String,
    chatId: String,
    content: String,
    filePath: String,
    fileName: String,
    type: ChatMessage.MessageType,
    mediaInfo: ChatMessage.Attachment,
    attachment: ChatMessage.Extras,
    messageOptions: ChatMessage.RespondedMessage,
    file: File?
) {
    // An optional file is passed as a single-element list, or as null when absent.
    val result = viewModel.remoteSyncSource.value.sendMessage(
        id,
        chatId,
        content,
        filePath,
        fileName,
        type,
        mediaInfo,
        attachment,
        messageOptions,
        file?.let { listOf(it) }
    )
    
    if (!result.isSuccess()) {
        val error = result.error()
        // A cancelled send is not reported as an error, so it returns without a toast.
        if (error.exception is CancellationException) return
        
        // Show error toast
        ChatTabsProvider.showToast(
            ChatError.fromError(error, ChatError.ErrorModule.General).messageResId,
            Toast.LENGTH_LONG
        )
    }
}
