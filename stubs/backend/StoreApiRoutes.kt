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
        registerDeliverySettings(server)
        registerTermsOfPayment(server)
        registerStoreLink(server)
        registerBalance(server)
        registerBankAccounts(server)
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
 * "storeTimes"), inventory (the store's "inventory" and when it was first on; the initial stock goes
 * to every physical product in "products"), the dashboard counted from "orders", the balance in
 * "balances", experiments by key in "experiments", home banners in "home_banners", the bank
 * accounts that are blocked in "blocked_bank_accounts", and terms of payment in the store's
 * "topActive".
 */
private fun registerStoreSettings(server: StubServer) {
    val db = server.db
    val stores = server.db.table("stores")
    fun wrapped(data: com.google.gson.JsonElement?) = Reply.ok(JsonObject().apply {
        addProperty("result", true)
        addProperty("responseType", "SUCCESS")
        add("data", data)
    })
    fun inventoryOf(store: JsonObject) = JsonObject().apply {
        addProperty("inventory", store.get("inventory")?.asBoolean ?: false)
        addProperty("stockUpdateInProgress", false)
        store.get("inventoryFirstEnabledAt")?.let { add("inventoryFirstEnabledAt", it) }
        addProperty("responseType", "SUCCESS")
    }
    server.route("GET", "shop.example", "tokoko/api/v2/store/management/inventory/details") { call ->
        val store = stores[call.query["storeId"].orEmpty()] ?: return@route storeRefused(404, "NOT_FOUND", "Toko tidak ditemukan")
        wrapped(inventoryOf(store))
    }
    server.route("POST", "shop.example", "tokoko/api/v2/store/management/inventory/enable") { call ->
        val body = call.json()
        val store = stores[body.str("userId")] ?: return@route storeRefused(404, "NOT_FOUND", "Toko tidak ditemukan")
        val stock = body.get("initialStock")?.asDouble ?: return@route storeRefused(400, "INVALID_STOCK", "Stok awal wajib diisi")
        if (stock < 1 || stock > 99999) return@route storeRefused(400, "INVALID_STOCK", "Stok awal 1 sampai 99999")
        store.addProperty("inventory", true)
        if (store.get("inventoryFirstEnabledAt") == null) store.addProperty("inventoryFirstEnabledAt", System.currentTimeMillis())
        db.table("products").values.filter { it.str("storeId") == store.str("storeId") && it.str("type") != "DIGITAL" }
            .forEach { it.addProperty("stock", stock.toLong()) }
        // The stock of the products is being set as this answer goes out.
        wrapped(inventoryOf(store).apply { addProperty("stockUpdateInProgress", true) })
    }
    server.route("PUT", "shop.example", "tokoko/api/v2/store/management/inventory/{userId}/disable") { call ->
        val store = stores[call.params.getValue("userId")] ?: return@route storeRefused(404, "NOT_FOUND", "Toko tidak ditemukan")
        store.addProperty("inventory", false)
        wrapped(inventoryOf(store))
    }
    server.route("GET", "shop.example", "tokoko/api/v2/store/management/{storeId}/dashboards") { call ->
        val storeId = call.params.getValue("storeId")
        if (stores[storeId] == null) return@route storeRefused(404, "NOT_FOUND", "Toko tidak ditemukan")
        val orders = db.table("orders").values.filter { it.str("storeId") == storeId }
        wrapped(JsonObject().apply {
            addProperty("storeId", storeId)
            addProperty("orderCount", orders.size)
            addProperty("revenue", orders.filter { it.str("orderStatus") == "COMPLETED" }.sumOf { it.get("totalAmount")?.asLong ?: 0L })
            addProperty("complainCount", orders.count { it.get("complain") != null })
            addProperty("anyPendingOrder", orders.any { it.str("orderStatus") == "PENDING" })
        })
    }
    server.route("GET", "", "tokoko/payments/amount/{storeId}") { call ->
        val storeId = call.params.getValue("storeId")
        if (stores[storeId] == null) return@route storeRefused(404, "NOT_FOUND", "Toko tidak ditemukan")
        Reply.ok(JsonObject().apply {
            addProperty("withdrawableAmount", db.table("balances")[storeId]?.get("withdrawableAmount")?.asLong ?: 0L)
        })
    }
    server.route("GET", "shop.example", "tokoko/public/api/v2/store/experiments/{key}") { call ->
        val experiment = db.table("experiments")[call.params.getValue("key")]
            ?: return@route storeRefused(404, "NOT_FOUND", "Eksperimen tidak ada")
        wrapped(JsonObject().apply { add("value", experiment.get("value")) })
    }
    server.route("GET", "shop.example", "tokoko/api/v2/store/management/home/banners") { call ->
        if (stores[call.query["storeId"].orEmpty()] == null) return@route storeRefused(404, "NOT_FOUND", "Toko tidak ditemukan")
        val banners = db.table("home_banners").values.toList()
        wrapped(JsonObject().apply {
            add("bannersMetadata", JsonObject().apply { addProperty("enable", banners.isNotEmpty()); addProperty("minimumCardsRequired", 1) })
            add("bannersData", com.google.gson.JsonArray().apply { banners.forEach { add(it) } })
        })
    }
    server.route("GET", "", "tokoko/onboarding/details/{phoneno}") { call ->
        val phone = call.params.getValue("phoneno")
        val store = stores.values.firstOrNull { samePhone(it.str("phone"), phone) }
            ?: return@route storeRefused(404, "NOT_FOUND", "Toko tidak ditemukan")
        Reply.ok(JsonObject().apply { addProperty("onboardStatus", if (store.str("storeId").isEmpty()) "NEW" else "ONBOARDED") })
    }
    server.route("POST", "", "tokoko/bank-accounts/blacklist/validate") { call ->
        val blocked = db.table("blocked_bank_accounts").values
        val asked = call.json().getAsJsonArray("bank_accounts")?.map { it.asJsonObject }.orEmpty()
        Reply.ok(JsonObject().apply {
            addProperty("responseType", "SUCCESS")
            add("bank_accounts", com.google.gson.JsonArray().apply {
                asked.filter { a -> blocked.any { it.str("bank_code") == a.str("bank_code") && it.str("account_number") == a.str("account_number") } }
                    .forEach { add(it) }
            })
        })
    }
    server.route("GET", "shop.example", "tokoko/api/v2/store/management/{storeId}") { call ->
        wrapped(stores[call.params.getValue("storeId")] ?: return@route storeRefused(404, "NOT_FOUND", "Toko tidak ditemukan"))
    }
    server.route("PUT", "shop.example", "tokoko/api/v2/store/management/{storeId}/updateAppVersion") { call ->
        val store = stores[call.params.getValue("storeId")] ?: return@route storeRefused(404, "NOT_FOUND", "Toko tidak ditemukan")
        store.addProperty("appVersionCode", call.query["appVersion"]?.toIntOrNull() ?: 0)
        storeOk()
    }
    server.route("POST", "shop.example", "tokoko/api/v2/store/management/{storeId}/users") { call ->
        val store = stores[call.params.getValue("storeId")] ?: return@route storeRefused(404, "NOT_FOUND", "Toko tidak ditemukan")
        store.addProperty("userId", call.query["userId"].orEmpty())
        storeOk()
    }
    server.route("GET", "shop.example", "tokoko/api/v2/store/management/customers/{storeId}") { call ->
        val storeId = call.params.getValue("storeId")
        wrapped(com.google.gson.JsonArray().apply {
            db.table("customers").values.filter { it.str("storeId") == storeId }.forEach { add(it) }
        })
    }
    server.route("GET", "shop.example", "tokoko/api/v2/store/management/experiment/{storeId}") { call ->
        wrapped(db.table("store_experiments")[call.params.getValue("storeId")]
            ?: return@route storeRefused(404, "NOT_FOUND", "Belum ada jawaban"))
    }
    server.route("PUT", "shop.example", "tokoko/api/v2/store/management/experiment/{storeId}") { call ->
        val storeId = call.params.getValue("storeId")
        if (stores[storeId] == null) return@route storeRefused(404, "NOT_FOUND", "Toko tidak ditemukan")
        val answers = db.table("store_experiments").getOrPut(storeId) { JsonObject() }
        call.json().entrySet().forEach { (k, v) -> answers.add(k, v) }
        answers.addProperty("storeId", storeId)
        storeOk()
    }
    server.route("POST", "", "tokoko/payments/accounts/{storeId}") { call ->
        val store = stores[call.params.getValue("storeId")] ?: return@route storeRefused(404, "NOT_FOUND", "Toko tidak ditemukan")
        val account = store.str("paymentAccountId").ifEmpty { "pa-" + store.str("storeId") }
        store.addProperty("paymentAccountId", account)
        Reply.ok(JsonObject().apply {
            addProperty("responseType", "SUCCESS")
            addProperty("account_id", account)
            addProperty("status", "ACTIVE")
        })
    }
    server.route("GET", "", "tokoko/api/v2/store/customer/status/store/{storeId}") { call ->
        val store = stores[call.params.getValue("storeId")] ?: return@route storeRefused(404, "NOT_FOUND", "Toko tidak ditemukan")
        Reply.ok(JsonObject().apply {
            addProperty("result", true)
            addProperty("data", store.get("topActive")?.asBoolean ?: false)
        })
    }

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
 * The store's link (its address on the web shop): free when it is made of lower-case letters,
 * digits and dashes and no other store has it; a change is kept as the store's newStoreLink.
 */
private fun registerStoreLink(server: StubServer) {
    val stores = server.db.table("stores")
    fun taken(link: String, storeId: String?) = stores.values.any { store ->
        store.str("storeId") != storeId &&
            (store.str("storeLink").equals(link, ignoreCase = true) || store.str("newStoreLink").equals(link, ignoreCase = true))
    }
    fun answer(link: String, available: Boolean, status: Boolean) = Reply.ok(JsonObject().apply {
        addProperty("result", true)
        addProperty("responseType", "SUCCESS")
        add("data", JsonObject().apply {
            addProperty("responseType", "SUCCESS")
            add("responseMessages", JsonObject())
            addProperty("link", link)
            addProperty("available", available)
            addProperty("status", status)
        })
    })
    val format = Regex("[a-z0-9-]{4,30}")
    server.route("GET", "shop.example", "tokoko/api/v2/store/management/link/available") { call ->
        val link = call.query["link"].orEmpty()
        answer(link, format.matches(link) && !taken(link, null), false)
    }
    server.route("PUT", "shop.example", "tokoko/api/v2/store/management/{storeId}/link") { call ->
        val storeId = call.params.getValue("storeId")
        val store = stores[storeId] ?: return@route storeRefused(404, "NOT_FOUND", "Toko tidak ditemukan")
        val link = call.query["link"].orEmpty()
        if (!format.matches(link)) return@route storeRefused(400, "INVALID_LINK", "Link toko tidak valid")
        if (taken(link, storeId)) return@route storeRefused(400, "LINK_TAKEN", "Link toko sudah dipakai")
        store.addProperty("newStoreLink", link)
        answer(link, true, true)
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

/**
 * Terms of payment (customer credit), kept on the store's customers in "customers": a customer on
 * terms of payment has topEnabled and its topDetails (markupType, markup, totalCredit,
 * payBackTimeInDays); the store's "topActive" is the status the landing reads. A save is refused
 * when a limit is outside Rp100.000 to Rp1.000.000.000, a markup outside 0 to 99 or the pay-back
 * days outside 1 to 90 (the bounds the app's dialogs keep).
 */
private fun registerTermsOfPayment(server: StubServer) {
    val stores = server.db.table("stores")
    val customers = server.db.table("customers")
    fun customersOf(storeId: String) = customers.values.filter { it.str("storeId") == storeId }
    fun onTerms(customer: JsonObject) = customer.get("topEnabled")?.asBoolean == true
    fun asSelected(customer: JsonObject) = JsonObject().apply {
        for (name in listOf("storeCustomerId", "buyerId", "storeId", "name", "address")) customer.get(name)?.let { add(name, it) }
        addProperty("phoneNumber", customer.str("phoneNumber").ifEmpty { customer.str("phone") })
        addProperty("topEnabled", onTerms(customer))
        add("topDetails", customer.getAsJsonObject("topDetails") ?: JsonObject().apply { addProperty("markupType", "PERCENTAGE") })
    }
    server.route("GET", "shop.example", "tokoko/api/v2/store/customer/store/{storeId}") { call ->
        val storeId = call.params.getValue("storeId")
        if (stores[storeId] == null) return@route storeRefused(404, "NOT_FOUND", "Toko tidak ditemukan")
        val all = customersOf(storeId)
        val listed = all.filter {
            (call.query["onlyTOPCustomers"] != "true" || onTerms(it)) && (call.query["excludeTOPCustomers"] != "true" || !onTerms(it))
        }
        Reply.ok(JsonObject().apply {
            addProperty("result", true)
            add("data", JsonObject().apply {
                add("storeCustomerDTOList", com.google.gson.JsonArray().apply { listed.forEach { add(asSelected(it)) } })
                addProperty("totalTOPCustomer", all.count(::onTerms))
            })
        })
    }
    server.route("PUT", "shop.example", "tokoko/api/v2/store/customer/store/{storeId}/buyer") { call ->
        val storeId = call.params.getValue("storeId")
        val store = stores[storeId] ?: return@route storeRefused(404, "NOT_FOUND", "Toko tidak ditemukan")
        val asked = com.google.gson.JsonParser.parseString(call.text).asJsonArray.map { it.asJsonObject }
        if (asked.isEmpty()) return@route storeRefused(400, "NO_CUSTOMER", "Pilih pelanggan dulu")
        // An item without a storeCustomerId is a new customer of the store (the invoice form and the
        // customers tab add customers this way); its terms are checked only when it has a limit.
        fun isNew(item: JsonObject) = item.str("storeCustomerId").isEmpty()
        fun hasLimit(item: JsonObject) = item.getAsJsonObject("topDetails")?.get("totalCredit")?.isJsonNull == false
        for (item in asked) {
            if (!isNew(item)) customersOf(storeId).firstOrNull { it.str("storeCustomerId") == item.str("storeCustomerId") }
                ?: return@route storeRefused(404, "CUSTOMER_NOT_FOUND", "Pelanggan tidak ditemukan")
            if (isNew(item) && !hasLimit(item)) continue
            val details = item.getAsJsonObject("topDetails") ?: JsonObject()
            val credit = details.get("totalCredit")?.takeIf { !it.isJsonNull }?.asLong ?: 0L
            val markup = details.get("markup")?.takeIf { !it.isJsonNull }?.asFloat ?: 0f
            val days = details.get("payBackTimeInDays")?.takeIf { !it.isJsonNull }?.asInt ?: 0
            when {
                credit < 100_000L || credit > 1_000_000_000L -> return@route storeRefused(400, "INVALID_LIMIT", "Batas belanja Rp100.000 sampai Rp1.000.000.000")
                markup < 0f || markup > 99f -> return@route storeRefused(400, "INVALID_MARKUP", "Harga khusus 0 sampai 99%")
                days < 1 || days > 90 -> return@route storeRefused(400, "INVALID_DAYS", "Jatuh tempo 1 sampai 90 hari")
            }
        }
        val saved = asked.map { item ->
            val customer = if (isNew(item)) JsonObject().apply {
                val id = server.db.newId()
                addProperty("storeCustomerId", id); addProperty("buyerId", id); addProperty("storeId", storeId)
                addProperty("name", item.str("name")); addProperty("phoneNumber", item.str("phoneNumber"))
                addProperty("phone", item.str("phoneNumber")); addProperty("address", item.str("address"))
                addProperty("createdAt", System.currentTimeMillis())
                customers[id] = this
            } else customersOf(storeId).first { it.str("storeCustomerId") == item.str("storeCustomerId") }
            customer.apply {
                if (!isNew(item) || hasLimit(item)) {
                    addProperty("topEnabled", item.get("topEnabled")?.takeIf { !it.isJsonNull }?.asBoolean ?: true)
                    add("topDetails", item.getAsJsonObject("topDetails"))
                }
            }
        }
        if (saved.any(::onTerms)) store.addProperty("topActive", true)
        Reply.ok(JsonObject().apply {
            addProperty("result", true)
            addProperty("responseType", "SUCCESS")
            add("data", com.google.gson.JsonArray().apply { saved.forEach { add(asSelected(it)) } })
        })
    }
    server.route("PUT", "shop.example", "tokoko/api/v2/store/customer/store/{storeId}/disable") { call ->
        val storeId = call.params.getValue("storeId")
        val store = stores[storeId] ?: return@route storeRefused(404, "NOT_FOUND", "Toko tidak ditemukan")
        if (call.query["allCustomer"] == "true") {
            customersOf(storeId).forEach { it.addProperty("topEnabled", false) }
            store.addProperty("topActive", false)
        } else {
            val customer = customersOf(storeId).firstOrNull { it.str("storeCustomerId") == call.query["customerId"] && onTerms(it) }
                ?: return@route storeRefused(404, "CUSTOMER_NOT_FOUND", "Pelanggan tidak ditemukan")
            customer.addProperty("topEnabled", false)
        }
        Reply.ok(JsonObject().apply {
            addProperty("result", true)
            addProperty("data", true)
        })
    }
}

/**
 * The delivery settings and the store address: the ways to deliver, the courier rates chosen and
 * self delivery kept in the store ("deliveryTypes", "deliveryRateIds", "selfDeliverySettings"); the
 * store saved whole from the address form; the areas of the shipper's map search in "shipper_areas"
 * (a few areas to start with).
 */
private fun registerDeliverySettings(server: StubServer) {
    val db = server.db
    val stores = db.table("stores")
    server.route("POST", "shop.example", "tokoko/api/v2/store/management/delivery/settings") { call ->
        val body = call.json()
        val store = stores[body.str("storeId")] ?: return@route storeRefused(404, "NOT_FOUND", "Toko tidak ditemukan")
        val types = body.getAsJsonArray("deliveryTypes") ?: com.google.gson.JsonArray()
        val rateIds = body.getAsJsonArray("rateIds") ?: com.google.gson.JsonArray()
        if (types.any { it.asString !in setOf("PICK_UP", "DELIVERY") }) {
            return@route storeRefused(400, "INVALID_DELIVERY_TYPE", "Cara pengiriman tidak dikenal")
        }
        val self = body.get("selfDeliverySettings")?.takeIf { it.isJsonObject }?.asJsonObject
        if (self != null && self.get("enabled")?.takeIf { !it.isJsonNull }?.asBoolean == true) {
            val hours = self.get("estimatedTimeInHours")?.takeIf { !it.isJsonNull }?.asInt ?: 0
            if (self.str("deliveryArea").isBlank() || self.str("amount").isBlank() || hours <= 0) {
                return@route storeRefused(400, "INVALID_SELF_DELIVERY", "Lengkapi area, ongkos kirim dan estimasi waktu antar sendiri")
            }
        }
        store.add("deliveryTypes", types)
        store.add("deliveryRateIds", rateIds)
        if (self != null) store.add("selfDeliverySettings", self) else store.remove("selfDeliverySettings")
        storeOk()
    }
    server.route("PUT", "shop.example", "tokoko/api/v2/store/management") { call ->
        val body = call.json()
        val store = stores[body.str("storeId")] ?: return@route storeRefused(404, "NOT_FOUND", "Toko tidak ditemukan")
        // The store comes whole; its id, phone and link stay the server's.
        body.entrySet().filter { it.key !in setOf("storeId", "phone", "storeLink") }.forEach { store.add(it.key, it.value) }
        storeOk()
    }
    server.route("GET", "", "tokoko/shipper/v1/maps/areas") { call ->
        val areas = db.table("shipper_areas")
        if (areas.isEmpty()) {
            listOf(
                listOf("Kebayoran Baru", "Senayan", "Jakarta Selatan", "DKI Jakarta", "12190"),
                listOf("Kebayoran Baru", "Gandaria Utara", "Jakarta Selatan", "DKI Jakarta", "12140"),
                listOf("Coblong", "Dago", "Bandung", "Jawa Barat", "40135"),
                listOf("Tegalsari", "Kedungdoro", "Surabaya", "Jawa Timur", "60261"),
            ).forEachIndexed { i, (district, subdistrict, city, province, postal) ->
                areas["area${i + 1}"] = JsonObject().apply {
                    addProperty("id", "area${i + 1}")
                    addProperty("district", district)
                    addProperty("subdistrict", subdistrict)
                    addProperty("city", city)
                    addProperty("province", province)
                    addProperty("postalCode", postal)
                    addProperty("name", "$subdistrict, $district, $city, $province. $postal")
                }
            }
        }
        val input = call.query["input"].orEmpty().trim().lowercase()
        val found = com.google.gson.JsonArray()
        if (input.isNotEmpty()) {
            areas.values.filter { area ->
                listOf("district", "subdistrict", "city", "postalCode").any { area.str(it).lowercase().contains(input) }
            }.forEach { found.add(it) }
        }
        Reply.ok(found)
    }
}

/**
 * The seller's bank accounts, kept in the store's "banks" (the app's BankItem fields). The banks
 * money can be sent to are in "banks" (bank_code, name, logo; four are there from the start); the
 * holder of an account is found in "bank_account_holders" by "<bank code>:<number>" (a test puts
 * them there), an account listed in "blocked_bank_accounts" is refused (422, BLOCKED). A store's
 * withdrawal fee is in "withdrawal_fees" (fee, type FLAT or a percentage, maxFee); none means free.
 */
private fun registerBankAccounts(server: StubServer) {
    val db = server.db
    val stores = db.table("stores")
    val banks = db.table("banks")
    if (banks.isEmpty()) listOf("BCA" to "Bank BCA", "BNI" to "Bank BNI", "BRI" to "Bank BRI", "MANDIRI" to "Bank Mandiri")
        .forEach { (code, name) ->
            banks[code] = JsonObject().apply {
                addProperty("bank_code", code); addProperty("name", name)
                addProperty("logo", "https://cdn.example/banks/" + code.lowercase() + ".png")
            }
        }
    fun blocked(code: String, number: String) =
        db.table("blocked_bank_accounts").values.any { it.str("bank_code") == code && it.str("account_number") == number }
    fun accountsOf(store: JsonObject) = store.getAsJsonArray("banks") ?: com.google.gson.JsonArray().also { store.add("banks", it) }
    server.route("GET", "", "tokoko/payments/banks/disbursements") { _ ->
        Reply.ok(com.google.gson.JsonArray().apply { banks.values.forEach { add(it) } })
    }
    server.route("POST", "", "tokoko/payments/bank_accounts/validate") { call ->
        val body = call.json()
        val code = body.str("bankCode")
        val number = body.str("accountNumber")
        if (blocked(code, number)) return@route storeRefused(422, "BLOCKED", "Rekening ini diblokir")
        val holder = db.table("bank_account_holders")["$code:$number"]
        Reply.ok(JsonObject().apply {
            addProperty("accountNumber", number)
            addProperty("bankCode", code)
            addProperty("valid", holder != null)
            if (holder != null) {
                addProperty("accountHolderName", holder.str("name"))
                addProperty("accountId", "$code-$number")
            }
        })
    }
    server.route("POST", "shop.example", "tokoko/api/v2/store/management/bank/{storeId}") { call ->
        val store = stores[call.params.getValue("storeId")] ?: return@route storeRefused(404, "NOT_FOUND", "Toko tidak ditemukan")
        val body = call.json()
        val code = body.str("bankCode")
        val number = body.str("bankAccountNumber")
        if (code.isEmpty() || number.isEmpty() || body.str("bankHolderName").isEmpty()) {
            return@route storeRefused(400, "INVALID_BANK", "Rekening belum dicek")
        }
        if (blocked(code, number)) return@route storeRefused(422, "BLOCKED", "Rekening ini diblokir")
        val accounts = accountsOf(store)
        if (accounts.none { it.asJsonObject.str("bankCode") == code && it.asJsonObject.str("bankAccountNumber") == number }) {
            accounts.add(JsonObject().apply {
                for (name in listOf("bankId", "bankCode", "bankName", "bankLogo", "bankAccountNumber", "bankHolderName")) addProperty(name, body.str(name))
                addProperty("defaultAccount", accounts.size() == 0)
            })
        }
        storeOk()
    }
    server.route("PUT", "shop.example", "tokoko/api/v2/store/management/default/bank") { call ->
        val store = stores[call.query["storeId"].orEmpty()] ?: return@route storeRefused(404, "NOT_FOUND", "Toko tidak ditemukan")
        val accounts = accountsOf(store).map { it.asJsonObject }
        val bankId = call.query["bankId"].orEmpty()
        if (accounts.none { it.str("bankId") == bankId }) return@route storeRefused(400, "BANK_NOT_FOUND", "Rekening tidak ditemukan")
        accounts.forEach { it.addProperty("defaultAccount", it.str("bankId") == bankId) }
        storeOk()
    }
    server.route("DELETE", "shop.example", "tokoko/api/v2/store/management/bank/{storeId}/{bankId}") { call ->
        val store = stores[call.params.getValue("storeId")] ?: return@route storeRefused(404, "NOT_FOUND", "Toko tidak ditemukan")
        val accounts = accountsOf(store)
        val gone = accounts.firstOrNull { it.asJsonObject.str("bankId") == call.params.getValue("bankId") }
            ?: return@route storeRefused(400, "BANK_NOT_FOUND", "Rekening tidak ditemukan")
        accounts.remove(gone)
        storeOk()
    }
    server.route("GET", "shop.example", "tokoko/api/v2/store/management/{storeId}/fee") { call ->
        val storeId = call.params.getValue("storeId")
        if (stores[storeId] == null) return@route storeRefused(404, "NOT_FOUND", "Toko tidak ditemukan")
        Reply.ok(JsonObject().apply {
            addProperty("result", true)
            addProperty("responseType", "SUCCESS")
            add("data", db.table("withdrawal_fees")[storeId] ?: JsonObject().apply { addProperty("fee", 0.0) })
        })
    }
}
