/*
 * Registers invoice, payment, search and checkout routes on host api.example, all working on db
 * tables whose JsonObjects are edited in place. Creating an invoice or replacing a draft goes
 * through newInvoice, which copies the body, sets a reference number padded to five digits and
 * copies supplier fields from the matching store. Any paymentInfo sent with it is then recorded by
 * addPayment. Every payment add, edit or delete ends in settle, which recomputes the status from
 * the summed amounts unless the invoice is DRAFT or CANCELLED: a 100 invoice with 40 paid is
 * PARTIALLY_PAID, and it becomes PAID once 100 is paid. The list and the summary see only invoices
 * of stores whose phone matches the user named in the bearer token's payload, and the list pages
 * by pageNo and pageSize, so 23 matches at size 10 give totalPages 3. The long helper reads
 * numbers or numeric strings through a double, so 12.7 gives 12, and it gives 0 when the field is
 * absent or null.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Stand-in for the invoice service (invoice2.InvoiceApi, host api.example): invoices in the table
 * "invoices" by id (each with its payments under "paymentInfoList"), online checkouts in
 * "checkouts" by payment id. Invoices belong to the signed-in seller's store (found through the
 * token's auth_user_id and the user's phone) and are listed, searched and summed from there.
 * Customer and product search read the tables "customers" and "products".
 */
