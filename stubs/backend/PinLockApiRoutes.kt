package backend

import com.google.gson.JsonObject

/**
 * Stand-in for the PIN service (app.api.service.PinLockApi, host shop.example): the PIN is kept as
 * the store's "pinLock" in the table "stores".
 */
class PinLockApiRoutes : Routes {
    override fun register(server: StubServer) {
        server.route("POST", "shop.example", "tokoko/api/v2/store/management/pinlock/{storeId}") { call ->
            val store = server.db.table("stores")[call.params["storeId"]]
                ?: return@route Reply.error(404, "Toko tidak ditemukan")
            val pin = call.query["pinlock"].orEmpty()
            if (pin.length != 4 || !pin.all { it.isDigit() }) return@route Reply.error(400, "PIN harus 4 angka")
            store.addProperty("pinLock", pin)
            Reply.ok(JsonObject().apply {
                addProperty("result", true)
                addProperty("responseType", "SUCCESS")
            })
        }
    }
}
