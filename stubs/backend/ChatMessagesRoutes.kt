package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Stand-in for the live-chat server's messages, which the chat SDK's SendMessageThread and
 * ConversationSyncThread call. A visitor's message (GET chat.example/visitor/v2/{portal}/
 * sendmessage.ls?avuid&msg&meta, meta carrying the conversation's local id "ack_key", its "chid"
 * and the message's id "msguid") is kept in the conversation (table "chat_conversations", its messages in
 * "chat_messages"); the first message opens the conversation. Each message is answered on the
 * event channel (ChatEventsRoutes): a new chat gets its chat id (mtype 2 "addvisitor") and an
 * operator picks it up (mtype 2 "pickupsupport"); the operator answers with a reply made from
 * the message (mtype 12) and reads it (mtype 71); a message that says "selesai" ends the
 * chat (mtype 113 END_SUPPORT). The files that operators send (table "chat_files") are downloaded
 * from the conversation's download path.
 */
class ChatMessagesRoutes : Routes {
    override fun register(server: StubServer) {
        val db = server.db
        val conversations = db.table("chat_conversations")
        val messages = db.table("chat_messages")
        server.route("GET", "chat.example", "visitor/v2/{portal}/sendmessage.ls") { call ->
            val visitor = call.query["avuid"] ?: return@route Reply.error(400, "no visitor")
            val text = call.query["msg"] ?: return@route Reply.error(400, "no message")
            val meta = call.query["meta"]?.let { JsonParser.parseString(it).asJsonObject } ?: JsonObject()
            val now = System.currentTimeMillis()
            var chatId = meta.str("chid").takeIf { it.isNotEmpty() && it != "temp_chid" && conversations[it] != null }
            if (chatId == null) {
                chatId = "c" + db.newId()
                conversations[chatId] = JsonObject().apply {
                    addProperty("chid", chatId); addProperty("visitor", visitor)
                    addProperty("ack_key", meta.str("ack_key")); addProperty("status", "waiting")
                }
                ChatEventsRoutes.queue(db, visitor, ChatEventsRoutes.packet(2, JsonObject().apply {
                    addProperty("module", "addvisitor"); addProperty("chid", chatId)
                    addProperty("ack_key", meta.str("ack_key")); addProperty("conversation_id", visitor)
                    addProperty("visit_id", "visit-$chatId"); addProperty("wms_chat_id", "w$chatId")
                    addProperty("question", text); addProperty("intime", now)
                    add("chat_status", JsonObject().apply { addProperty("state", 1) })
                }))
                ChatEventsRoutes.queue(db, visitor, ChatEventsRoutes.packet(2, JsonObject().apply {
                    addProperty("module", "pickupsupport"); addProperty("chid", chatId)
                    addProperty("sender", OPERATOR_ID); addProperty("dname", OPERATOR); addProperty("time", now)
                }))
                conversations[chatId]!!.addProperty("status", "open")
            }
            val messageId = "m" + db.newId()
            messages[messageId] = message(chatId, messageId, visitor, null, text, now)
            val replyId = "m" + db.newId()
            val reply = message(chatId, replyId, OPERATOR_ID, OPERATOR, replyTo(text), now + 1)
            messages[replyId] = reply
            ChatEventsRoutes.queue(db, visitor, ChatEventsRoutes.packet(12, reply))
            ChatEventsRoutes.queue(db, visitor, ChatEventsRoutes.packet(71, JsonObject().apply {
                addProperty("chid", chatId)
                add("msg", JsonObject().apply { addProperty("chid", chatId); addProperty("msguid", meta.str("msguid")) })
            }))
            if (text.contains("selesai", ignoreCase = true)) {
                conversations[chatId]!!.addProperty("status", "ended")
                ChatEventsRoutes.queue(db, visitor, ChatEventsRoutes.packet(113, JsonObject().apply {
                    addProperty("chid", chatId); addProperty("sender", OPERATOR_ID); addProperty("time", now + 2)
                    add("msg", JsonObject().apply { addProperty("mode", "END_SUPPORT") })
                }))
            }
            Reply.ok(JsonArray().apply { add(JsonObject().apply { addProperty("objString", "sent") }) })
        }
        // A file that an operator sent in the chat (table "chat_files", keyed by its url): what the
        // file rows download.
        server.route("GET", "chat.example", "visitor/v2/{portal}/conversations/{chid}/download") { call ->
            val file = db.table("chat_files")[call.query["url"] ?: ""] ?: return@route Reply.error(404, "no file")
            Reply(200, file.str("content"), "application/octet-stream")
        }
        server.route("GET", "chat.example", "visitor/v2/{portal}/conversations/{chid}/messages") { call ->
            val chatId = call.params["chid"]
            Reply.ok(JsonObject().apply {
                add("data", JsonArray().apply { messages.values.filter { it.str("chid") == chatId }.forEach { add(it) } })
            })
        }
    }

    /** A message of the chat as the event channel and the sync carry it. */
    private fun message(chatId: String, id: String, sender: String, name: String?, text: String, time: Long) = JsonObject().apply {
        addProperty("chid", chatId); addProperty("msgid", id); addProperty("msguid", id)
        addProperty("sender", sender); name?.let { addProperty("dname", it) }
        addProperty("msg", text); addProperty("time", time)
    }

    companion object {
        const val OPERATOR = "Rina"
        const val OPERATOR_ID = "op1"

        /** The operator's answer to a visitor's message. */
        fun replyTo(text: String) = "Terima kasih, pesan Anda \"${text.trim()}\" sudah kami terima. $OPERATOR siap membantu."
    }
}
