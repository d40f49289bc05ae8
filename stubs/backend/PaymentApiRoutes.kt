package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Stand-in for the payment service (app.api.service.PaymentApi): the store's transactions kept in
 * the table "transactions" (each with storeId, request_type, status and created_at), filtered by
 * the request types ("products") and statuses asked, newest first, one page of "limit" at a time.
 */
class PaymentApiRoutes : Routes {
    override fun register(server: StubServer) {
        server.route("GET", "", "tokoko/payments/{storeId}/orders/filter") { call ->
            val storeId = call.params.getValue("storeId")
            val types = call.queryAll("products").map { it.uppercase() }
            val statuses = call.queryAll("status").map { it.uppercase() }
            val limit = call.query["limit"]?.toIntOrNull() ?: 10
            val page = call.query["page"]?.toIntOrNull() ?: 1
            val mine = server.db.table("transactions").values
                .filter { it.str("storeId") == storeId }
                .filter { types.isEmpty() || it.str("request_type").uppercase() in types }
                .filter { statuses.isEmpty() || it.str("status").uppercase() in statuses }
                .sortedByDescending { it.str("created_at") }
            Reply.ok(JsonObject().apply {
                addProperty("responseType", "SUCCESS")
                addProperty("onholdTransactionsCount", mine.count { it.str("status").uppercase() != "COMPLETED" })
                add("data", JsonArray().apply { mine.drop((page - 1) * limit).take(limit).forEach { add(it) } })
            })
        }
    }
}
