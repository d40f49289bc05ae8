/*
 * Holds a chat screen's message, question and sync state and passes its actions on to local and
 * remote message stores. Every repository is built lazily from two application-wide singletons:
 * one backs the remote sources, the other backs the local and sync repositories. setChatIds should
 * come first, because when either id changes it reloads the question, restarts the collector that
 * copies local messages into messagesState, and restarts the transfer-progress job. The other
 * methods start one-off coroutines either in viewModelScope, which ends with the view model, or in
 * the app-wide scope, which outlives it, and a few block the caller with runBlocking.
 */
package app.chat2

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.articles.BackgroundExecutor
import app.articles.DebugFlags
import app.articles.FileUtils
import app.chat2.conversations.*
import app.chat2.models.*
import app.chat2.usecases.*
import app.messages.MessagesRepository
import app.coroutines.AppScope
import app.ui.util.NullChecks
import app.ui.UiUtils
import com.zoho.livechat.android.provider.MobilistenInitProvider
import chat.repository.ConversationsRepository
import app.message.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter

class ChatViewModel : ViewModel() {

    /**
     * Resolved on first use, so the application instance must exist by then or the !! throws.
     */
    private val cacheManager by lazy { MessagesRepository.getInstance(MobilistenInitProvider.application()!!) }

    private val storeManager by lazy { ConversationsRepository.getInstance(MobilistenInitProvider.application()!!) }

    private val localMessageRepo by lazy { LocalMessageRepository(storeManager) }

    private val localQuestionRepo by lazy { LocalQuestionRepository(storeManager) }

    private val localBlockRepo by lazy { LocalBlockRepository(storeManager) }

    private val remoteQuestionSource by lazy { ChatRepository(cacheManager) }

    private val remoteMessageSource by lazy { RemoteMessageSource(cacheManager) }

    private val remoteFirstLastSource by lazy { RemoteFirstLastSource(cacheManager) }

    private val remoteDeleteSource by lazy { RemoteDeleteSource(cacheManager) }

    private val remoteSearchSource by lazy { RemoteSearchSource(cacheManager) }

    private val remoteSyncSource by lazy { RemoteSyncSource(cacheManager) }

    private val remoteReadSource by lazy { RemoteReadSource(cacheManager) }

    private val remoteStatusSource by lazy { RemoteStatusSource(cacheManager) }

    private val remoteUpdateSource by lazy { RemoteUpdateSource(cacheManager) }

    private val remoteTypingSource by lazy { RemoteTypingSource(cacheManager) }

    private val remoteUploadSource by lazy { RemoteUploadSource(cacheManager) }

    private val remoteReadReceiptSource by lazy { RemoteReadReceiptSource(cacheManager) }

    private val remoteAttachmentSource by lazy { RemoteAttachmentSource(cacheManager) }

    private val remoteHistorySource by lazy { RemoteHistorySource(cacheManager) }

    private val messageSyncSource by lazy { SyncRepository(storeManager) }

    /**
     * Written only by the collector that setChatIds starts; messagesFlow exposes it read-only.
     */
    private val messagesState = MutableStateFlow<List<Message>>(emptyList())

    val messagesFlow: StateFlow<List<Message>> by lazy { messagesState.asStateFlow() }

    private val syncState = MutableStateFlow(SyncState(isNewChat = true))

    private val syncStateFlow by lazy { syncState.asStateFlow() }

    private val questionState = MutableStateFlow(SyncedMessageData())

    val questionStateFlow: StateFlow<SyncedMessageData> by lazy { questionState.asStateFlow() }

    private val blockState = MutableStateFlow<List<BlockedUser>>(emptyList())

    private val blockStateFlow by lazy { blockState.asStateFlow() }

    var messagesListener: ((List<Message>) -> Unit)? = null

    var chatId: String? = null

    var conversationId: String? = null

    private var chatJob: Job? = null

    private var syncJob: Job? = null

    /**
     * Nothing sets this back to false, so in one view model instance only the first allowed call
     * to syncMessages launches a sync.
     */
    private var syncStarted = false

    /**
     * Holds the ids whose read receipt is in flight; the element type is nullable because
     * readMessage accepts a null id.
     */
    private val readMessageIds: MutableSet<String?> = mutableSetOf()

    /**
     * isTopSyncCompleted stays null until it is known, while the bottom sync counts as completed
     * by default.
     */
    data class SyncedMessageData(
        val isTopSyncCompleted: Boolean? = null,
        val isBottomSyncCompleted: Boolean = true
    )

