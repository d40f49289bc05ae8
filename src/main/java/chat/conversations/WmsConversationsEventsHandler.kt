/*
 * Turns chat-server events, delivered as key/value tables, into stored messages, conversation
 * updates and local broadcasts to the open chat screen. handleMessage and dispatchMessages launch
 * handleProactiveMessage on the app scope. That method runs under a shared mutex and converts the
 * table to a MessageEntity. It may store and show a push notification, then adds the message to
 * the local message store or swaps it in for pendingEvent, updates the conversation row and calls
 * refreshChat. The lazily created repositories read application on first use, so that must be
 * non-null by then.
 */
package chat.conversations

import android.app.Application
import android.content.Intent
import android.database.Cursor
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.articles.ChatUtils
import app.conversation.ChatSession
import app.core.AppContext
import app.core.NotificationHelper
import app.message.Message
import app.coroutines.AppScope
import app.ui.util.NullChecks
import app.ui.UiUtils
import app.ui.util.vibrate2
import chat.mapper.toMessage
import chat.mapper.toMessageEntity
import chat.message.MessageEntity
import chat.repository.ConversationsRepository
import com.google.gson.Gson
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.provider.ChatProvider
import com.zoho.livechat.android.provider.ProviderContracts
import messages.local.MessagesLocalDataSource
import java.util.Hashtable
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

class WmsConversationsEventsHandler private constructor() {

    companion object {
        @Volatile
        private var instance: WmsConversationsEventsHandler? = null
        private val lock = Any()

        fun getInstance(): WmsConversationsEventsHandler =
            instance ?: synchronized(lock) {
                instance ?: WmsConversationsEventsHandler().also { instance = it }
            }
    }

    /**
     * Read again on every access, so it stays null until the provider has been initialised.
     */
    val application: Application?
        get() = MobilistenInitProvider.application()

    /**
     * Created on first access; the !! throws if application is still null at that moment.
     */
    val repository by lazy { ConversationsRepository.getInstance(application!!) }
    val notificationRepository by lazy { MessagesLocalDataSource.getInstance() }
    val gson: Gson by lazy { Gson() }

    /**
     * Message that the next processed event replaces in the local store instead of being added;
     * cleared only after a successful replace.
     */
    var pendingEvent: MessageEntity? = null
    private var pendingJob: Job? = null

    /**
     * Job of the latest non-callback dispatchMessages call, kept so the next dispatch can cancel
     * it.
     */
    private var scheduledJob: Job? = null

    enum class ChatAction(val value: String) {
        AcceptTransfer("acctranschat"),
        AddSupportRepresentative("addsupportrep"),
        AcceptForward("acceptforward"),
        ForwardSupport("forwardsupport"),
        JoinSupport("joinsupport"),
        TransferChat("transchat"),
        ReOpen("reopen"),
        Missed("missed"),
        UpdateChatParticipant("updatechatparticipant")
    }

    /**
     * A monitor-join info message only bumps the unread count; if that update returns a non-null
     * result the method stops, otherwise the attender's name, id and photo key are written.
     */
    suspend fun handleChatMonitorJoin(chatId: String?, message: Message, session: ChatSession?) {
        if (chatId == null) return

        val action = message.meta
        val isMonitorJoin = message.infoMessage?.mode == Message.InfoMessage.InfoMessageType.ChatMonitorJoin.getValue()

        // One more than the session's unread count (2 becomes 3); null when there is no session.
        val participants = session?.let { it.unreadCount + 1 }
        val time = message.serverTime

        val monitorJoinResult = if (isMonitorJoin) {
            repository.updateConversation(chatId, time, unreadCount = participants)
        } else {
            null
        }
        if (monitorJoinResult != null) return

        repository.updateConversation(
            chatId,
            time,
            attenderName = message.meta?.operationUser?.name?.trim(),
            attenderId = message.meta?.operationUser?.id,
            attenderPhotoUrl = message.meta?.operationUser?.imageFileKey
        )
    }

