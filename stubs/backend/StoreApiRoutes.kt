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
        registerStoreSettings(server)
        registerBalance(server)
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

/** A StoreApi answer that carries no data: the call went through. */
internal fun storeOk(): Reply = Reply.ok(JsonObject().apply {
    addProperty("result", true)
    addProperty("responseType", "SUCCESS")
})

/** A refused StoreApi call, with its reason in both languages as the app reads it. */
internal fun storeRefused(status: Int, type: String, message: String) = Reply(status, JsonObject().apply {
    addProperty("responseType", type)
    add("responseMessages", JsonObject().apply { addProperty("in", message); addProperty("en", message) })
}.toString())

/**
 * The store settings of the home and account tabs: opening hours (kept in the store's
 * "storeTimes").
 */
private fun registerStoreSettings(server: StubServer) {
    val stores = server.db.table("stores")
    val weekdays = listOf("monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday")
    val time = Regex("([01][0-9]|2[0-3]):[0-5][0-9]")
    server.route("PUT", "shop.example", "tokoko/api/v2/store/management/{storeId}/times") { call ->
        val store = stores[call.params.getValue("storeId")]
            ?: return@route storeRefused(404, "NOT_FOUND", "Toko tidak ditemukan")
        val timings = com.google.gson.JsonParser.parseString(call.text).asJsonArray
        for (item in timings.map { it.asJsonObject }) {
            if (item.str("day") !in weekdays) return@route storeRefused(400, "INVALID_DAY", "Hari tidak dikenal")
            val open = item.get("open")?.asBoolean ?: true
            val allDay = item.get("openFor24Hrs")?.asBoolean ?: false
            if (open && !allDay) {
                val from = item.str("openTime")
                val to = item.str("closeTime")
                if (!time.matches(from) || !time.matches(to) || from >= to) {
                    return@route storeRefused(400, "INVALID_TIME", "Jam buka harus sebelum jam tutup")
                }
            }
        }
        store.add("storeTimes", timings)
        storeOk()
    }
}

/**
 * The seller's balance (table "balances": withdrawableAmount by store id, which a test sets) and
 * withdrawals (table "disbursements", recorded as asked; nothing is paid). A withdrawal is refused
 * while another is still PROCESSING (429), to a bank account marked "blocked" (437) and above the
 * balance (433); otherwise it is recorded as PROCESSING and the balance drops by its amount.
 */
private fun registerBalance(server: StubServer) {
    val balances = server.db.table("balances")
    val disbursements = server.db.table("disbursements")
    fun balance(storeId: String) = balances[storeId]?.get("withdrawableAmount")?.asLong ?: 0L
    server.route("GET", "", "tokoko/payments/amount/{storeId}") { call ->
        Reply.ok(JsonObject().apply { addProperty("withdrawableAmount", balance(call.params.getValue("storeId"))) })
    }
    server.route("POST", "", "tokoko/payments/disbursements") { call ->
        val body = call.json()
        val storeId = body.str("storeId")
        val amount = body.get("amount")?.asLong ?: 0L
        val store = server.db.table("stores")[storeId] ?: return@route storeRefused(404, "NOT_FOUND", "Toko tidak ditemukan")
        val bank = store.getAsJsonArray("banks")?.map { it.asJsonObject }?.firstOrNull { it.str("bankId") == body.str("bankId") }
            ?: return@route storeRefused(433, "BANK_NOT_FOUND", "Rekening tidak ditemukan")
        when {
            disbursements.values.any { it.str("storeId") == storeId && it.str("status") == "PROCESSING" } ->
                storeRefused(429, "IN_PROGRESS", "Masih ada penarikan diproses")
            bank.get("blocked")?.asBoolean == true -> storeRefused(437, "BANNED_ACCOUNT", "Rekening diblokir")
            amount <= 0 || amount > balance(storeId) -> storeRefused(433, "WITHDRAWAL_ERROR", "Saldo tidak cukup")
            else -> {
                val id = server.db.newId()
                disbursements[id] = JsonObject().apply {
                    addProperty("id", id); addProperty("storeId", storeId); addProperty("bankId", bank.str("bankId"))
                    addProperty("amount", amount); addProperty("status", "PROCESSING"); addProperty("request_type", "DISBURSEMENT")
                }
                balances[storeId] = JsonObject().apply { addProperty("withdrawableAmount", balance(storeId) - amount) }
                Reply.ok(JsonObject().apply {
                    addProperty("status", "PROCESSING"); addProperty("order_id", id); addProperty("amount", amount.toString())
                    addProperty("responseType", "SUCCESS")
                })
            }
        }
    }
}
