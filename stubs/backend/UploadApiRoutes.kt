package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Stand-in for the upload service (app.api.service.UploadApi): each multipart part is kept in the
 * table "uploads" (its form name, file name and size) and answered with a URL in the assets
 * bucket on cdn.example (the product form counts a photo as uploaded by the bucket's name).
 */
class UploadApiRoutes : Routes {
    override fun register(server: StubServer) {
        val db = server.db

        fun store(call: Call, kind: String): JsonArray {
            val urls = JsonArray()
            val disposition = Regex("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?")
            val text = String(call.bytes, Charsets.ISO_8859_1)
            val boundary = call.headers["content-type"]?.substringAfter("boundary=", "")?.trim('"').orEmpty()
            text.split("--$boundary").filter { "Content-Disposition" in it }.forEach { part ->
                val m = disposition.find(part)
                val id = db.newId()
                val file = m?.groupValues?.get(2)?.takeIf { it.isNotEmpty() } ?: "$id.bin"
                db.table("uploads")[id] = JsonObject().apply {
                    addProperty("id", id); addProperty("kind", kind)
                    addProperty("field", m?.groupValues?.get(1).orEmpty()); addProperty("file", file)
                    addProperty("size", part.substringAfter("\r\n\r\n", "").length)
                }
                urls.add("https://cdn.example/tokoko-assets/uploads/$id/$file")
            }
            return urls
        }

        server.route("POST", "", "tokoko/utils/image/upload") { call ->
            Reply.ok(JsonObject().apply { add("imageUrls", store(call, "image")); addProperty("responseType", "SUCCESS") })
        }
        server.route("POST", "", "tokoko/api/v2/upload") { call ->
            Reply.ok(JsonObject().apply {
                addProperty("result", true)
                add("data", store(call, call.query["uploadType"].orEmpty()))
                addProperty("responseType", "SUCCESS")
            })
        }
    }
}
