/*
 * Handles one support chat event while holding the shared AppScope mutex. The event string gives a
 * chat id, and the event data becomes a message entity that is stored in the notification
 * repository. The "module" field picks a ChatAction, which decides which handler update runs for
 * the conversation. Reopen events are stored after a delay instead of at once. SupportEventJob
 * wraps this as a suspend function of a CoroutineScope.
 */
package chat.conversations

import app.articles.ChatUtils
import chat.mapper.toMessage
import chat.mapper.toMessageEntity
import kotlinx.coroutines.CoroutineScope
import app.coroutines.AppScope
import app.ui.util.NullChecks
import chat.conversations.WmsConversationsEventsHandler.ChatAction
import java.util.Hashtable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

private suspend fun supportEventJob(
        evnt: String?,
        eventData: Hashtable<String, Any?>,
        handler: WmsConversationsEventsHandler
) {
    // Holding the mutex for the whole body means jobs that share this lock never interleave their
    // read of the old conversation with their updates.
    AppScope.Locks.mutex.withLock {
        if (evnt != null) {
            val chatId = ChatUtils.formatChatId(evnt)
            // The prior conversation is read before any update, so AddSupportRepresentative can
            // raise a participantCount of 2 to 3.
            val oldChatModel =
                    ChatUtils.getConversation(
                            chatId
                    )

            val event = eventData.toMessageEntity(evnt)
            // With no application the message is null, so no action-specific update runs, but the
            // entity is still stored and broadcast.
            val message =
                    handler.application?.let {
                        event.toMessage(
                                it,
                                handler.gson,
                        )
                    }
            // An unknown or missing module gives null, which inserts the event at once and reaches
            // the empty else branch.
            val action = ChatAction.values().firstOrNull {
                it.value == eventData["module"]?.toString()
            }

            if (action == ChatAction.ReOpen) {
                // A reopen event is stored after a delay, only if it is still pending then
                handler.pendingEvent = event
                (AppScope).scope.launch {
                    delay(2000)
                    // The field is reread after the delay, so a cleared pendingEvent skips the
                    // insert and a replaced one inserts the newer event. This launched coroutine
                    // runs outside the mutex.
                    if(NullChecks.isNotNull(handler.pendingEvent))
                        handler.notificationRepository.insertMessage(handler.pendingEvent!!)
                }
            }else{
                handler.notificationRepository.insertMessage(event)
            }
            val isAccept =
                    action == ChatAction.AcceptTransfer || action == ChatAction.AcceptForward
            // Accepted transfers and forwards mark the chat read up to this event's server time.
            if (isAccept && chatId != null) {
                handler.notificationRepository.updateRead(chatId, event.time.serverTime, true)
            }
            if (message != null) {
                when (action) {
                    ChatAction.AddSupportRepresentative -> {

                        // A null oldChatModel passes a null participant count.
                        if (chatId != null)
                            handler.repository.updateConversation(
                                    chatId,
                                    message.serverTime,
                                    null,
                                    oldChatModel?.participantCount?.plus(1)
                            )
                    }

                    ChatAction.TransferChat -> {
                        handler.sendChatStatus(chatId,oldChatModel, message)
                    }

                    ChatAction.JoinSupport -> {

                        handler.sendChatUpdate(chatId,oldChatModel, message)
                    }

                    ChatAction.UpdateChatParticipant -> {
                        handler.handleChatMonitorJoin(chatId, message, oldChatModel)
                    }


                    ChatAction.Missed -> {
                        if (chatId != null)
                            handler.repository.updateConversation(
                                    chatId,
                                    message.serverTime
                            )
                    }

                    ChatAction.AcceptTransfer, ChatAction.AcceptForward -> {
                        handler.saveAttenderEmail(oldChatModel, message, eventData["attenderemail"]?.toString())
                    }

                    ChatAction.ForwardSupport -> {
                        handler.updateChatPosition(chatId, eventData, message)
                    }
                    else -> {
                    }
                }
            }


            // This passes the entity's own chatId, not the formatted one.
            handler.sendRefreshBroadcast(event.chatId, event, true, isAccept)

        }
    }
}

/** The support event job as the WMS listener (ChatSocketManager) launches it. */
class SupportEventJob(
    private val chatId: String?,
    private val eventData: Hashtable<String, Any?>,
    private val handler: WmsConversationsEventsHandler
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) = supportEventJob(chatId, eventData, handler)
}
