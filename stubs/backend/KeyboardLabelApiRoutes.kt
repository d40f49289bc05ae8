package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Stand-in for the keyboard auto-replies (app.api.service.KeyboardLabelApi, host shop.example):
 * labels kept in the table "keyboard_labels" by label id, at most ten per user, one label name
 * once per user.
 */
class KeyboardLabelApiRoutes : Routes {
    override fun register(server: StubServer) {
        val labels = server.db.table("keyboard_labels")
        fun listOf(userId: String, items: List<JsonObject>) = Reply.ok(JsonObject().apply {
            addProperty("responseType", "SUCCESS")
            addProperty("result", true)
            addProperty("userId", userId)
            addProperty("maxLimit", MAX)
            add("keyboardDataDtoList", JsonArray().apply { items.forEach { add(it) } })
        })
        fun failure(status: Int, type: String, message: String) = Reply(status, JsonObject().apply {
            addProperty("responseType", type)
            add("responseMessages", JsonObject().apply { addProperty("in", message); addProperty("en", message) })
        }.toString())

        server.route("GET", "shop.example", "tokoko/keyboard/label/user/{userId}/list") { call ->
            val userId = call.params.getValue("userId")
            listOf(userId, labels.values.filter { it.str("userId") == userId })
        }
        server.route("POST", "shop.example", "tokoko/keyboard/label") { call ->
            val body = call.json()
            val userId = body.str("userId")
            val own = labels.values.filter { it.str("userId") == userId }
            val drafts = body.getAsJsonArray("keyboardDataDtoList")?.map { it.asJsonObject }.orEmpty()
            if (drafts.any { d -> own.any { it.str("label").equals(d.str("label"), true) } }) {
                return@route failure(405, "DUPLICATE_LABEL", "Judul teks otomatis sudah ada")
            }
            if (own.size + drafts.size > MAX) {
                return@route failure(400, "LIMIT_REACHED", "Maksimal $MAX teks otomatis")
            }
            val created = drafts.map { d ->
                val id = server.db.newId()
                JsonObject().apply {
                    addProperty("userId", userId)
                    addProperty("labelId", id)
                    addProperty("label", d.str("label"))
                    addProperty("description", d.str("description"))
                    addProperty("createdAt", System.currentTimeMillis().toString())
                }.also { labels[id] = it }
            }
            listOf(userId, created)
        }
        server.route("PATCH", "shop.example", "tokoko/keyboard/label") { call ->
            val body = call.json()
            val item = labels[body.str("labelId")]
                ?: return@route failure(404, "NOT_FOUND", "Teks otomatis tidak ditemukan")
            val label = body.str("label")
            if (label.isNotEmpty() && labels.values.any {
                    it !== item && it.str("userId") == item.str("userId") && it.str("label").equals(label, true)
                }) {
                return@route failure(405, "DUPLICATE_LABEL", "Judul teks otomatis sudah ada")
            }
            if (label.isNotEmpty()) item.addProperty("label", label)
            body.str("description").takeIf { it.isNotEmpty() }?.let { item.addProperty("description", it) }
            listOf(item.str("userId"), listOf(item))
        }
        server.route("DELETE", "shop.example", "tokoko/keyboard/label/{labelId}") { call ->
            labels.remove(call.params.getValue("labelId"))
                ?: return@route failure(404, "NOT_FOUND", "Teks otomatis tidak ditemukan")
            Reply.ok(JsonObject().apply { addProperty("responseType", "SUCCESS"); addProperty("result", true) })
        }
    }

    companion object {
        const val MAX = 10
    }
}
