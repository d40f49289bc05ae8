package backend

import com.google.gson.JsonObject

/**
 * Stand-in for the owner check of the forgot-PIN flow (app.api.service.StoreOwnerOtpApi, host shop.example):
 * a code sent to a phone is kept in the table "owner_otps" (readable by a test) until it is
 * validated.
 */
class StoreOwnerOtpApiRoutes : Routes {
    override fun register(server: StubServer) {
        val codes = server.db.table("owner_otps")
        server.route("POST", "shop.example", "tokoko/api/v2/store/management/otp/send") { call ->
            val phone = call.json().str("phone")
            val known = server.db.table("stores").values.any { samePhone(it.str("phone"), phone) }
            if (known) codes[phone] = JsonObject().apply {
                addProperty("code", (1000 + kotlin.random.Random.nextInt(9000)).toString())
                addProperty("channel", call.json().str("type"))
            }
            answer(known, if (known) "" else "Nomor tidak terdaftar")
        }
        server.route("POST", "shop.example", "tokoko/api/v2/store/management/otp/validate") { call ->
            val phone = call.json().str("phone")
            val right = codes[phone]?.str("code") == call.json().str("otp")
            if (right) codes.remove(phone)
            answer(right, if (right) "" else "OTP salah")
        }
    }

    private fun answer(result: Boolean, message: String) = Reply.ok(JsonObject().apply {
        addProperty("result", result)
        addProperty("responseType", if (result) "SUCCESS" else "ERROR")
        addProperty("data", result)
        addProperty("message", message)
    })
}
