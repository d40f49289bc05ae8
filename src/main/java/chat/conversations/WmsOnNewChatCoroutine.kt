/*
 * Applies a new-chat event to local conversation storage while holding the shared conversations
 * mutex. It reads the chat, visit, department and status fields from the event table, then uses
 * the ack key to look up an existing record. When a record is found and a chat id is present, the
 * stored row keyed by that ack key is updated in place. Otherwise a ChatSession is built and
 * synced as a new conversation. Either path may record a waiting-timer start for addvisitor
 * events, refreshes an active connected chat, and notifies the handler.
 */
package chat.conversations

import android.content.ContentValues
import app.articles.ChatTabsProvider
import app.articles.ChatUtils
import app.chat2.updateChatIdsCoroutine
import app.ui.util.NullChecks
import app.coroutines.AppScope
import app.conversation.ChatSession
import kotlinx.coroutines.CoroutineScope
import app.time.TimeUtils
import com.zoho.livechat.android.provider.ChatProvider
import com.zoho.livechat.android.provider.ProviderContracts
import java.util.Hashtable
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

class WmsOnNewChatCoroutine(
    private val data: Hashtable<String, Any?>?,
    private val handler: WmsConversationsEventsHandler
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppScope.Locks.conversationsMutex.withLock {
            // A null event returns from invoke, and withLock releases the mutex on the way out.
            data ?: return

            val chatId = data["chid"]?.toString()
            val intime = NullChecks.toLong(data["intime"], 0L)
            val question = data["question"]?.toString()
            val statusTable = data["chat_status"] as? java.util.Hashtable<*, *>
            val status = NullChecks.toInt(statusTable?.get("state"))
            val departmentId = data["department_id"]?.toString()
            val visitId = data["visit_id"]?.toString()
            val visChatId = data["wms_chat_id"]?.toString()
            val visitorId = data["conversation_id"]?.toString()
            val tempChatId = data["ack_key"]?.toString()
            val ctv = ContentValues()

            val chatInfo = ChatUtils.findByAckKey(tempChatId)

            if (chatInfo != null && NullChecks.isValid(chatId)) {
                // Known conversation: update its stored row, looked up by the ack key
                ctv.put("DEPTID", departmentId)
                ctv.put("VISITID", visitId)

                // For a record of type 2, only the department and visit ids change; the chat id,
                // visitor id and status stay as stored.
                if (chatInfo.type != 2) {
                    ctv.put("CHATID", chatId)
                    ctv.put("RCHATID", visChatId)
                    ctv.put("VISITORID", visitorId)
                    ctv.put("STATUS", status)
                }

                // A queue chat has module chat_queue or queue_type chat, both compared ignoring
                // case. A missing module becomes the text "null", which matches neither.
                val isQueueChat =
                    data["module"].toString().equals(
                        "chat_queue",
                        true
                    ) || (data.containsKey("queue_type") &&
                            data["queue_type"].toString().equals(
                                "chat",
                                true
                            ))

                if (isQueueChat) {
                    ChatTabsProvider.updateQueuePosition(chatId, data)
                } else if (data["module"].toString().equals(
                        "addvisitor",
                        true
                    ) && ChatUtils.getWaitingTimer() > 0
                ) {
                    // The start time is recorded only for addvisitor events when the configured
                    // waiting timer is above zero.
                    ctv.put(
                        "WAITING_TIMER_START_TIME",
                        TimeUtils.getServerTime()
                    )
                }

                // The row is matched by CONVID equal to the ack key. If the application or its
                // resolver is null, the update is skipped.
                handler.application?.contentResolver?.update(
                    ProviderContracts.ConversationUri.CONTENT_URI,
                    ctv, "CONVID=?",
                    arrayOf(tempChatId)
                )

                if (chatInfo.type != 2 && visChatId != null) {
                    // This is launched in the app scope, so invoke does not wait for it and it
                    // does not run under the conversations mutex.
                    AppScope.scope.launch {
                        updateChatIdsCoroutine(
                            "temp_chid",
                            chatId!!,
                            visChatId
                        )
                    }
                }

                if (ChatUtils.isChatActive() && ChatUtils.isConnected()) {
                    ChatUtils.refresh()
                }
                handler.refreshChat(chatId, rchid = visChatId)
            } else {
                // Uses the constructor that takes the ack key when one is present, and otherwise
                // the one without it.
                val builder = if (!tempChatId.isNullOrEmpty()) {
                    ChatSession(tempChatId, chatId, visitorId, intime, status)
                } else {
                    ChatSession(chatId, visitorId, intime, status)
                }
                builder.rChatId = visChatId
                builder.visitId = visitId
                builder.question = question
                builder.createdTime = TimeUtils.getServerTime()

                val isQueueChat =
                    data["module"].toString().equals(
                        "chat_queue",
                        true
                    ) || (data.containsKey("queue_type") &&
                            data["queue_type"].toString().equals(
                                "chat",
                                true
                            ))
                if (isQueueChat) {
                    // Queue chats with a positive current_position copy the event fields into the
                    // session and are synced here, then synced again below.
                    if (NullChecks.toInt(data["current_position"]) > 0) {
                        builder.putFrom(data)
                        ChatProvider.syncConversation(builder)
                    }
                } else if (data["module"].toString().equals(
                        "addvisitor",
                        true
                    ) && ChatUtils.getWaitingTimer() > 0
                ) {
                    builder.waitStartTime = TimeUtils.getServerTime()
                }

                ChatProvider.syncConversation(builder)
                if (ChatUtils.isChatActive() && ChatUtils.isConnected()) {
                    ChatUtils.refresh()
                }
                // startWaitingTimer is true when waitStartTime is positive, as it is after the
                // addvisitor branch.
                handler.refreshChat(chatId, startWaitingTimer = builder.waitStartTime > 0)
                // Waiting is stopped only on this new-conversation path, not when an existing
                // record is updated.
                ChatUtils.stopWaiting()
            }
        }
    }
}
