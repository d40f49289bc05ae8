package backend

import com.google.gson.JsonObject

/**
 * Stand-in for the add-customer service (app.api.service.AddCustomerApi, host shop.example): the
 * phone check of the add-customer form. A number is valid when, without its country code and
 * leading zero, it is an Indonesian mobile number (8 followed by 8 to 11 digits); it is available
 * when no customer of the store has it yet. The customers' save is StoreApiRoutes' buyer route.
 */
class AddCustomerApiRoutes : Routes {
    override fun register(server: StubServer) {
        server.route("GET", "shop.example", "tokoko/customers/phone/validate/{storeId}/{phone}") { call ->
            val storeId = call.params.getValue("storeId")
            val digits = call.params.getValue("phone").filter { it.isDigit() }.removePrefix("62").trimStart('0')
            val valid = Regex("8\\d{8,11}").matches(digits)
            val available = server.db.table("customers").values
                .none { it.str("storeId") == storeId && samePhone(it.str("phoneNumber"), digits) }
            val message = when {
                !valid -> "Nomor HP tidak valid"
                !available -> "Nomor HP sudah terdaftar sebagai pelanggan"
                else -> null
            }
            Reply.ok(JsonObject().apply {
                addProperty("responseType", "SUCCESS")
                addProperty("validPhoneNumber", valid)
                addProperty("phoneNumberAvailable", available)
                if (message != null) add("responseMessages", JsonObject().apply {
                    addProperty("in", message); addProperty("en", message)
                })
            })
        }
    }
}
