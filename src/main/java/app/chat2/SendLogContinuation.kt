/*
 * Joins the collected log lines into one text, writes it through the view model to a file whose
 * name is made unique by the send time, and sends that file over the given channel, visitor and
 * session as a file message of type app logs. Nothing is sent when the text or the file is empty
 * or no file comes back, and any throwable raised during the send is caught inside invoke.
 */
package app.chat2

import app.articles.ChatUtils
import app.articles.DebugFlags
import app.articles.FileUtils
import app.message.Attachment
import app.message.Extras
import app.message.FileType
import app.message.MessageType
import app.time.TimeUtils
import app.ui.util.NullChecks
import com.tokoko.and.R
import com.zoho.livechat.android.provider.MobilistenInitProvider
import kotlinx.coroutines.CoroutineScope

/**
 * Writes the collected log lines to a text file and sends it as an app logs attachment.
 * Failures are swallowed.
 */
class SendLogContinuation(
    private val logLines: ArrayList<String>,
    private val viewModel: ChatViewModel,
    private val chatChannelId: String,
    private val chatVisitorId: String,
    private val chatSessionId: String,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val messageSentTime = TimeUtils.currentTime()
            val logContentString = StringBuilder()
            for (line in logLines) {
                // Lines are appended exactly as given, so any line breaks must already be part of
                // each line.
                logContentString.append(line)
            }
            val displayFileName = MobilistenInitProvider.application()
                ?.getString(R.string.app_logs_txt_file_name) ?: "app_logs.txt"
            val uniqueFileName = FileUtils.getFileName(displayFileName, messageSentTime)
            // The file is written before the emptiness checks, so an empty text still reaches
            // createLogFile.
            val attachedFile = viewModel.createLogFile(logContentString, uniqueFileName)
            if (logContentString.length <= 0 || !NullChecks.isNotNull(attachedFile)) return
            if (attachedFile.length() <= 0) return
            val fileLength = attachedFile.length()
            val sender = viewModel.messageSender.value
            // The receiver shows the display name, while the extras carry the path and unique name
            // of the file on disk.
            sender.sendMessage(
                chatChannelId,
                chatVisitorId,
                chatSessionId,
                messageSentTime.toString(),
                messageType = MessageType.File,
                attachment = Attachment(type = "text/plain", size = fileLength, fileName = displayFileName, mimeType = "text/plain"),
                extras = Extras(attachedFile.absolutePath, attachedFile.name, fileLength, type = FileType.AppLogs),
                files = listOf(attachedFile),
            )
        } catch (ex: Throwable) {
            ChatUtils.executor
            DebugFlags.isEnabled
        }
    }
}
