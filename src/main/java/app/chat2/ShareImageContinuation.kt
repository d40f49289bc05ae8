/*
 * Sends a local image file as an image message in a chat session, or shows a size limit dialog
 * when the file is too large. The file's pixel size is read first, only for files below 50,000,000
 * bytes. If the session's channel, visitor and session ids are all present, an attachment is
 * built. The send then runs as a SendMessageJob in the app-wide scope, and its job is recorded
 * under a key made from the channel and time.
 */
package app.chat2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.articles.DebugFlags
import app.articles.FileUtils
import app.conversation.ChatSession
import app.coroutines.AppScope
import app.dialog.DialogBuilder
import app.message.Attachment
import app.message.MessageType
import app.sdk.SdkState
import app.time.TimeUtils
import app.ui.util.NullChecks
import com.tokoko.and.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Shares an image file in a chat. Files of 50,000,000 bytes or more are not sent;
 * a size limit dialog is shown on the main thread instead.
 */
class ShareImageContinuation(
    private val messageTime: Long?,
    private val file: File,
    private val chat: ChatSession,
    private val fileName: String,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // When no time is given, the current time is used, and it also becomes the message id
        // string passed to the job.
        val messageSentTime = messageTime ?: TimeUtils.currentTime()
        val fileSize = file.length()
        var dimension: Attachment.Dimension? = null
        if (fileSize < 50_000_000 && "image/jpg".contains("image")) {
            val options = BitmapFactory.Options()
            // Only the width and height are read here; no pixel memory is allocated for the
            // bitmap.
            options.inJustDecodeBounds = true
            options.inInputShareable = false
            options.inPurgeable = true
            options.inPreferredConfig = Bitmap.Config.ALPHA_8
            options.inDither = true
            BitmapFactory.decodeFile(file.absolutePath, options)
            dimension = FileUtils.getDimensions(options.outWidth, options.outHeight)
        }
        val channelId = chat.chatId
        val visitorId = chat.visitorId
        val sessionId = chat.sessionId
        // If any of the three ids is null, the method ends without sending and without showing a
        // dialog.
        if (NullChecks.isNotNull(channelId) && NullChecks.isNotNull(visitorId) && NullChecks.isNotNull(sessionId)) {
            val mime = "image/jpg"
            val attachment = Attachment(
                type = mime,
                size = fileSize,
                fileName = fileName,
                thumbUrl = file.absolutePath,
                dimension = dimension,
                mimeType = mime,
            )
            val messageFile = MessagesUtil.getFileAttachment(file.name)
            // A file of 60,000,000 bytes takes this branch and gets the dialog, while one of
            // 49,999,999 bytes is sent.
            if (fileSize >= 50_000_000) {
                withContext(Dispatchers.Main) {
                    // No dialog appears when there is no current activity.
                    SdkState.applicationManager?.activity?.let { ctx ->
                        DialogBuilder.show(
                            ctx,
                            ctx.getString(R.string.mobilisten_file_upload_size_limit_exceeded),
                            positiveButtonText = ctx.getString(R.string.mobilisten_common_okay),
                        )
                    }
                }
            } else {
                // The send is launched in AppScope rather than the given scope, so invoke returns
                // without waiting for it to finish.
                val job = AppScope.coroutineScope.launch {
                    SendMessageJob(chat.appId, channelId!!, visitorId!!, messageSentTime.toString(), null, MessageType.Image, attachment, messageFile, file).invoke(this)
                }
                // For channel "c1" and send time 1700 the job is stored under the key "c1_1700".
                DebugFlags.jobs["${channelId}_$messageSentTime"] = job
            }
        }
    }
}
