/*
 * Processes a text-message event map from the chat socket while holding a shared app-wide mutex.
 * An event that names a sender ends the typing indicator through a local broadcast and goes
 * straight to the handler. An event without a message list is handed to OnBotMessageJob on the app
 * scope. Otherwise each list entry is merged into a copy of the envelope, then either collected
 * for one dispatchMessages call or routed to the handler by its type. WmsTextMessageContinuation
 * wraps the extension so the listener can run it as a suspend function of a CoroutineScope.
 */
package chat.conversations

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.launch
import app.coroutines.AppScope
import app.articles.ChatUtils
import app.json.JsonConverter
import app.ui.util.NullChecks
import kotlinx.coroutines.CoroutineScope
import java.util.ArrayList
import java.util.Hashtable

private suspend fun Hashtable<String, Any?>.WmsTextMessageContinuation(
    handler: WmsConversationsEventsHandler
) {
    val mutex = AppScope.Locks.mutex
    // Every path, including the early returns, releases this lock in the finally block, so events
    // that pass through here are processed one at a time.
    mutex.lock(null)
    try {
        val sender   = this["sender"]?.toString()
        val chatId   = this["chid"]?.toString()

        // ── Sender present → stop the typing indicator, handle the event directly ──
        if (!sender.isNullOrEmpty()) {
            val localIntent = Intent("receivelivechat").apply {
                putExtra("message", "ontyping")
                putExtra("typing", false)
            }
            handler.application?.let { ctx ->
                LocalBroadcastManager.getInstance(ctx).sendBroadcast(localIntent)
            }
            handler.handleProactiveMessage(this)
            return
        }

        // ── Single message (no msglist) — handled asynchronously ───────────
        if (!containsKey("msglist")) {
            if (chatId != null) {
                // The job is launched and not awaited, so its work is not covered by the mutex
                // held here.
                AppScope.scope.launch {
                    OnBotMessageJob(
                        messageEventData    = this@WmsTextMessageContinuation,
                        dataSiteIdFromEvent = chatId,
                        handler             = handler
                    )
                }
            }
            return
        }

        // A message that is already stored is not queued again
        val msgId = this["msgid"]?.toString()
        var isDuplicate = false
        // The stored-message lookup needs both ids; when either one is missing, the event counts
        // as new.
        if (!msgId.isNullOrEmpty() && NullChecks.isNotNullOrEmpty(chatId)) {
            val existing = handler
                .notificationRepository
                .getMessage(
                    chatId,
                    "",
                    msgId!!
                )
            // A non-null value from getOrNull means the message id is already stored for this
            // chat.
            if (existing.getOrNull() != null) {
                isDuplicate = true
            }
        }

        val msglist = this["msglist"] as? ArrayList<*>
        if (!NullChecks.isNotNullOrEmpty(msglist)) return

        val packagedMessages = ArrayList<Hashtable<String, Any?>>()

        for (item in msglist!!) {
            @Suppress("UNCHECKED_CAST")
            val msg = item as Hashtable<String, Any?>

            // Deep-copy the parent envelope per message
            val envelope = try {
                @Suppress("UNCHECKED_CAST")
                JsonConverter.parseJson(JsonConverter.toJsonString(this)) as? Hashtable<String, Any?>
            } catch (e: Exception) {
                null
            }
            val packaged = envelope!!

            packaged["meta"]  = msg["meta"]
            packaged["msg"]   = msg["msg"]
            packaged["mtype"] = msg["mtype"]
            packaged["time"]  = msg["time"]

            packaged["msgid"]   = msg["msgid"]
            packaged["msguid"]  = msg["msguid"]

            // New entries are only collected, and only when the event names a chat id; they are
            // not routed by type.
            if (!isDuplicate) {
                if (chatId != null) {
                    packagedMessages.add(packaged)
                }
                continue
            }

            // For a stored message, type 12 goes to handleProactiveMessage and type 20 to
            // handleMessage; any other value is dropped.
            when (ChatUtils.toInt(msg["mtype"])) {

                12 -> {
                    handler.handleProactiveMessage(packaged)
                }

                20 -> {
                    handler.handleMessage(packaged)
                }
            }
        }

        // Dispatch all new messages together
        handler.dispatchMessages(packagedMessages, chatId)

    } finally {
        // Runs after both the early returns and the full loop, so a thrown exception does not
        // leave the mutex held.
        mutex.unlock(null)
    }
}

/** The text message event as the WMS listener (ChatSocketManager) launches it. */
class WmsTextMessageContinuation(
    private val messageEventData: Hashtable<String, Any?>,
    private val handler: WmsConversationsEventsHandler
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs the extension on the event map; the given scope is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) = messageEventData.WmsTextMessageContinuation(handler)
}

/**
 * A single message event of a chat (no message list): handled as a message of the chat id that
 * the event names.
 */
suspend fun OnBotMessageJob(
    messageEventData: Hashtable<String, Any?>,
    dataSiteIdFromEvent: String,
    handler: WmsConversationsEventsHandler
) {
    // Overwrites any chat id already in the map with the one passed in, before the handler sees
    // it.
    messageEventData["chid"] = dataSiteIdFromEvent
    handler.handleProactiveMessage(messageEventData)
}
