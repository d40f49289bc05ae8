package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Stand-in for the global product catalogue (app.api.service.ProductCatalogueApi): catalogue
 * items kept in the table "catalogue" by productId (put there by a test); adding items copies
 * them into the store's products.
 */
class ProductCatalogueApiRoutes : Routes {
    override fun register(server: StubServer) {
        val db = server.db

        server.route("POST", "", "catalogue/products/filter") { call ->
            val body = call.json()
            val text = body.str("text")
            val list = db.table("catalogue").values.filter {
                (body.str("category").isEmpty() || it.str("category") == body.str("category")) &&
                    (body.str("subcategory").isEmpty() || it.str("subCategory") == body.str("subcategory")) &&
                    it.str("productName").contains(text, ignoreCase = true)
            }
            val offset = body.get("offset")?.asInt ?: 0
            val limit = body.get("limit")?.asInt ?: 20
            Reply.ok(JsonArray().apply { list.drop(offset).take(limit).forEach { add(it) } })
        }
        // Adds the chosen items, and every item of the chosen sub-categories, to the store.
        server.route("POST", "", "catalogue/products") { call ->
            val body = call.json()
            val ids = body.getAsJsonArray("prodIds")?.map { it.asString }.orEmpty()
            val subs = body.getAsJsonArray("allFromSubcategories")?.map { it.asString }.orEmpty()
            val storeId = body.str("storeId")
            val category = body.str("targetCategoryId").takeIf { it.isNotEmpty() }?.let { db.table("categories")[it] }
            db.table("catalogue").values.filter { it.str("productId") in ids || it.str("subCategory") in subs }.forEach { item ->
                val id = db.newId() + "-" + item.str("productId")
                db.table("products")[id] = JsonObject().apply {
                    addProperty("productId", id)
                    addProperty("productName", item.str("productName"))
                    addProperty("productDescription", item.str("productDescription"))
                    addProperty("price", item.get("price")?.asLong ?: 0)
                    add("productImage", JsonArray().apply {
                        item.getAsJsonArray("images")?.forEach { img -> add(img.asJsonObject.get("url") ?: img) }
                    })
                    addProperty("storeId", storeId)
                    addProperty("isAvailable", true)
                    addProperty("isCatalogueProduct", true)
                    addProperty("type", "PHYSICAL")
                    addProperty("unit", "default_pcs")
                    category?.let { c ->
                        add("category", JsonObject().apply {
                            addProperty("categoryId", c.str("categoryId")); addProperty("categoryName", c.str("categoryName"))
                            addProperty("storeId", storeId)
                        })
                    }
                }
            }
            Reply.ok(JsonObject().apply { addProperty("responseType", "SUCCESS"); addProperty("status", "SUCCESS") })
        }
    }
}
