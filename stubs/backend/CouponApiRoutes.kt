package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Stand-in for the voucher service (app.api.service.CouponApi): a store's coupons kept in the table
 * "coupons" by coupon id. A discount code is unique within its store; a deleted coupon stays in
 * the list with deleted set. Refusals carry responseType ERROR and the message in both languages,
 * as the app's screens read them.
 */
class CouponApiRoutes : Routes {
    override fun register(server: StubServer) {
        val coupons = { server.db.table("coupons") }

        fun refuse(status: Int, message: String) = Reply(status, JsonObject().apply {
            addProperty("responseType", "ERROR")
            add("responseMessages", JsonObject().apply { addProperty("in", message); addProperty("en", message) })
        }.toString())

        fun codeTaken(coupon: JsonObject) = coupons().values.any {
            it.str("storeId") == coupon.str("storeId") && it.str("couponId") != coupon.str("couponId") &&
                !it.bool("deleted") && it.str("discountCode").equals(coupon.str("discountCode"), ignoreCase = true)
        }

        fun answer(coupon: JsonObject) = coupon.deepCopy().apply { addProperty("responseType", "SUCCESS") }

        server.route("GET", "shop.example", "tokoko/coupons/{storeId}") { call ->
            val activeOnly = call.query["activeCouponsOnly"].toBoolean()
            val list = coupons().values.filter { it.str("storeId") == call.params["storeId"] && (!activeOnly || it.bool("active")) }
            Reply.ok(JsonObject().apply {
                add("result", JsonArray().apply { list.forEach { add(it) } })
                addProperty("responseType", "SUCCESS")
            })
        }
        server.route("POST", "", "tokoko/coupons") { call ->
            val coupon = call.json()
            if (coupon.str("storeId").isEmpty() || coupon.str("discountCode").isEmpty()) return@route refuse(400, "Data voucher belum lengkap")
            if (codeTaken(coupon)) return@route refuse(400, "Kode voucher sudah dipakai")
            coupon.addProperty("usedCount", 0)
            coupon.addProperty("deleted", false)
            coupon.addProperty("createdAt", System.currentTimeMillis())
            coupons()[coupon.str("couponId")] = coupon
            Reply.ok(answer(coupon))
        }
        server.route("PUT", "", "tokoko/coupons") { call ->
            val body = call.json()
            val coupon = coupons()[body.str("couponId")] ?: return@route refuse(404, "Voucher tidak ditemukan")
            if (codeTaken(body)) return@route refuse(400, "Kode voucher sudah dipakai")
            // Every field the app sends replaces the kept one; the amounts of the other type are
            // left out of the request and so cleared.
            listOf("flatDiscount", "percentageDiscount", "maximumDiscount").forEach { coupon.remove(it) }
            body.entrySet().filter { it.key !in setOf("usedCount", "createdAt") }.forEach { coupon.add(it.key, it.value) }
            coupon.addProperty("updatedAt", System.currentTimeMillis())
            Reply.ok(answer(coupon))
        }
        server.route("DELETE", "", "tokoko/coupons/{couponId}") { call ->
            val coupon = coupons()[call.params["couponId"]] ?: return@route refuse(404, "Voucher tidak ditemukan")
            coupon.addProperty("deleted", true)
            coupon.addProperty("active", false)
            Reply.ok(JsonObject().apply {
                addProperty("responseType", "SUCCESS")
                addProperty("result", true)
            })
        }
    }
}
