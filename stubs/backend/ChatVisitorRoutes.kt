package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Stand-in for the live-chat server's visitor registration, which the chat SDK's facade
 * (app.core.AppContext.register) calls once per install: a new visitor id, the portal's screen
 * name and app id, the address of its event channel and the portal's settings (table
 * "chat_portal", record "config"; these defaults until a test changes them).
 */
class ChatVisitorRoutes : Routes {
    override fun register(server: StubServer) {
        server.route("POST", "chat.example", "visitor/v2/init") { call ->
            val visitor = "v" + server.db.newId()
            server.db.table("chat_visitors")[visitor] = JsonObject().apply {
                addProperty("id", visitor)
                addProperty("bundleid", call.query["bundleid"])
            }
            Reply.ok(JsonObject().apply {
                addProperty("screenname", PORTAL)
                addProperty("app_id", "app-" + call.query["bundleid"])
                addProperty("annonid", visitor)
                addProperty("wms_server_url", "https://chat.example/wms")
                add("config", portalConfig(server.db))
            })
        }
    }

    companion object {
        const val PORTAL = "merchanthelp"

        fun portalConfig(db: Db): JsonObject = db.table("chat_portal")["config"] ?: JsonParser.parseString(
            """{"title": "Bantuan", "faq": {"enabled": true, "categorize": {"enabled": true}},
               "chat": {"enabled": true, "status": "online"}, "conversations": {"enabled": true},
               "departments": [{"id": "1", "name": "Dukungan", "status": "available"}]}"""
        ).asJsonObject.also { db.table("chat_portal")["config"] = it }
    }
}
