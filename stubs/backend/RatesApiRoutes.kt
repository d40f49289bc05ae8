package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Stand-in for the courier rates file (app.api.service.RatesApi, host cdn.example): the couriers
 * and their services kept in "courier_rates" (three couriers to start with), sent as the JSON array
 * the app reads (logistic_name, logo_url, services with rate_id and rate_name).
 */
class RatesApiRoutes : Routes {
    override fun register(server: StubServer) {
        val couriers = server.db.table("courier_rates")
        server.route("GET", "cdn.example", "tokoko-rates.json") { _ ->
            if (couriers.isEmpty()) {
                listOf(
                    "jne" to listOf("REG" to "Reguler", "YES" to "Yakin Esok Sampai"),
                    "sicepat" to listOf("REG" to "Reguler", "BEST" to "Besok Sampai"),
                    "anteraja" to listOf("REG" to "Reguler"),
                ).forEach { (courier, services) ->
                    couriers[courier] = JsonObject().apply {
                        addProperty("logistic_name", courier.uppercase())
                        addProperty("logo_url", "https://cdn.example/logos/$courier.svg")
                        add("services", JsonArray().apply {
                            services.forEach { (code, name) ->
                                add(JsonObject().apply {
                                    addProperty("rate_id", "$courier-${code.lowercase()}")
                                    addProperty("rate_name", name)
                                    addProperty("service_name", code)
                                    addProperty("logistic_name", courier.uppercase())
                                    addProperty("min_kg", 1)
                                    addProperty("max_kg", 50)
                                })
                            }
                        })
                    }
                }
            }
            Reply.ok(JsonArray().apply { couriers.values.forEach { add(it) } })
        }
    }
}