    enum class SyncType {

        Top,

        Bottom,

        Reconnection,

        LoadMore
    }

    fun setChatIds(
        chatId: String?,
        conversationsId: String?
    ) {

        var isChanged = false

        // A stored null always counts as a change. For example, stored null and new "a" reloads,
        // stored "a" and new "a" does not, and stored null with new null reloads every time.
        if (this.chatId == null || chatId != this.chatId) {
            isChanged = true
            this.chatId = chatId
        }

        if (this.conversationId == null || conversationsId != this.conversationId) {
            isChanged = true
            this.conversationId = conversationsId
        }

        if (isChanged) {

            viewModelScope.launch(Dispatchers.IO) {
                // The question is read once per change and is not collected as a stream.
                questionState.value = localQuestionRepo.getQuestion(conversationsId)
            }

            // Cancelling the previous collector stops messages of the old conversation from
            // overwriting messagesState after the switch.
            chatJob?.cancel()
            chatJob = viewModelScope.launch(Dispatchers.IO) {
                localMessageRepo.getMessages(chatId, conversationsId)
                    .collect { messagesState.value = it }
            }

            syncJob?.cancel()
            // This job runs in the app-wide scope, so clearing the view model leaves it running;
            // it is cancelled only when a later id change replaces it.
            syncJob = AppScope.scope.launch { localMessageRepo.getTransferProgress(conversationsId) }
        }
    }

    /**
     * Only conversationId reaches the repository, and chatId is passed as null; the result's data
     * is returned, so a missing message gives null.
     */
    suspend fun getFirstMessage(chatId: String?, conversationId: String?): Message? {
        return remoteFirstLastSource.messagesRepository
            .getMessage(null, conversationId, Message.Position.Top)
            .data
    }

    suspend fun getLastMessage(chatId: String?, conversationId: String?): Message? {
        return remoteFirstLastSource.messagesRepository
            .getMessage(null, conversationId, Message.Position.Bottom)
            .data
    }

    suspend fun getQuestion(conversationId: String?): Message? {
        // The data is a list of lists, and a null list ends the lookup with null.
        val questions = remoteQuestionSource(null, conversationId, Message.MessageType.Question).data
            ?: return null
        // Takes the first message of the first inner list, so an empty list at either level gives
        // null.
        return questions.firstOrNull()?.firstOrNull()
    }

    /**
     * Runs the same lookup as getQuestion on the IO dispatcher, blocking the calling thread until
     * it finishes.
     */
    fun getQuestionBlocking(conversationId: String?): Message? {
        return runBlocking(Dispatchers.IO) {
            val questions = remoteQuestionSource(null, conversationId, Message.MessageType.Question).data
                ?: return@runBlocking null
            questions.first()?.takeUnless { it.isEmpty() }?.first()
        }
    }

    fun sendMessage(
        message: Message,
        messageTime: Long? = null,
        notifyCreated: Boolean = true
    ) {
        // Without a message time the work is bound to this view model, otherwise to the app-wide scope
        val scope = if (NullChecks.isNull(messageTime)) viewModelScope else AppScope.scope
        scope.launch(Dispatchers.IO) {
            localMessageRepo.addMessage(message, messageTime, notifyCreated)
        }
    }

    /**
     * Blocks the caller until the message is stored; this path passes no message time.
     */
    fun sendMessageBlocking(message: Message, notifyCreated: Boolean = true) {
        runBlocking {
            localMessageRepo.addMessage(message, notifyCreated)
        }
    }

    /**
     * Uploads the message unless [isOffline] is set. Uploads that carry a file or an attachment
     * are tracked by chat id and client message id.
     */
    fun uploadMessage(
        conversationId: String?,
        chatId: String,
        visitorId: String,
        time: String?,
        messageType: Message.MessageType = Message.MessageType.Text,
        clientMessageId: String,
        attachDetails: Message.Attachment? = null,
        extras: Message.Extras? = null,
        respMsgInfo: Message.RespondedMessage? = null,
        imageFile: File? = null,
        isOffline: Boolean = false
    ) {

        if (!isOffline) {
            // The app-wide scope lets the upload carry on after the screen's view model is
            // cleared.
            val mainThreadCode = AppScope.scope.launch {
                remoteUploadSource.uploadMessage(
                    conversationId,
                    chatId,
                    visitorId,
                    clientMessageId,
                    time,
                    messageType,
                    attachDetails,
                    extras,
                    respMsgInfo,
                    imageFile
                )
            }

            // Non-null only when an image file or an attachment is present. Only then is the job
            // registered, under the key chatId_clientMessageId, for example "c1_m9".
            val messageId = imageFile ?: attachDetails
            if (messageId != null) {
                DebugFlags.uploadJobs["${chatId}_$clientMessageId"] = mainThreadCode
            }
        }
    }

