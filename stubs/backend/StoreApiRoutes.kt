package backend

import com.google.gson.JsonObject

/**
 * Stand-in for the store service (app.api.service.StoreApi, host shop.example): stores kept in
 * the table "stores" by store id. A new store gets a link made from its name, unique among the
 * stores; the answers of the create-store questions are kept in "store_experiments", the supplier
 * applications in "supplier_onboarding" (by store id) and their photos in "onboarding_images".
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
        server.route("POST", "shop.example", "tokoko/api/v2/store/management") { call ->
            val store = call.json()
            if (store.str("storeName").isBlank()) return@route Reply.error(400, "Nama toko wajib diisi")
            if (store.str("phone").isNotEmpty() && db.table("stores").values.any { samePhone(it.str("phone"), store.str("phone")) }) {
                return@route Reply.error(409, "Nomor ini sudah punya toko")
            }
            val id = store.str("storeId").ifEmpty { db.newId() }
            store.addProperty("storeId", id)
            store.addProperty("storeLink", uniqueLink(db, store.str("storeName")))
            db.table("stores")[id] = store
            Reply.ok(JsonObject().apply {
                addProperty("result", true)
                addProperty("responseType", "SUCCESS")
                add("data", store)
            })
        }
        server.route("POST", "shop.example", "tokoko/api/v2/store/management/experiment/{storeId}") { call ->
            val storeId = call.params.getValue("storeId")
            if (db.table("stores")[storeId] == null) return@route Reply.error(404, "Toko tidak ditemukan")
            db.table("store_experiments")[storeId] = call.json().apply { addProperty("storeId", storeId) }
            Reply.ok(JsonObject().apply {
                addProperty("result", true)
                addProperty("responseType", "SUCCESS")
            })
        }
        server.route("GET", "", "tokoko/onboarding/stores/{storeId}") { call ->
            val application = db.table("supplier_onboarding")[call.params.getValue("storeId")]
                ?: return@route Reply.error(404, "Belum mendaftar")
            Reply.ok(application)
        }
        server.route("PUT", "", "tokoko/onboarding/image/{onboardingId}/{imageType}") { call ->
            val fileName = Regex("filename=\"([^\"]+)\"").find(call.text)?.groupValues?.get(1)
                ?: return@route Reply.error(400, "Foto tidak ada")
            val key = call.params.getValue("onboardingId") + "/" + call.params.getValue("imageType") + "/" + fileName
            db.table("onboarding_images")[key] = JsonObject().apply { addProperty("bytes", call.bytes.size) }
            Reply.ok(JsonObject().apply { addProperty("url", "https://cdn.example/onboarding/$key") })
        }
    }

    /** The store's link: its name in lower case with dashes, and a number when another store has it. */
    private fun uniqueLink(db: Db, name: String): String {
        val base = name.lowercase().replace(Regex("[^a-z0-9]+"), "-").trim('-').ifEmpty { "toko" }
        var link = base
        var n = 1
        while (db.table("stores").values.any { it.str("storeLink") == link }) link = base + "-" + (++n)
        return link
    }
}
