/*
 * Registers routes that create, update, delete, list and fetch categories in the db table
 * "categories". Every reply except the single fetch is a deep copy that carries a productCount,
 * counted from the store's products. Deleting a category also removes it from the products that
 * had it, and the list puts ids missing from the store's order last.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Stand-in for the category service (app.api.service.CategoryApi): categories kept in the table
 * "categories" by id. The list follows the order the store keeps in categoryIdsIndexed (set by the
 * store update), then creation order; productCount counts the category's products.
 */
class CategoryApiRoutes : Routes {
    override fun register(server: StubServer) {
        val db = server.db
        val categories = { db.table("categories") }

        fun item(category: JsonObject) = category.deepCopy().apply {
            addProperty("productCount", ProductApiRoutes.ofStore(db, category.str("storeId"))
                .count { ProductApiRoutes.categoryId(it) == category.str("categoryId") })
            addProperty("responseType", "SUCCESS")
        }

        server.route("POST", "", "tokoko/categories") { call ->
            val category = call.json()
            if (category.str("categoryName").isBlank()) return@route Reply.error(400, "Nama kategori wajib diisi")
            category.addProperty("deleted", false)
            category.addProperty("createdAt", System.currentTimeMillis())
            categories()[category.str("categoryId")] = category
            Reply.ok(item(category))
        }
        server.route("PUT", "", "tokoko/categories") { call ->
            val body = call.json()
            val category = categories()[body.str("categoryId")] ?: return@route Reply.error(404, "Kategori tidak ditemukan")
            category.addProperty("categoryName", body.str("categoryName"))
            category.add("categoryLogo", body.get("categoryLogo"))
            Reply.ok(item(category))
        }
        // Deleting a category leaves its products without one.
        server.route("DELETE", "", "tokoko/categories/{categoryId}") { call ->
            val id = call.params["categoryId"]!!
            val category = categories().remove(id) ?: return@route Reply.error(404, "Kategori tidak ditemukan")
            db.table("products").values.filter { ProductApiRoutes.categoryId(it) == id }.forEach { it.remove("category") }
            category.addProperty("deleted", true)
            Reply.ok(item(category))
        }
        server.route("GET", "", "tokoko/categories/{storeId}") { call ->
            val storeId = call.params["storeId"]!!
            val order = db.table("stores")[storeId]?.getAsJsonArray("categoryIdsIndexed")?.map { it.asString }.orEmpty()
            val list = categories().values.filter { it.str("storeId") == storeId }
                .sortedBy { order.indexOf(it.str("categoryId")).let { i -> if (i < 0) Int.MAX_VALUE else i } }
            Reply.ok(JsonArray().apply { list.forEach { add(item(it)) } })
        }
        server.route("GET", "", "tokoko/categories/{storeId}/{categoryId}") { call ->
            val category = categories()[call.params["categoryId"]]?.takeIf { it.str("storeId") == call.params["storeId"] }
                ?: return@route Reply.error(404, "Kategori tidak ditemukan")
            Reply.ok(JsonObject().apply {
                addProperty("categoryId", category.str("categoryId"))
                addProperty("categoryName", category.str("categoryName"))
                addProperty("storeId", category.str("storeId"))
                add("categoryLogo", category.get("categoryLogo"))
                addProperty("isDeleted", false)
            })
        }
    }
}
