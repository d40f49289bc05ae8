/*
 * Loads a chat's image messages from the repository, turns each emitted list into uploads with a
 * resolved local file, and publishes the latest list through a read-only state flow. loadMessages
 * collects a hand-built wrapper flow that maps and filters every list before it reaches
 * imagesState.
 */
package app.chat2

import android.graphics.drawable.Drawable
import androidx.lifecycle.ViewModel
import app.chat2.conversations.ChatRepository
import app.conversation.Upload
import app.message.Message
import app.messages.MessagesRepository
import com.tokoko.and.R
import com.zoho.livechat.android.provider.MobilistenInitProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import java.io.File

class ImageViewerViewModel : ViewModel() {
    private var scope: Job? = null
    /**
     * Resolved on first use, and the !! throws if the provider has no application yet.
     */
    private val storage by lazy { MessagesRepository.getInstance(MobilistenInitProvider.application()!!) }
    private val repository by lazy { ChatRepository(storage) }
    private val imagesState = MutableStateFlow<List<Upload>>(emptyList())
    val imagesFlow: StateFlow<List<Upload>> by lazy { imagesState }

    /**
     * Suspends as long as the repository flow keeps emitting, and a failed result leaves
     * imagesState unchanged.
     */
    suspend fun loadMessages(chatId: String) {
        repository.getMessagesByType(
            null,
            chatId,
            Message.MessageType.Image
        ).let { result ->
            if (result.isSuccess) {
                (result.data as Flow<List<Message>>).filterImages().flowOn(Dispatchers.IO)
                    .collect { filteredMessages ->
                        imagesState.value = filteredMessages
                    }
            }
        }
    }

    /**
     * Maps each list inside the source's collect call, so every emission is transformed in order
     * with no buffering.
     */
    private fun Flow<List<Message>>.filterImages(): Flow<List<Upload>> {
        return object : Flow<List<Upload>> {
            override suspend fun collect(collector: FlowCollector<List<Upload>>) {
                this@filterImages.collect(object : FlowCollector<List<Message>> {
                    override suspend fun emit(value: List<Message>) {
                        // After mapping, uploads with modifiedTime 0 or a null or empty file are
                        // dropped.
                        collector.emit(value.map { msg ->
                            var file: File? = null
                            // file is set only when extras hold a local path, an attachment exists
                            // and the file is at least the attachment size; otherwise it stays
                            // null.
                            if(msg.extras != null && msg.extras!!.localFilePath != null && File(msg.extras!!.localFilePath!!).also { file = it } != null && msg.attachment != null && file!!.length() >= msg.attachment!!.size) {
                                Drawable.createFromPath(file!!.absolutePath)
                            }
                            // Senders containing "$" get the localized you string, falling back to
                            // displayName when no application is available.
                            Upload(
                                msg.messageId,
                                if(msg.sender != null && msg.sender!!.contains("$")) MobilistenInitProvider.application()?.getString(R.string.livechat_messages_you) ?: msg.displayName else msg.displayName,
                                msg.serverTime,
                                msg.attachment?.size ?: 0,
                                msg.attachment?.fileName,
                                file
                            )
                        }.filter { upload ->
                            upload.modifiedTime != 0L && (upload.file?.length() ?: 0) > 0
                        })
                    }
                })
            }
        }
    }
}