    suspend fun saveAttenderEmail(session: ChatSession?, message: Message, attenderEmail: String?) {
        if (session == null) return

        // With no preferences available the email is not stored, but the conversation is still
        // updated.
        val prefs = UiUtils.getPreferences()
        prefs?.let {
            val editor = it.edit()
            // putString with a null value removes the key from SharedPreferences; apply writes it
            // asynchronously.
            editor.putString("attenderemail", attenderEmail)
            editor.apply()
        }

        // Arguments are positional, so their order must follow the repository method's parameter
        // list; the two zeros are the timer start and end values.
        repository.updateConversation(
            message.chatId,
            message.serverTime,
            false,
            session.unreadCount + 1,
            message.meta?.operationUser?.name?.trim(),
            attenderEmail,
            message.meta?.operationUser?.id,
            message.meta?.operationUser?.imageFileKey,
            message,
            0L,
            0L
        )
    }

    suspend fun updateChatPosition(chatId: String?, params: Hashtable<String, Any?>, message: Message) {
        if (chatId == null) return

        // -1 is the fallback passed for a missing or unreadable position or response time.
        val currentPosition = NullChecks.toLongOrDefault(params["current_position"], -1L)
        val avgResponseTime = NullChecks.toLongOrDefault(params["average_response_time"], -1L)

        repository.updateQueuePosition(chatId, currentPosition, avgResponseTime)

        val time = message.serverTime
        repository.updateConversation(chatId, time)
    }

    /**
     * Writes the event time, a false bot flag, unread count plus one, and the trimmed attender
     * name, id and photo key.
     */
    suspend fun sendChatUpdate(chatId: String?, session: ChatSession?, message: Message) {
        if (chatId == null) return
        val time = message.serverTime
        val participants = session?.let { it.unreadCount + 1 }
        val name = message.meta?.operationUser?.name?.trim()
        val id = message.meta?.operationUser?.id
        val photoUrl = message.meta?.operationUser?.imageFileKey

        repository.updateConversation(
            chatId,
            time,
            false,
            participants,
            name,
            attenderId = id,
            attenderPhotoUrl = photoUrl
        )
    }

    /**
     * Performs the same update as sendChatUpdate.
     */
    suspend fun sendChatStatus(chatId: String?, session: ChatSession?, message: Message) {
        if (chatId == null) return
        val participants = session?.let { it.unreadCount + 1 }
        val time = message.serverTime
        val name = message.meta?.operationUser?.name?.trim()
        val id = message.meta?.operationUser?.id
        val photoUrl = message.meta?.operationUser?.imageFileKey

        repository.updateConversation(
            chatId,
            time,
            false,
            participants,
            name,
            attenderId = id,
            attenderPhotoUrl = photoUrl
        )
    }

    suspend fun handleProactiveMessage(params: Hashtable<String, Any?>) {
        // The shared mutex serialises every event so the duplicate checks and pendingEvent
        // handling never interleave; runCatching swallows any failure inside.
        AppScope.Mutexes.wmsEventsMutex.withLock {
            runCatching {
                // Prefers "chid", then "r_chat_id"; if both are missing, toString on null yields
                // the text "null".
                val chatIdStr = (params["chid"] ?: params["r_chat_id"]).toString()
                val chatId: String? = ChatUtils.resolveChatId(chatIdStr)
                // Leaves only the runCatching block when the chat is unknown, so
                // notifyConversationsChanged below still runs.
                val chat = ChatUtils.getChat(chatId) ?: return@runCatching

                var unreadCount: Int? = null
                val event = params.toMessageEntity(chatIdStr, chat = chat)
                val message = application?.let { app -> event.toMessage(app, gson) }

                val prefs = UiUtils.getPreferences()
                if (prefs != null) {
                    // Defaults to "id" when nothing is stored; a notification is shown only when
                    // the stored id differs from this message's id, ignoring case.
                    val proactiveMsgId = prefs.getString("proactive_received_msgid", "id")
                    if (canShowInAppNotification(event, chat, true) &&
                        proactiveMsgId != null && !proactiveMsgId.equals(event.messageId, ignoreCase = true)
                    ) {
                        storePushNotification(event, NullChecks.orEmptyString(message?.message))
                        // For statuses other than 3 and 4, the count becomes 0 if the visitor sent
                        // it, otherwise the chat's count plus one (4 becomes 5); in other cases it
                        // stays null, as it does when no notification was shown.
                        if (chat.status != 4 && chat.status != 3) {
                            unreadCount = if (event.senderId == ChatUtils.getVisitorId()) 0 else chat.unreadCount + 1
                        }
                        // Clearing the stored id lets a later message with any id notify again.
                        val editor = prefs.edit()
                        editor.remove("proactive_received_msgid")
                        editor.apply()
                    }
                }

                // A pending message is replaced by the incoming one; otherwise the message is stored as new
                if (NullChecks.isNull(pendingEvent)) {
                    notificationRepository.addMessage(event)
                } else if (pendingEvent != null) {
                    // On failure pendingEvent is kept, so the next event tries the replace again.
                    val result = notificationRepository.replaceMessage(pendingEvent!!, event)
                    if (result.isSuccess) {
                        pendingEvent = null
                    }
                }

                if (chatId != null) {
                    repository.updateConversation(
                        chatId,
                        event.time.serverTime,
                        unreadCount = unreadCount,
                        lastMessage = message,
                        timerStartTime = 0L,
                        timerEndTime = 0L
                    )
                }
                // endChatTimer makes refreshChat send a second broadcast that ends the chat timer.
                refreshChat(chatId, endChatTimer = true)
            }
            // Outside runCatching, so it runs after success, failure or an unknown chat alike.
            AppContext.applicationManager?.notifyConversationsChanged()
        }
    }

