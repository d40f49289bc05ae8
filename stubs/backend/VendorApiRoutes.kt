/*
 * Each route works on the shared "vendors" table, narrowed to one store by its storeId field. The
 * PUT route takes a JSON array and compares each item's phone against the store's other vendors
 * with samePhone before saving it. A refusal returns at once, so items saved before the clash stay
 * saved. An item's fields are added over any record with the same vendorId, replacing keys of the
 * same name and keeping createdAt.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Stand-in for the vendor service (app.invoice.vendor.VendorApi): the store's vendors kept in the
 * table "vendors" by vendor id. A phone number is valid when, without its country code and leading
 * zero, it is a mobile number (8 and 8 to 11 digits), and available when no other vendor of the
 * store has it; the search matches names; a vendor's bank account is kept on the invoice it was
 * given for (additionalDetails.vendorBankDetails) and on the vendor of that invoice.
 */
class VendorApiRoutes : Routes {
    override fun register(server: StubServer) {
        val vendors = server.db.table("vendors")
        fun ofStore(storeId: String) = vendors.values.filter { it.str("storeId") == storeId }
        fun wrapper(data: com.google.gson.JsonElement?, ok: Boolean = true, message: String? = null) = Reply.ok(JsonObject().apply {
            addProperty("result", ok)
            addProperty("responseType", if (ok) "SUCCESS" else "ERROR")
            add("data", data)
            if (message != null) addProperty("message", message)
        })

        server.route("GET", "", "tokoko/api/v2/vendor/management/validate/phone") { call ->
            val phone = call.query["phoneNumber"].orEmpty()
            val digits = phone.filter { it.isDigit() }.removePrefix("62").trimStart('0')
            val valid = Regex("8\\d{8,11}").matches(digits)
            val available = ofStore(call.query["storeId"].orEmpty()).none { samePhone(it.str("phoneNumber"), digits) }
            wrapper(JsonObject().apply {
                addProperty("validPhoneNumber", valid)
                addProperty("phoneNumberAvailable", available)
                addProperty("message", when {
                    !valid -> "Nomor HP tidak valid"
                    !available -> "Nomor sudah dipakai vendor lain di toko ini"
                    else -> ""
                })
            })
        }
        server.route("PUT", "", "tokoko/api/v2/vendor/management") { call ->
            val storeId = call.query["storeId"].orEmpty()
            if (server.db.table("stores")[storeId] == null) return@route wrapper(JsonArray(), false, "Toko tidak ditemukan")
            val saved = JsonArray()
            for (item in JsonParser.parseString(call.text.ifEmpty { "[]" }).asJsonArray.map { it.asJsonObject }) {
                val taken = ofStore(storeId).any { it.str("vendorId") != item.str("vendorId") && samePhone(it.str("phoneNumber"), item.str("phoneNumber")) }
                if (taken) return@route wrapper(JsonArray(), false, "Nomor sudah dipakai vendor lain di toko ini")
                val id = item.str("vendorId").ifEmpty { server.db.newId() }
                val vendor = (vendors[id] ?: JsonObject().apply { addProperty("createdAt", System.currentTimeMillis()) }).apply {
                    item.entrySet().forEach { (k, v) -> add(k, v) }
                    addProperty("vendorId", id)
                    addProperty("storeId", storeId)
                    addProperty("updatedAt", System.currentTimeMillis())
                }
                vendors[id] = vendor
                saved.add(vendor)
            }
            wrapper(saved)
        }
        server.route("GET", "", "tokoko/api/v2/vendor/management/search") { call ->
            val name = call.query["name"].orEmpty().lowercase()
            val found = ofStore(call.query["storeId"].orEmpty()).filter { name in it.str("name").lowercase() }
            Reply.ok(JsonObject().apply {
                addProperty("responseType", "SUCCESS")
                add("data", JsonObject().apply { add("vendorList", JsonArray().apply { found.forEach { add(it) } }) })
                addProperty("count", found.size)
            })
        }
        server.route("PUT", "api.example", "b2b/invoice/api/v1/vendor/bank") { call ->
            val invoice = server.db.table("invoices")[call.query["invoiceId"].orEmpty()]
                ?: return@route Reply(404, JsonObject().apply {
                    addProperty("result", false); addProperty("responseType", "NOT_FOUND"); addProperty("message", "Faktur tidak ditemukan")
                }.toString())
            val bank = call.json()
            val details = invoice.getAsJsonObject("additionalDetails") ?: JsonObject().also { invoice.add("additionalDetails", it) }
            details.add("vendorBankDetails", JsonArray().apply { add(bank) })
            vendors[invoice.str("vendorId")]?.add("bankDetails", JsonArray().apply { add(bank) })
            Reply.ok(JsonObject().apply {
                addProperty("result", true); addProperty("responseType", "SUCCESS"); addProperty("message", "Rekening vendor disimpan")
            })
        }
    }
}
