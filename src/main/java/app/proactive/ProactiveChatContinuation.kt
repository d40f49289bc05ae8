/*
 * Turns a server-pushed proactive chat, given as a key/value table, into a stored conversation
 * plus its first message while holding a shared mutex. Fields are read from the table and the ids
 * are saved to preferences. Any old chat with that id is deleted, then a session is either
 * refreshed from a stored row or created new and synced through the provider. A notification may
 * follow, and the message is mapped and inserted before a refresh is sent for the chat id.
 */
package app.proactive

import android.database.Cursor
import android.util.Log
import app.articles.ChatUtils
import app.articles.DebugFlags
import app.articles.DepartmentUtils
import app.time.TimeUtils
import app.ui.UiUtils
import app.conversation.ChatSession
import app.core.AppContext
import app.core.NotificationHelper
import app.mapping.MessageMapper
import app.chat2.MessagesUtil
import app.coroutines.AppScope
import app.ui.util.NullChecks
import com.zoho.livechat.android.provider.ChatProvider
import com.zoho.livechat.android.provider.ProviderContracts
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import java.util.Hashtable
import java.util.UUID

/**
 * Handles a proactive chat pushed by the server, under the shared lock: drops any
 * stored chat with the same id, stores the conversation, shows a notification when
 * it is not the open chat and inserts the received message.
 */
private suspend fun Continuation(
    scope: CoroutineScope,
    params: Hashtable<String, Any?>,
    sdk: ChatController,
) {
    // The whole body runs inside the shared AppScope mutex, so pushes are handled one at a time
    // and anything else using that lock waits; the early return also releases it.
    AppScope.Locks.mutex.withLock {
        if (!NullChecks.isNotNull(params)) return
        // A missing key still yields a string here, because toString on null gives "null".
        val wmsChatId = params["wms_chat_id"].toString()
        val chatId = params["chid"].toString()
        val msgText = params["msg"].toString()
        val msgId = params["msgid"].toString()
        // The message id doubles as the timestamp when it parses to a positive number, so "12345"
        // gives 12345, while "abc" or "-5" falls back to server time.
        val msgTimestamp = msgId.toLongOrNull()?.takeIf { it > 0 } ?: TimeUtils.getServerTime()

        // Nothing is saved if no preferences object is returned.
        UiUtils.getPreferences()?.edit()?.apply {
            putString("proactive_received_msgid", msgId)
            putString("proactive_chid", chatId)
            apply()
        }

        // These stay null only when the key is absent; a key present with a null value becomes the
        // text "null".
        val departmentId = if (params.containsKey("department")) params["department"].toString() else null
        val attenderId = if (params.containsKey("attender")) params["attender"].toString() else null
        val attenderName = if (params.containsKey("attendername")) params["attendername"].toString() else null
        val attenderEmail = if (params.containsKey("attenderemail")) params["attenderemail"].toString() else null
        val attenderImgKey = if (params.containsKey("image_fkey")) params["image_fkey"].toString() else null

        ChatController.instance
        val contentResolver = sdk.getApplication()?.getContentResolver()

        // The stored conversation row and its messages are removed before the session is rebuilt
        // below.
        ChatUtils.getChat(chatId)?.let {
            ChatProvider.delete(
                contentResolver,
                ProviderContracts.ConversationUri.CONTENT_URI,
                "CHATID =? ",
                arrayOf(it.chid)
            )
            MessagesUtil.deleteMessages(it.chid, null)
        }

        // A one-slot array lets both the success path and the failure handler reach and close the
        // same cursor.
        val conCur = arrayOfNulls<Cursor>(1)
        // single quotes are doubled so the chat id cannot end the SQL literal
        val query = "SELECT * FROM SIQ_CONVERSATIONS WHERE CHATID = '${chatId.replace("'", "''")}'"
        runCatching {
            conCur[0] = ChatProvider.executeRawQuery(query)
            val conChat: ChatSession
            // A found row keeps its stored fields, such as the last message, and only has the
            // assignment fields replaced. A new session gets a random id, the creation time and
            // the pushed text as its last message.
            if (conCur[0] != null && conCur[0]!!.moveToFirst()) {
                conChat = ChatSession(conCur[0])
                conChat.department = departmentId
                conChat.attenderName = attenderName
                conChat.status = 7
                conChat.question = null
                conChat.attenderId = attenderId
                conChat.attenderEmail = attenderEmail
                conChat.attenderImageKey = attenderImgKey
            } else {
                conChat = ChatSession(
                    UUID.randomUUID().toString(),
                    chatId, null, TimeUtils.getServerTime().toLong(),
                    7,
                )
                conChat.wmsChatId = wmsChatId
                conChat.attenderName = attenderName
                conChat.department = departmentId
                // The department name is set only when the lookup finds one.
                if (DepartmentUtils.getDepartmentName(departmentId) != null) {
                    conChat.departmentName = DepartmentUtils.getDepartmentName(departmentId)
                }
                conChat.attenderId = attenderId
                conChat.attenderEmail = attenderEmail
                conChat.lastMessage = msgText
                conChat.attenderImageKey = attenderImgKey
            }

            AppContext.Holder.get()
            AppContext.applicationManager
            // These overwrite whatever the stored row held, in either branch.
            conChat.unreadCount = 1
            conChat.flags = "0101"
            conChat.lastMessageTime = msgTimestamp
            ChatProvider.syncConversation(conChat)

            // Only chats other than the one currently open get a push notification.
            if (conChat.chid != UiUtils.currentChatId) {
                // Both the notification setting and a content resolver are required; otherwise
                // nothing is shown.
                if (ChatUtils.isNotificationEnabled() && NullChecks.isNotNull(contentResolver)) {
                    ChatProvider.insertPushNotification(
                        contentResolver, conChat.chid, attenderId, attenderName,
                        ProviderContracts.PushType.WMS, null, null, msgText, null,
                        null, conChat.createdTime,
                    )
                    val application = sdk.getApplication()
                    AppContext.Holder.get().toString()
                    NotificationHelper.showNotification(
                        application,
                        conChat.chid, conChat.title, attenderName, msgText,
                    )
                }
            }

            // This writes into the caller's table, so the mapper below always sees a time.
            if (!params.containsKey("time")) {
                params["time"] = TimeUtils.getServerTime()
            }
            val localDataSource = sdk.chatState.value
            // The mapper receives the full table together with the WMS chat id.
            val messageEntity = MessageMapper.toMessage(params, wmsChatId)
            localDataSource.insertMessage(messageEntity)
            if (UiUtils.syncEnabled) TimeUtils.sync()
            sdk.sendChatRefresh(chatId)
        }.onFailure {
            // Cancellation is rethrown after closing the cursor, so runCatching does not swallow
            // coroutine cancellation.
            if (it is CancellationException) {
                conCur[0]?.close()
                throw it
            }
            // the failure is logged
            Log.e("ProactiveChat", "Proactive chat handling failed", it)
            ChatUtils.executor
            DebugFlags.enabled
        }
        // This runs after success and after any failure other than cancellation, which closes the cursor and rethrows above.
        conCur[0]?.close()
    }
}
