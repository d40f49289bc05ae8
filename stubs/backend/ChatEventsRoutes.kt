package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Stand-in for the live-chat server's event channel, which the chat SDK's ChatSocketManager
 * polls (app/wms/LongPollClient): GET chat.example/wms/pconnect?annonid=<visitor> answers with
 * the visitor's next queued packet (first the connection packet, mtype 0), waiting a moment for a
 * new one; POST chat.example/wms/psend takes the visitor's own packets (kept in "chat_sent").
 * ChatMessagesRoutes queues the packets of each conversation with [queue].
 */
class ChatEventsRoutes : Routes {
    override fun register(server: StubServer) {
        val queues = server.db.table("chat_events")
        server.route("GET", "chat.example", "wms/pconnect") { call ->
            val visitor = call.query["annonid"] ?: return@route Reply.error(400, "no visitor")
            val packets = JsonArray()
            synchronized(queues) {
                val queue = queues.getOrPut(visitor) {
                    JsonObject().apply {
                        add("packets", JsonArray().apply {
                            add(packet(0, JsonObject().apply {
                                addProperty("zuid", visitor)
                                addProperty("accesskey", visitor)
                                addProperty("screenname", ChatVisitorRoutes.PORTAL)
                            }))
                        })
                    }
                }
                if (queue.getAsJsonArray("packets").size() == 0) (queues as Object).wait(WAIT_MILLIS)
                // One packet a poll, so that the visitor's app applies them in the order sent.
                val queued = queue.getAsJsonArray("packets")
                if (queued.size() > 0) packets.add(queued.remove(0))
            }
            Reply.ok(packets)
        }
        server.route("POST", "chat.example", "wms/psend") { call ->
            server.db.table("chat_sent")[server.db.newId()] = call.json().apply { addProperty("annonid", call.query["annonid"]) }
            Reply.ok(JsonObject())
        }
    }

    companion object {
        private const val WAIT_MILLIS = 300L

        fun packet(type: Int, msg: JsonObject) = JsonObject().apply {
            addProperty("mtype", type)
            add("msg", msg)
        }

        /** Queues a packet for the visitor's next poll. */
        fun queue(db: Db, visitor: String, packet: JsonObject) {
            val queues = db.table("chat_events")
            synchronized(queues) {
                val queue = queues.getOrPut(visitor) { JsonObject().apply { add("packets", JsonArray()) } }
                queue.getAsJsonArray("packets").add(packet)
                (queues as Object).notifyAll()
            }
        }
    }
}
