package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlin.math.asin
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Stand-in for the point-of-sale order service and the couriers' rate service
 * (app.api.service.ShipperOrderApi). A buyer order becomes an order of the table "orders", in the
 * shape the order screens read; a rate is computed per courier service from the distance between
 * the store and the buyer (their coordinates, else whether their areas match) and the parcel's
 * weight in grams, rounded up to whole kilograms, with the seller's own delivery (rateId -1, priced in
 * the app) last.
 */
class ShipperOrderApiRoutes : Routes {
    /** A courier service's tariff: a base price and a price per km, each per kilogram. */
    private class Service(val company: String, val name: String, val type: String, val service: String, val base: Long, val perKm: Long)

    private val services = listOf(
        Service("jne", "JNE", "reg", "Reguler", 9000, 40),
        Service("jne", "JNE", "yes", "Yakin Esok Sampai", 18000, 60),
        Service("sicepat", "SiCepat", "reg", "Reguler", 8000, 45),
        Service("anteraja", "AnterAja", "same_day", "Same Day", 15000, 300),
    )

    override fun register(server: StubServer) {
        val orders = { server.db.table("orders") }
        val stores = { server.db.table("stores") }

        server.route("GET", "", "tokoko/shipper/v1/rates/domestic") { call ->
            val store = stores()[call.query["origin"].orEmpty()] ?: return@route Reply.error(404, "Toko tidak ditemukan")
            val destination = call.query["destination"].orEmpty()
            if (destination.isBlank()) return@route Reply.error(400, "Alamat pembeli belum diisi")
            val km = distanceKm(store, call.query["destinationCoordinate"].orEmpty())
                ?: if (store.str("addrArea").trim().equals(destination.trim(), ignoreCase = true)) 5.0 else 50.0
            val kg = ceil((call.query["weight"]?.toDoubleOrNull() ?: 0.0) / 1000.0).coerceAtLeast(1.0).toLong()
            Reply.ok(JsonArray().apply {
                services.forEachIndexed { i, s ->
                    if (s.type == "same_day" && km > 30) return@forEachIndexed
                    val price = ((s.base + s.perKm * km.toLong()) * kg + 499) / 500 * 500
                    add(JsonObject().apply {
                        addProperty("rateId", i + 1)
                        addProperty("courierCompany", s.company)
                        addProperty("courierName", s.name)
                        addProperty("courierType", s.type)
                        addProperty("serviceName", s.service)
                        addProperty("price", price.toString())
                    })
                }
                // The seller's own delivery, priced by the seller in the app (rateId -1).
                add(JsonObject().apply {
                    addProperty("rateId", -1)
                    addProperty("courierCompany", "custom")
                    addProperty("courierName", "Kurir Toko")
                    addProperty("courierType", "custom")
                    addProperty("serviceName", "Ongkir diatur penjual")
                    addProperty("price", "0")
                })
            })
        }

        server.route("POST", "", "tokoko/orders/buyer-order") { call ->
            val body = call.json()
            val items = body.getAsJsonArray("itemList")
            if (body.str("storeId").isEmpty() || items == null || items.size() == 0) return@route refuse("Pesanan belum berisi produk")
            if (body.str("name").isBlank() || body.str("phone").isBlank()) return@route refuse("Nama dan nomor telepon pembeli wajib diisi")
            val orderId = body.str("orderId").ifEmpty { server.db.newId() }
            val lines = JsonArray()
            var total = 0L
            items.forEach { element ->
                val item = element.asJsonObject
                val product = item.obj("product") ?: JsonObject()
                val lineTotal = item.long("totalDiscountedAmount").takeIf { item.has("totalDiscountedAmount") } ?: item.long("totalAmount")
                total += lineTotal
                lines.add(JsonObject().apply {
                    addProperty("orderCount", item.long("orderCount"))
                    addProperty("totalAmount", item.long("totalAmount"))
                    addProperty("totalDiscountedAmount", lineTotal)
                    add("product", JsonObject().apply {
                        addProperty("productId", product.str("productId"))
                        addProperty("productName", product.str("productName"))
                        addProperty("productDescription", product.str("description"))
                        addProperty("price", product.long("price"))
                        addProperty("priceDiscounted", product.long("priceDiscounted"))
                        addProperty("type", product.str("productType"))
                        product.get("productImage")?.let { add("productImage", it) }
                        // The chosen add-ons, as the order detail reads them and as the receipt prices them
                        // (the product's add-ons, holding only the chosen options, selected).
                        product.get("selectedAddOns")?.let { add("selectedAddOns", it); add("availableAddOns", it.deepCopy()) }
                        product.get("weight")?.let { add("weight", it) }
                    })
                })
            }
            val now = System.currentTimeMillis()
            val order = JsonObject().apply {
                addProperty("orderId", orderId)
                addProperty("storeId", body.str("storeId"))
                addProperty("status", "PENDING")
                addProperty("orderTime", now)
                add("itemList", lines)
                listOf("deliveryType", "paymentMethod", "courierCompany", "courierType", "rateName", "couponName",
                    "addrStreet", "addrArea", "addrAreaId", "addrCity", "addrCityId", "addrProvince", "addrProvinceId",
                    "addrSuburb", "addrSuburbId").forEach { key -> body.get(key)?.takeIf { !it.isJsonNull }?.let { add(key, it) } }
                body.get("rateId")?.takeIf { !it.isJsonNull }?.let { add("rateId", it) }
                addProperty("deliveryCost", body.long("deliveryCost"))
                addProperty("discountAmount", body.long("discountAmount"))
                addProperty("total_price", total + body.long("deliveryCost") - body.long("discountAmount"))
                addProperty("orderPhone", body.str("phone"))
                addProperty("isPaid", false)
                body.str("addrLatitude").toFloatOrNull()?.let { addProperty("addrLatitude", it) }
                body.str("addrLongitude").toFloatOrNull()?.let { addProperty("addrLongitude", it) }
                add("user", JsonObject().apply {
                    addProperty("name", body.str("name"))
                    addProperty("phone", body.str("phone"))
                    addProperty("address", body.str("addrStreet"))
                    addProperty("payment_method", body.str("paymentMethod").ifEmpty { "COD" })
                })
                add("orderStatusUpdates", JsonArray().apply {
                    add(JsonObject().apply { addProperty("status", "PENDING"); addProperty("createdAt", now) })
                })
            }
            orders()[orderId] = order
            Reply.ok(JsonObject().apply {
                addProperty("orderId", orderId)
                addProperty("responseType", "SUCCESS")
                addProperty("responseCode", "201")
                add("responseMessages", JsonObject().apply { addProperty("in", "Pesanan dibuat"); addProperty("en", "Order created") })
            })
        }
    }

    private fun refuse(message: String) = Reply(400, JsonObject().apply {
        addProperty("responseType", "ERROR")
        addProperty("message", message)
        add("responseMessages", JsonObject().apply { addProperty("in", message); addProperty("en", message) })
    }.toString())

    /** Great-circle km from the store's coordinates to "longitude,latitude"; null when either is unknown. */
    private fun distanceKm(store: JsonObject, coordinate: String): Double? {
        val lat1 = store.str("addrLatitude").toDoubleOrNull() ?: return null
        val lng1 = store.str("addrLongitude").toDoubleOrNull() ?: return null
        val parts = coordinate.split(',')
        val lng2 = parts.getOrNull(0)?.trim()?.toDoubleOrNull() ?: return null
        val lat2 = parts.getOrNull(1)?.trim()?.toDoubleOrNull() ?: return null
        val r = Math::toRadians
        val h = sin(r(lat2 - lat1) / 2).let { it * it } + cos(r(lat1)) * cos(r(lat2)) * sin(r(lng2 - lng1) / 2).let { it * it }
        return 2 * 6371.0 * asin(sqrt(h))
    }
}
