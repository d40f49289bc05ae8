/*
 * Turns a shared file or stream into an upload for the current chat. The file is used as given or
 * written from the stream under a name derived from the timestamp. Image dimensions and media
 * duration are read from it, then an Attachment and Extras are built for the view model's
 * uploadMessage. The upload runs only when the chat has an id, owner and visitor id and a scope is
 * given. Files of 50,000,000 bytes or more first raise a size alert on the main thread and are
 * then passed on with a flag.
 */
package app.chat2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import app.articles.FileUtils
import app.message.ChatMessage
import app.message.MessageKind
import app.ui.util.NullChecks
import app.util.TextFormatter
import app.time.TimeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.InputStream

suspend fun shareFileCoroutine(
    coroutineScope: CoroutineScope?,
    shareFile: File?,
    timestamp: Long?,
    shareStream: InputStream?,
    fileName: String,
    fileSize: Long,
    fileType: String?,
    chatFragment: ChatFragment,
    isVoiceNote: Boolean
) {
    // A null timestamp falls back to the current time, and that one value both names the written
    // file and becomes the message time.
    val time = timestamp ?: TimeUtils.currentTime()
    // With neither a file nor a stream there is no file, and nothing is sent.
    val file = shareFile ?: if (shareStream != null) {
        FileUtils.writeImageToFile(shareStream, FileUtils.getFileName(fileName, time))
    } else null

    if (file != null) {
        var attachmentDimensions: ChatMessage.Attachment.Dimension? = null
        
        // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight without allocating
        // pixels, so the image is measured without being loaded.
        if (fileSize <= 50000000L && fileType?.contains("image") == true) {
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
                inInputShareable = false
                inPurgeable = true
                inPreferredConfig = Bitmap.Config.ALPHA_8
                inDither = true
            }
            BitmapFactory.decodeFile(file.absolutePath, options)
            attachmentDimensions = FileUtils.getDimensions(options.outWidth, options.outHeight)
        }

        var durationText: String? = null
        var durationMillis = -1L

        if (fileType?.contains("video") == true || fileType?.contains("audio") == true) {
            if (NullChecks.isNotNull(chatFragment.context)) {
                val retriever = MediaMetadataRetriever()
                try {
                retriever.setDataSource(chatFragment.context, Uri.fromFile(file))
                
                val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                // A missing or non-numeric duration, or a RuntimeException from the retriever,
                // leaves -1, which means unknown and skips the text below.
                durationMillis = durationStr?.toLongOrNull() ?: -1L
                } catch (e: RuntimeException) {
                    durationMillis = -1L
                } finally {
                    retriever.release()
                }
                
                if (durationMillis != -1L) {
                    // Minutes and seconds are zero-padded to two digits. For example, 125,400 ms
                    // gives 125 s, which is 2 min 5 s, so "02", ':' and "05" go to
                    // TextFormatter.join. Minutes above 99 keep all their digits.
                    val totalSeconds = durationMillis / 1000
                    val minutes = totalSeconds / 60
                    val seconds = totalSeconds % 60
                    durationText = TextFormatter.join(
                        (if (minutes < 10) "0" else "") + minutes,
                        ':',
                        (if (seconds >= 10) "" else "0") + seconds
                    )
                }
            }
        }

        val chatInfo = chatFragment.salesIQChat
        if (chatInfo?.chatId != null && chatInfo.chatOwner != null && chatInfo.visitorId != null && coroutineScope != null) {
            val viewModel = chatFragment.chatViewModel
            
            // The first matching substring of the MIME type decides the type, so "image" is
            // checked before "video" and "audio", and a null type gives File.
            val messageType = when {
                fileType?.contains("image") == true -> ChatMessage.MessageType.Image
                fileType?.contains("video") == true -> ChatMessage.MessageType.Video
                fileType?.contains("audio") == true -> ChatMessage.MessageType.Audio
                else -> ChatMessage.MessageType.File
            }

            val messageTime = time.toString()
            val filePath = file.absolutePath
            
            val attachment = ChatMessage.Attachment(
                null, null, null, null, fileType, null,
                fileSize, fileName, filePath, attachmentDimensions,
                null, null, null, null, null,
                null, null, null, null, fileType, null
            )

            val mediaThumbPath = file.absolutePath
            val mediaFileName = file.name
            val noteType = if (isVoiceNote) MessageKind.VoiceNote else MessageKind.Attachment

            val extras = ChatMessage.Extras(
                mediaThumbPath, mediaFileName, fileSize,
                durationMillis, durationText, noteType, null
            )

            // The alert touches the UI, so it runs on Dispatchers.Main. The upload still proceeds,
            // with showSizeError passed along.
            val showSizeError = fileSize >= 50000000L
            
            if (showSizeError) {
                withContext(Dispatchers.Main) {
                    chatFragment.showFileSizeLimitAlert(null)
                }
            }

            viewModel.uploadMessage(
                chatInfo.chatTitle,
                chatInfo.chatId!!,
                chatInfo.chatOwner!!,
                null,
                messageType,
                messageTime,
                attachment,
                extras,
                null,
                file,
                showSizeError
            )
        }
    }
}
