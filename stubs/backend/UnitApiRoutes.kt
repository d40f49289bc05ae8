/*
 * Serves unit requests from an in-memory table seeded with one built-in unit. POST and PUT reject
 * a name that another unit of the same store already has, ignoring case, with status 422. GET
 * returns the store's own units together with the built-in ones.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Stand-in for the unit service (app.api.service.UnitApi): a store's units kept in the table
 * "units" by id (the built-in ones under storeId "default_store"). Unit names are unique per store.
 */
class UnitApiRoutes : Routes {
    override fun register(server: StubServer) {
        val db = server.db
        val units = { db.table("units") }
        // The built-in unit that new products get (Products.unit, the product form's first unit).
        units()["default_pcs"] = JsonObject().apply {
            addProperty("unitId", "default_pcs"); addProperty("unitName", "Pcs"); addProperty("storeId", "default_store")
            addProperty("deleted", false)
        }

        fun sameName(unit: JsonObject) = units().values.any {
            it.str("storeId") == unit.str("storeId") && it.str("unitId") != unit.str("unitId") &&
                it.str("unitName").equals(unit.str("unitName"), ignoreCase = true)
        }

        fun reply(unit: JsonObject) = Reply.ok(unit.deepCopy().apply { addProperty("responseType", "SUCCESS") })

        server.route("POST", "", "tokoko/units") { call ->
            val unit = call.json()
            if (unit.str("unitName").isBlank()) return@route Reply.error(400, "Nama satuan wajib diisi")
            if (sameName(unit)) return@route Reply.error(422, "Satuan sudah ada")
            if (unit.str("unitId").isBlank()) unit.addProperty("unitId", db.newId())
            unit.addProperty("deleted", false)
            unit.addProperty("createdAt", System.currentTimeMillis())
            units()[unit.str("unitId")] = unit
            reply(unit)
        }
        server.route("PUT", "", "tokoko/units") { call ->
            val body = call.json()
            val unit = units()[body.str("unitId")] ?: return@route Reply.error(404, "Satuan tidak ditemukan")
            if (sameName(body)) return@route Reply.error(422, "Satuan sudah ada")
            unit.addProperty("unitName", body.str("unitName"))
            unit.addProperty("updatedAt", System.currentTimeMillis())
            reply(unit)
        }
        server.route("GET", "", "tokoko/units/{storeId}") { call ->
            // The store's own units and the built-in ones (storeId "default_store").
            val list = units().values.filter { it.str("storeId") == call.params["storeId"] || it.str("storeId") == "default_store" }
            Reply.ok(JsonObject().apply {
                add("result", JsonArray().apply { list.forEach { add(it) } })
                addProperty("responseType", "SUCCESS")
            })
        }
        server.route("GET", "", "tokoko/units/{storeId}/{unitId}") { call ->
            val unit = units()[call.params["unitId"]]?.takeIf { it.str("storeId") == call.params["storeId"] || it.str("storeId") == "default_store" }
                ?: return@route Reply.error(404, "Satuan tidak ditemukan")
            reply(unit)
        }
    }
}