    /**
     * The bot flag and last message come from the event; the message is null if application is
     * missing.
     */
    suspend fun onChatStarted(event: MessageEntity) {
        val chatId = event.chatId
        val time = event.time.serverTime
        val application = this.application

        val messageObj = application?.let { app ->
            event.toMessage(app, gson)
        }

        repository.updateConversation(
            chatId,
            time,
            event.isBot,
            lastMessage = messageObj
        )

        refreshChat(event.chatId, null, true)
    }

    /**
     * False when the sender is missing, starts with "$", or the chat is the one on screen; false
     * as well when a notification row with this chat id and server time exists; otherwise true for
     * non-operator chats, and true for operator chats unless the message store confirms the
     * message is present.
     */
    suspend fun canShowInAppNotification(event: MessageEntity, chat: ChatSession, isOpChat: Boolean): Boolean {
        val senderId = event.senderId
        if (senderId == null || senderId.startsWith("$") || chat.chatId == UiUtils.currentChatId) {
            return false
        }

        val chatId = event.chatId
        val time = event.time.serverTime

        // Check SIQ_NOTIFICATIONS table
        val escapedChatId = chatId?.replace("'", "''")
        val sql = "SELECT * FROM SIQ_NOTIFICATIONS WHERE CHATID = '$escapedChatId' AND STIME = '$time'"
        var cursor: Cursor? = null
        val exists = try {
            cursor = ChatProvider.executeRawQuery(sql)
            // A failing query counts as no existing row, so it does not block the notification.
            cursor?.moveToFirst() == true
        } catch (e: Exception) {
            false
        } finally {
            cursor?.close()
        }

        if (exists) return false

        if (!isOpChat) return true

        // Op-chat check
        val isNotificationAvailable = notificationRepository.hasMessage(
            event.chatId,
            event.messageId
        )

        // A failed lookup yields null here, which also allows the notification.
        return isNotificationAvailable.getOrNull() != true
    }

    fun storePushNotification(event: MessageEntity, tag: String?) {
        val app = application
        // Stops without inserting or showing anything when there is no application, notifications
        // are off or no content resolver exists.
        if (!NullChecks.isNotNull(app)) return
        if (!ChatUtils.areNotificationsEnabled()) return

        val mobilistenApp = MobilistenInitProvider.application()
        if (!NullChecks.isNotNull(mobilistenApp?.contentResolver)) return

        val resolver = mobilistenApp!!.contentResolver
        ChatProvider.insertPushNotification(
            resolver,
            event.chatId,
            event.senderId,
            event.senderName,
            ProviderContracts.PushType.WMS,
            null, null, tag, null, null,
            event.time.serverTime
        )

        val instanceApp = application
        // The tag passed in, the message text in handleProactiveMessage, is also the
        // notification's text argument.
        NotificationHelper.showNotification(instanceApp, event.chatId, event.id, NullChecks.orEmptyString(event.senderName), tag)
    }

