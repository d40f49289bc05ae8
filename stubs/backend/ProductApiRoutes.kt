package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Stand-in for the product service (app.api.service.ProductApi): a store's products kept in the
 * table "products" by product id, in the shape the app's Products model reads. Paths with a
 * leading "/" in the interface arrive without a host; the others under shop.example.
 */
class ProductApiRoutes : Routes {
    override fun register(server: StubServer) {
        val db = server.db
        val products = { db.table("products") }

        server.route("POST", "", "tokoko/products") { call ->
            val product = fromRequest(call.json())
            products()[product.str("productId")] = product
            // The form shows the message of a created product as it closes.
            Reply.ok(product.deepCopy().apply {
                add("responseMessages", JsonObject().apply { addProperty("in", "Produk berhasil ditambahkan"); addProperty("en", "Product added") })
            })
        }
        server.route("PUT", "", "tokoko/products") { call ->
            val product = fromRequest(call.json())
            val id = product.str("productId")
            if (id !in products()) return@route Reply.error(404, "Produk tidak ditemukan")
            products()[id] = product
            Reply.ok(product)
        }
        server.route("DELETE", "", "tokoko/products/{productId}") { call ->
            val product = products().remove(call.params["productId"])
                ?: return@route Reply.error(404, "Produk tidak ditemukan")
            product.addProperty("isDeleted", true)
            Reply.ok(product)
        }
        server.route("GET", "", "tokoko/products/{storeId}/{productId}") { call ->
            val product = products()[call.params["productId"]]?.takeIf { it.str("storeId") == call.params["storeId"] }
                ?: return@route Reply.error(404, "Produk tidak ditemukan")
            Reply.ok(product)
        }
        // Search by name: limit and page (a page index), pattern, storeId.
        server.route("GET", "", "tokoko/search") { call ->
            val pattern = call.query["pattern"].orEmpty()
            val found = ofStore(db, call.query["storeId"].orEmpty())
                .filter { it.str("productName").contains(pattern, ignoreCase = true) }
            Reply.ok(JsonObject().apply { add("products", page(found, call.query["page"], call.query["limit"])) })
        }
        // The filtered list: offset carries the page size and page the page index (as the app's
        // ProductRepository fills them); available, category (repeated), type, sortBy and
        // sortDirection filter and order it.
        server.route("GET", "shop.example", "tokoko/products/{storeId}/filters") { call ->
            var list = ofStore(db, call.params["storeId"]!!)
            call.query["available"]?.takeIf { it.isNotEmpty() }?.let { a -> list = list.filter { it.bool("isAvailable") == a.toBoolean() } }
            val categories = call.queryAll("category")
            if (categories.isNotEmpty()) list = list.filter { categoryId(it) in categories }
            call.query["type"]?.takeIf { it.isNotEmpty() }?.let { t -> list = list.filter { it.str("type") == t } }
            when (call.query["sortBy"]?.lowercase()) {
                "name" -> list = list.sortedBy { it.str("productName").lowercase() }
                "price" -> list = list.sortedBy { it.get("price")?.asLong ?: 0 }
            }
            if (call.query["sortDirection"].equals("DESC", ignoreCase = true)) list = list.reversed()
            Reply.ok(listResponse(page(list, call.query["page"], call.query["offset"]), list.size))
        }
        // Products whose type is not yet physical, for the bulk weight update.
        server.route("GET", "shop.example", "tokoko/products/list/type") { call ->
            val list = ofStore(db, call.query["storeId"].orEmpty()).filter { it.str("type") != "PHYSICAL" }
            Reply.ok(listResponse(page(list, call.query["page"], call.query["limit"]), list.size))
        }
        server.route("POST", "shop.example", "tokoko/products/getProductsByIds/{storeId}") { call ->
            val ids = JsonParser.parseString(call.text).asJsonArray.map { it.asString }
            val list = ids.mapNotNull { products()[it] }.filter { it.str("storeId") == call.params["storeId"] }
            Reply.ok(listResponse(JsonArray().apply { list.forEach { add(it) } }, list.size))
        }
        // Stock of several products at once.
        server.route("PATCH", "shop.example", "tokoko/product/list") { call ->
            val updated = JsonArray()
            call.json().getAsJsonArray("productDetailRequest")?.forEach { item ->
                val o = item.asJsonObject
                products()[o.str("productId")]?.let { p ->
                    p.addProperty("stock", o.get("totalStock").asDouble)
                    updated.add(p)
                }
            }
            Reply.ok(JsonObject().apply { addProperty("responseType", "SUCCESS"); add("productList", updated) })
        }
        server.route("PUT", "shop.example", "tokoko/products/bulk") { call ->
            JsonParser.parseString(call.text).asJsonArray.forEach { item ->
                val o = item.asJsonObject
                products()[o.str("productId")]?.let { p ->
                    p.addProperty("type", o.str("type"))
                    o.get("weight")?.takeIf { !it.isJsonNull }?.let { p.addProperty("weight", it.asFloat) }
                }
            }
            Reply.ok(JsonObject().apply { addProperty("responseType", "SUCCESS"); addProperty("result", true) })
        }
        server.route("PUT", "shop.example", "tokoko/products/{storeId}/physical") { call ->
            ofStore(db, call.params["storeId"]!!).forEach { it.addProperty("type", "PHYSICAL") }
            Reply.ok(JsonObject().apply { addProperty("responseType", "SUCCESS"); addProperty("result", true) })
        }
    }

    companion object {
        /** The request body (ProductApiRequest) in the shape of the Products model. */
        fun fromRequest(body: JsonObject): JsonObject {
            val product = body.deepCopy()
            rename(product, "available", "isAvailable")
            rename(product, "catalogueProduct", "isCatalogueProduct")
            rename(product, "deleted", "isDeleted")
            product.getAsJsonObject("category")?.let { rename(it, "deleted", "isDeleted") }
            return product
        }

        private fun rename(o: JsonObject, from: String, to: String) {
            o.remove(from)?.let { o.add(to, it) }
        }

        fun ofStore(db: Db, storeId: String): List<JsonObject> =
            db.table("products").values.filter { it.str("storeId") == storeId }

        fun categoryId(product: JsonObject): String? =
            product.get("category")?.takeIf { it.isJsonObject }?.asJsonObject?.str("categoryId")

        fun page(list: List<JsonObject>, page: String?, size: String?): JsonArray {
            val n = size?.toIntOrNull()?.takeIf { it > 0 } ?: 10
            val p = page?.toIntOrNull() ?: 0
            return JsonArray().apply { list.drop(p * n).take(n).forEach { add(it) } }
        }

        fun listResponse(items: JsonArray, count: Int) = JsonObject().apply {
            add("result", items)
            addProperty("count", count)
            addProperty("responseType", "SUCCESS")
        }
    }
}

internal fun JsonObject.bool(name: String): Boolean =
    get(name)?.takeIf { !it.isJsonNull }?.asBoolean ?: false