class InvoiceApiRoutes : Routes {
    override fun register(server: StubServer) {
        val db = server.db
        val host = "api.example"
        val base = "b2b/invoice/api/v1"

        server.route("GET", host, "$base/supplier/list") { call ->
            val status = call.query["status"].orEmpty()
            val query = call.query["query"].orEmpty().lowercase()
            val payable = call.query["invoicePayable"] == "true"
            val paymentType = call.query["paymentType"]
            val pageNo = call.query["pageNo"]?.toIntOrNull() ?: 0
            val pageSize = call.query["pageSize"]?.toIntOrNull() ?: 10
            val all = invoicesOf(db, call).filter { inv ->
                inv.bool("invoicePayable") == payable &&
                    (status.isEmpty() || inv.str("status") == status) &&
                    (paymentType == null || inv.str("paymentType") == paymentType) &&
                    (query.isEmpty() || listOf("referenceNumber", "customerName", "vendorName")
                        .any { inv.str(it).lowercase().contains(query) })
            }.sortedByDescending { it.str("id").toLongOrNull() ?: 0L }
            val page = all.drop(pageNo * pageSize).take(pageSize)
            Reply.ok(success(JsonObject().apply {
                add("invoiceList", JsonArray().apply { page.forEach { add(it) } })
                add("pagination", JsonObject().apply {
                    addProperty("pageNo", pageNo)
                    addProperty("pageSize", pageSize)
                    addProperty("totalElements", all.size)
                    addProperty("totalPages", (all.size + pageSize - 1) / pageSize)
                })
            }))
        }

        server.route("GET", host, "$base/analytics/summary") { call ->
            val payable = call.query["invoicePayable"] == "true"
            val mine = invoicesOf(db, call).filter {
                it.bool("invoicePayable") == payable && it.str("status") != "DRAFT" && it.str("status") != "CANCELLED"
            }
            val paid = mine.filter { it.str("status") == "PAID" }
            val received = mine.sumOf { paidAmount(it) }
            Reply.ok(success(JsonObject().apply {
                addProperty("totalSales", mine.sumOf { it.long("totalCost") }.toDouble())
                addProperty("totalUnpaidSales", mine.sumOf { it.long("totalCost") - paidAmount(it) }.toDouble())
                addProperty("totalPaidSales", paid.sumOf { it.long("totalCost") }.toDouble())
                addProperty("totalPaidInvoices", paid.size)
                addProperty("totalMoneyReceived", received.toDouble())
                addProperty("totalPaymentsRecorded", mine.sumOf { it.getAsJsonArray("paymentInfoList").size() })
            }))
        }

        server.route("GET", host, "$base/{invoiceId}") { call ->
            val invoice = db.table("invoices")[call.params["invoiceId"]]
                ?: return@route Reply.error(404, "Invoice tidak ditemukan")
            Reply.ok(success(invoice))
        }

        server.route("POST", host, base) { call ->
            val body = call.json()
            val id = db.newId()
            val invoice = newInvoice(db, id, body)
            db.table("invoices")[id] = invoice
            body.obj("paymentInfo")?.let { addPayment(db, invoice, it) }
            Reply.ok(success(id))
        }

        server.route("PUT", host, "$base/draft/{draftId}") { call ->
            val old = db.table("invoices")[call.params["draftId"]]
                ?: return@route Reply.error(404, "Invoice tidak ditemukan")
            if (old.str("status") != "DRAFT") return@route statusError("Hanya draf yang bisa diubah")
            val body = call.json()
            val invoice = newInvoice(db, old.str("id"), body).apply {
                addProperty("referenceNumber", old.str("referenceNumber"))
                addProperty("createdAt", old.str("createdAt"))
            }
            db.table("invoices")[old.str("id")] = invoice
            body.obj("paymentInfo")?.let { addPayment(db, invoice, it) }
            Reply.ok(successMessage("Draf disimpan"))
        }

        server.route("DELETE", host, "$base/draft/{draftId}") { call ->
            val invoice = db.table("invoices")[call.params["draftId"]]
                ?: return@route Reply.error(404, "Invoice tidak ditemukan")
            if (invoice.str("status") != "DRAFT") return@route statusError("Hanya draf yang bisa dihapus")
            db.table("invoices").remove(invoice.str("id"))
            Reply.ok(successMessage("Draf dihapus"))
        }

        server.route("PUT", host, "$base/inv/{invoiceId}/cancel") { call ->
            val invoice = db.table("invoices")[call.params["invoiceId"]]
                ?: return@route Reply.error(404, "Invoice tidak ditemukan")
            if (invoice.str("status") == "PAID" || invoice.str("status") == "CANCELLED") {
                return@route statusError("Invoice ini tidak bisa dibatalkan")
            }
            invoice.addProperty("status", "CANCELLED")
            invoice.addProperty("lastModifiedAt", now())
            Reply.ok(successMessage("Invoice dibatalkan"))
        }

        server.route("POST", host, "$base/payment") { call ->
            val body = call.json()
            val invoice = db.table("invoices")[body.str("invoiceId")]
                ?: return@route Reply.error(404, "Invoice tidak ditemukan")
            val amount = body.long("amount")
            if (amount <= 0 || amount > invoice.long("totalCost") - paidAmount(invoice)) {
                return@route statusError("Jumlah pembayaran tidak valid")
            }
            addPayment(db, invoice, body)
            Reply.ok(successMessage("Pembayaran dicatat"))
        }

        server.route("PUT", host, "$base/payment/{paymentId}") { call ->
            val body = call.json()
            val (invoice, payment) = findPayment(db, call.params["paymentId"].orEmpty())
                ?: return@route Reply.error(404, "Pembayaran tidak ditemukan")
            val amount = body.long("amount")
            if (amount <= 0 || amount > invoice.long("totalCost") - paidAmount(invoice) + payment.long("amount")) {
                return@route statusError("Jumlah pembayaran tidak valid")
            }
            payment.addProperty("amount", amount)
            body.str("paymentMethod").takeIf { it.isNotEmpty() }?.let { payment.addProperty("method", it) }
            body.str("paymentDateTime").takeIf { it.isNotEmpty() }?.let { payment.addProperty("receivedAt", it) }
            settle(invoice)
            Reply.ok(successMessage("Pembayaran diubah"))
        }

        server.route("DELETE", host, "$base/payment/{paymentId}") { call ->
            val (invoice, payment) = findPayment(db, call.params["paymentId"].orEmpty())
                ?: return@route Reply.error(404, "Pembayaran tidak ditemukan")
            if (invoice.str("id") != call.query["invoiceId"]) return@route Reply.error(404, "Pembayaran tidak ditemukan")
            invoice.getAsJsonArray("paymentInfoList").remove(payment)
            settle(invoice)
            Reply.ok(successMessage("Pembayaran dihapus"))
        }

        server.route("GET", host, "tokoko/search/searchCustomer/{storeId}") { call ->
            val name = call.query["name"].orEmpty().lowercase()
            val limit = call.query["limit"]?.toIntOrNull() ?: 25
            val page = call.query["page"]?.toIntOrNull() ?: 0
            val found = db.table("customers").values
                .filter { it.str("storeId") == call.params["storeId"] && it.str("name").lowercase().contains(name) }
                .sortedByDescending { it.long("createdAt") }
            Reply.ok(JsonObject().apply {
                addProperty("responseType", "SUCCESS")
                addProperty("count", found.size)
                add("response", JsonArray().apply { found.drop(page * limit).take(limit).forEach { add(it) } })
            })
        }

        server.route("GET", host, "tokoko/search") { call ->
            val pattern = call.query["pattern"].orEmpty().lowercase()
            val limit = call.query["limit"]?.toIntOrNull() ?: 25
            val page = call.query["page"]?.toIntOrNull() ?: 0
            val found = db.table("products").values
                .filter { it.str("storeId") == call.query["storeId"] && it.str("name").lowercase().contains(pattern) }
            Reply.ok(JsonObject().apply {
                addProperty("responseType", "SUCCESS")
                addProperty("productsCount", found.size)
                add("products", JsonArray().apply { found.drop(page * limit).take(limit).forEach { add(it) } })
            })
        }

        server.route("POST", host, "tokoko/api/v2/payment/checkout") { call ->
            val invoice = db.table("invoices")[call.query["paymentId"]]
                ?: return@route Reply.error(404, "Invoice tidak ditemukan")
            val checkout = JsonObject().apply {
                addProperty("paymentId", invoice.str("id"))
                addProperty("amount", call.json().long("amount"))
                addProperty("currentStatus", "PENDING")
                addProperty("checkoutPage", "https://pay.example/checkout/${invoice.str("id")}")
                addProperty("expiredAt", iso(System.currentTimeMillis() + 24 * 3600 * 1000L))
                add("beneficiaryDetails", call.json().obj("beneficiaryDetails") ?: JsonNull.INSTANCE)
            }
            db.table("checkouts")[invoice.str("id")] = checkout
            invoice.addProperty("paymentType", "DIGITAL")
            Reply.ok(success(checkout))
        }

        server.route("GET", host, "tokoko/api/v2/payment/status") { call ->
            val checkout = db.table("checkouts")[call.query["paymentId"]]
                ?: return@route Reply.error(404, "Pembayaran tidak ditemukan")
            Reply.ok(success(JsonObject().apply {
                add("transactionDetails", JsonObject().apply {
                    addProperty("paymentId", checkout.str("paymentId"))
                    addProperty("amount", checkout.str("amount"))
                    addProperty("currentStatus", checkout.str("currentStatus"))
                    addProperty("paymentUrl", checkout.str("checkoutPage"))
                    addProperty("ucLinkExpiryAt", checkout.str("expiredAt"))
                    addProperty("createdAt", checkout.str("expiredAt"))
                })
            }))
        }
    }

