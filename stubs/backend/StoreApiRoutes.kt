package backend

import com.google.gson.JsonObject

/**
 * Stand-in for the store service (app.api.service.StoreApi, host shop.example): stores kept in
 * the table "stores" by store id.
 */
class StoreApiRoutes : Routes {
    override fun register(server: StubServer) {
        val db = server.db
        server.route("GET", "shop.example", "tokoko/api/v2/store/management") { call ->
            val phone = call.query["phone"].orEmpty()
            val store = db.table("stores").values.firstOrNull { samePhone(it.str("phone"), phone) }
                ?: return@route Reply.error(404, "Toko tidak ditemukan")
            Reply.ok(JsonObject().apply {
                addProperty("result", true)
                addProperty("responseType", "SUCCESS")
                add("data", store)
            })
        }
    }
}