    /**
     * Returns at once; processing happens later in a coroutine, serialised with other events only
     * by the mutex.
     */
    fun handleMessage(messageTable: Hashtable<String, Any?>) {
        AppScope.scope.launch {
            handleProactiveMessage(messageTable)
        }
    }

    fun dispatchMessages(
        messageTables: List<Hashtable<String, Any?>>,
        chatId: String? = null,
        sql: String? = null,
        silent: Boolean = false,
        triggerCallback: Boolean = false,
        onFinished: (() -> Unit)? = null
    ) {
        // Cancellation is cooperative: an event in progress stops at its next suspension point,
        // such as waiting for the mutex.
        val oldJob = scheduledJob
        oldJob?.cancel()

        var isCompleted = false
        var pendingCallback = onFinished

        // Tables are handled one after another; onFinished runs once after the last one and is
        // then cleared so it cannot run twice.
        val newJob = AppScope.scope.launch {
            messageTables.forEach { handleProactiveMessage(it) }
            isCompleted = true
            pendingCallback?.invoke()
            pendingCallback = null
        }

        // With triggerCallback set, the job is not stored, so a later dispatch cannot cancel it,
        // and no failure handler is attached.
        if (!triggerCallback) {
            scheduledJob = newJob
        }
        if (!triggerCallback) {
            // If the job ends by failure or cancellation before finishing, the callback still
            // runs. For example, a second dispatch cancels the first, and the first call's
            // onFinished then runs from here. It is launched as a new coroutine so the completion
            // handler itself stays short.
            scheduledJob?.invokeOnCompletion { throwable ->
                AppScope.scope.launch {
                    if (throwable != null && !isCompleted) {
                        pendingCallback?.invoke()
                        pendingCallback = null
                    }
                }
            }
        }
    }

    // Asks the open chat screen to reload, optionally with the connected banner and timer updates
    fun refreshChat(
        chatId: String?,
        event: MessageEntity? = null,
        endChatTimer: Boolean = false,
        showConnectedBanner: Boolean = false,
        rchid: String? = null,
        startWaitingTimer: Boolean = false
    ) {
        // Without an application no broadcast is sent.
        val application = this.application ?: return
        val broadcastManager = LocalBroadcastManager.getInstance(application)
        val intent = Intent("receivelivechat")
        intent.putExtra("message", "refreshchat")
        if (rchid != null) {
            intent.putExtra("rchid", rchid)
        }
        // An explicit chatId wins over the event's.
        val resolvedChatId = chatId ?: event?.chatId
        if (resolvedChatId != null) {
            intent.putExtra("chid", resolvedChatId)
        }
        if (startWaitingTimer) {
            intent.putExtra("StartWaitingTimer", true)
        }
        // The banner and vibration need a sender name to show.
        if (showConnectedBanner && NullChecks.isNotNull(event?.senderName)) {
            application.vibrate2(longArrayOf(0L, 120L, 1000L, 0L))
            intent.putExtra("show_connected_to_banner", true)
            intent.putExtra("attender_name", event?.senderName)
        }
        broadcastManager.sendBroadcast(intent)
        // Queued after the refresh broadcast, as a separate intent.
        if (endChatTimer) {
            val endTimerIntent = Intent("receivelivechat")
            endTimerIntent.putExtra("message", "endchattimer")
            LocalBroadcastManager.getInstance(application).sendBroadcast(endTimerIntent)
        }
    }

    /** Asks the open chat screen to reload. */
    fun sendRefreshBroadcast(
        chatId: String?,
        event: MessageEntity? = null,
        endChatTimer: Boolean = false,
        showConnectedBanner: Boolean = false
    ) = refreshChat(chatId, event, endChatTimer, showConnectedBanner)

    /** Handles a message event of the chat server (stored and shown like a text message). */
    fun handleMessageEvent(messageTable: Hashtable<String, Any?>) = handleMessage(messageTable)
}