    private fun newInvoice(db: Db, id: String, body: JsonObject) = body.deepCopy().apply {
        remove("paymentInfo")
        addProperty("id", id)
        addProperty("referenceNumber", "INV/" + id.padStart(5, '0'))
        addProperty("status", body.str("status").ifEmpty { "UNPAID" })
        addProperty("createdAt", now())
        addProperty("lastModifiedAt", now())
        add("paymentInfoList", JsonArray())
        add("invoiceDocumentUrl", body.get("invoiceDocumentUrl")?.takeIf { it.isJsonArray } ?: JsonArray())
        add("additionalDetails", JsonObject().apply {
            addProperty("vendorAddress", body.str("vendorAddress"))
            add("vendorBankDetails", JsonArray().apply { body.obj("vendorBankDetails")?.let { add(it) } })
        })
        db.table("stores")[body.str("storeId")]?.let { store ->
            addProperty("supplierStoreId", store.str("storeId"))
            addProperty("supplierStoreName", store.str("storeName"))
            addProperty("supplierPhoneNumber", store.str("phone"))
            addProperty("supplierStoreAddress", store.str("address"))
        }
    }

    /** Records a payment ("amount", "paymentMethod", "paymentDateTime", "paymentType") and settles the invoice. */
    private fun addPayment(db: Db, invoice: JsonObject, body: JsonObject) {
        invoice.getAsJsonArray("paymentInfoList").add(JsonObject().apply {
            addProperty("id", db.newId())
            addProperty("amount", body.long("amount"))
            addProperty("method", body.str("paymentMethod"))
            addProperty("type", body.str("paymentType").ifEmpty { "MANUAL" })
            addProperty("receivedAt", body.str("paymentDateTime").ifEmpty { now() })
        })
        invoice.addProperty("paymentMethod", body.str("paymentMethod"))
        settle(invoice)
    }