    fun broadcastRefresh(conversationId: String?, chatId: String?, startTimer: Boolean) {
        // Nothing is broadcast when both ids are null.
        if (conversationId != null || chatId != null) {

            val intent = Intent("receivelivechat")
            intent.putExtra("message", "refreshchat")
            // Each extra is added only for a non-null value; the conversation id goes under "chid"
            // and the chat id under "conversation_id".
            if (conversationId != null) {
                intent.putExtra("chid", conversationId)
            }
            if (chatId != null) {
                intent.putExtra("conversation_id", chatId)
            }
            if (startTimer) {
                intent.putExtra("StartWaitingTimer", true)
            }

            val localBroadcastManager = LocalBroadcastManager.getInstance(MobilistenInitProvider.application()!!)
            localBroadcastManager.sendBroadcast(intent)
        }
    }

    fun syncMessages(
        chatId: String?,
        conversationId: String?,
        visitorId: String?,
        messageId: String?,
        fromTime: Long?,
        toTime: Long? = null,
        fetchRemote: Boolean = false,
        readMessage: Boolean = false,
        syncType: SyncType = SyncType.Top
    ) {
        // Both the global permission check and this instance's one-shot flag must pass.
        if (UiUtils.isSyncAllowed() && !syncStarted) {
            syncStarted = true

            AppScope.scope.launch {
                // The start-time argument is passed as null in place of fromTime, and the other
                // arguments are forwarded unchanged.
                remoteSyncSource.syncMessages(
                    chatId,
                    conversationId,
                    visitorId,
                    messageId,
                    null,
                    toTime,
                    fetchRemote,
                    readMessage,
                    syncType
                )
            }
        }
    }

    /**
     * Appends the text and a line break to a file obtained from FileUtils and creates the file
     * first if it is absent. runCatching catches any exception from creating or writing, and the
     * file is returned either way.
     */
    private fun appendToFile(syncedMessages: StringBuilder, name: String): File {

        val file = FileUtils.getFileFromDisk(name)

        val arrayStored = runCatching {
            file.createNewFile()

            val buf = BufferedWriter(FileWriter(file, true))

            buf.append(syncedMessages)
            buf.newLine()
            buf.close()
        }.exceptionOrNull()

        val error = arrayStored

        if (error != null) {
            // The failure is not reported; the file is returned either way
            val executor = BackgroundExecutor.executor
            val isDebug = DebugFlags.isEnabled
        }

        return file
    }

    fun deleteMessage(chatId: String?, messageType: Message.MessageType) {
        // Tied to viewModelScope, so the deletion is cancelled if the view model is cleared before
        // it runs.
        viewModelScope.launch(Dispatchers.IO) {
            remoteStatusSource.messagesRepository.deleteMessages(chatId, messageType)
        }
    }

    fun updateMessageStatus(
        conversationId: String?,
        messageId: String,
        status: Message.MessageStatus
    ) {
        // The app-wide scope lets the status update complete even after the screen closes.
        AppScope.scope.launch {
            remoteUpdateSource.messagesRepository.updateMessageStatus(conversationId, messageId, status)
        }
    }

    suspend fun readMessage(conversationId: String?, messageId: String?) {
        // A message that is already being marked as read is skipped
        if (!readMessageIds.contains(messageId)) {
            readMessageIds.add(messageId)
            // The id stays in the set only while this call is suspended. Once the call returns the
            // id is removed, so a later call for the same id sends the receipt again.
            remoteReadReceiptSource.messagesRepository.readMessage(conversationId, messageId)
            readMessageIds.remove(messageId)
        }
    }

    suspend fun setUnreadCount(conversationId: String?, count: Int?) {
        // Reaches the conversations repository through the sync repository; a null count is passed
        // on as it is.
        messageSyncSource.conversationsRepository.updateUnreadCount(conversationId, count)
    }
}
