package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Stand-in for the order service (app.api.service.OrderApi): orders kept in the table "orders" by
 * order id, each with its storeId; the list filters, sorts and pages them as the app asks, status
 * changes, tracking numbers, waybills and complaint answers are written back to the order.
 */
class OrderApiRoutes : Routes {
    override fun register(server: StubServer) {
        val orders = server.db.table("orders")

        server.route("GET", "", "tokoko/orders/{storeId}/filters") { call ->
            val q = call.query
            val from = q["start_date"]?.toLongOrNull() ?: 0L
            val to = q["end_date"]?.toLongOrNull() ?: 0L
            val page = (q["page"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
            val size = q["number_of_records"]?.toIntOrNull() ?: 10
            val statuses = STATUS_GROUPS[q["order_status"]]
            val list = orders.values.filter { o ->
                o.str("storeId") == call.params["storeId"] &&
                    (statuses == null || o.str("status") in statuses) &&
                    (q["delivery_type"] == null || o.str("deliveryType") == q["delivery_type"]) &&
                    (q["order_transaction_type"] == null || o.str("orderTransactionType") == q["order_transaction_type"]) &&
                    (q["phone_number"] == null || o.getAsJsonObject("buyerInfo")?.str("phone") == q["phone_number"]) &&
                    (from <= 0L || o.time() >= from) && (to <= 0L || o.time() <= to)
            }.sortedBy { it.time() }.let { if (q["order_time"] == "true") it.reversed() else it }
            Reply.ok(JsonArray().apply { list.drop((page - 1) * size).take(size).forEach { add(it) } })
        }

        server.route("GET", "", "tokoko/orders/details/{orderId}") { call ->
            orders[call.params["orderId"]]?.let { Reply.ok(it) } ?: Reply.error(404, "Pesanan tidak ditemukan")
        }

        server.route("PUT", "", "tokoko/orders/{orderId}/status") { call ->
            val order = orders[call.params["orderId"]] ?: return@route Reply.error(404, "Pesanan tidak ditemukan")
            val body = call.json()
            val status = body.str("status")
            order.addProperty("status", status)
            body.str("cancellationReason").takeIf { it.isNotEmpty() }?.let { order.addProperty("cancellationReason", it) }
            order.updates("orderStatusUpdates").add(JsonObject().apply {
                addProperty("status", status)
                addProperty("createdAt", System.currentTimeMillis())
            })
            Reply.ok(success().apply { addProperty("status", status) })
        }

        server.route("PUT", "shop.example", "tokoko/orders/{orderId}/awb") { call ->
            val order = orders[call.params["orderId"]] ?: return@route Reply.error(404, "Pesanan tidak ditemukan")
            order.addProperty("trackingID", call.query["awb"].orEmpty())
            Reply.ok(success())
        }

        server.route("PUT", "", "tokoko/orders/{orderId}/waybill/{waybillId}") { call ->
            val order = orders[call.params["orderId"]] ?: return@route Reply.error(404, "Pesanan tidak ditemukan")
            val shipment = order.getAsJsonObject("shipment") ?: JsonObject().also { order.add("shipment", it) }
            shipment.addProperty("courierWaybillId", call.params["waybillId"])
            order.addProperty("isPickupExpired", false)
            Reply.ok(JsonObject())
        }

        server.route("GET", "", "tokoko/orders/{orderId}/complain") { call ->
            orders[call.params["orderId"]]?.getAsJsonObject("complain")?.let { Reply.ok(it) }
                ?: Reply.error(404, "Komplain tidak ditemukan")
        }

        server.route("PUT", "", "tokoko/orders/{orderId}/complain/status") { call ->
            val complaint = orders[call.params["orderId"]]?.getAsJsonObject("complain")
                ?: return@route Reply.error(404, "Komplain tidak ditemukan")
            val body = call.json()
            val status = body.str("status")
            complaint.addProperty("complainStatus", status)
            listOf("rejectionReason", "rejectionExplanation").forEach { key ->
                body.get(key)?.takeUnless { it.isJsonNull }?.let { complaint.add(key, it) }
            }
            body.get("rejectionEvidences")?.takeUnless { it.isJsonNull }?.let { complaint.add("rejectionEvidences", it) }
            complaint.updates("complainStatusUpdates").add(JsonObject().apply {
                addProperty("status", status)
                addProperty("createdAt", System.currentTimeMillis())
            })
            Reply.ok(complaint.deepCopy().apply { success().entrySet().forEach { add(it.key, it.value) } })
        }

        server.route("GET", "shop.example", "tokoko/orders/active-orders-with-complains/{storeId}") { call ->
            Reply.ok(JsonArray().apply {
                orders.values.filter { it.str("storeId") == call.params["storeId"] && it.has("complain") }.forEach { add(it) }
            })
        }
    }

    private fun JsonObject.time(): Long = get("orderTime")?.asLong ?: 0L

    private fun JsonObject.updates(key: String): JsonArray =
        getAsJsonArray(key) ?: JsonArray().also { add(key, it) }

    private fun success() = JsonObject().apply {
        addProperty("responseStatus", "SUCCESS")
        addProperty("responseType", "SUCCESS")
        add("responseMessages", JsonObject().apply {
            addProperty("in", "Berhasil")
            addProperty("en", "Success")
        })
    }

    companion object {
        /** The order statuses that each status filter of the app (OrderStatusApi) covers. */
        val STATUS_GROUPS = mapOf(
            "NEW_ORDERS" to listOf("PENDING", "ACCEPTED", "IN_PROCESS"),
            "SENT_ORDERS" to listOf("IN_DELIVERY", "READY_TO_PICKUP", "DELIVERED"),
            "FINISHED_ORDERS" to listOf("COMPLETED"),
            "CANCELED_ORDERS" to listOf("CANCELED", "REJECTED"),
        )
    }
}