    /** The status follows the payments: none unpaid, some partly paid, the total paid. */
    private fun settle(invoice: JsonObject) {
        if (invoice.str("status") != "DRAFT" && invoice.str("status") != "CANCELLED") {
            val paid = paidAmount(invoice)
            invoice.addProperty("status", when {
                paid <= 0 -> "UNPAID"
                paid >= invoice.long("totalCost") -> "PAID"
                else -> "PARTIALLY_PAID"
            })
            if (paid >= invoice.long("totalCost")) invoice.addProperty("paymentDateTime", now())
        }
        invoice.addProperty("lastModifiedAt", now())
    }

    private fun findPayment(db: Db, paymentId: String): Pair<JsonObject, JsonObject>? {
        for (invoice in db.table("invoices").values) {
            val payment = invoice.getAsJsonArray("paymentInfoList").map { it.asJsonObject }
                .firstOrNull { it.str("id") == paymentId }
            if (payment != null) return invoice to payment
        }
        return null
    }

    private fun paidAmount(invoice: JsonObject): Long =
        invoice.getAsJsonArray("paymentInfoList").sumOf { it.asJsonObject.long("amount") }

    /** The seller's invoices: those of the store whose phone is the signed-in user's. */
    private fun invoicesOf(db: Db, call: Call): List<JsonObject> {
        val token = call.headers["authorization"].orEmpty().removePrefix("Bearer ")
        val userId = runCatching {
            val claims = String(Base64.getUrlDecoder().decode(token.split('.')[1]))
            com.google.gson.JsonParser.parseString(claims).asJsonObject.str("auth_user_id")
        }.getOrNull()
        val phone = db.table("users")[userId]?.str("phone")
        val storeIds = db.table("stores").values.filter { phone != null && samePhone(it.str("phone"), phone) }
            .map { it.str("storeId") }.toSet()
        return db.table("invoices").values.filter { it.str("storeId") in storeIds }
    }

    private fun success(data: Any) = JsonObject().apply {
        addProperty("result", true)
        addProperty("responseType", "SUCCESS")
        when (data) {
            is JsonElement -> add("data", data)
            else -> addProperty("data", data.toString())
        }
    }

    private fun successMessage(message: String) = JsonObject().apply {
        addProperty("result", true)
        addProperty("responseType", "SUCCESS")
        addProperty("message", message)
    }

    private fun statusError(message: String) = Reply(400, JsonObject().apply {
        addProperty("responseType", "INVALID_STATUS")
        add("responseMessages", JsonObject().apply {
            addProperty("in", message)
            addProperty("en", message)
        })
    }.toString())

    private fun now() = iso(System.currentTimeMillis())

    private fun iso(millis: Long): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millis))
}

internal fun JsonObject.obj(name: String): JsonObject? = get(name)?.takeIf { it.isJsonObject }?.asJsonObject

internal fun JsonObject.long(name: String): Long =
    get(name)?.takeIf { !it.isJsonNull }?.asString?.toDoubleOrNull()?.toLong() ?: 0L

