package backend

import com.google.gson.JsonObject

/**
 * Stand-in for Janus, the KYC status service (app.api.service.JanusKycApi, host api.example): a
 * seller's basic KYC, asked for by partner_user_id (the store's id, phone or user id, as the
 * callers send it). A reviewer's decision is kept in "janus_kyc" by store id; without one, a video
 * KYC sent by the store's user (the KYC provider's "kyc_submissions") is in review, and otherwise
 * KYC has not started.
 */
class JanusKycApiRoutes : Routes {
    override fun register(server: StubServer) {
        val db = server.db
        server.route("GET", "api.example", "accounts") { call ->
            val id = call.query["partner_user_id"].orEmpty()
            val digits = id.filter { it.isDigit() }
            val store = db.table("stores").values.firstOrNull { store ->
                store.str("storeId") == id || (digits.isNotEmpty() && store.str("storeId").filter { it.isDigit() } == digits) ||
                    samePhone(store.str("phone"), id) || store.str("userId") == id
            } ?: return@route Reply.error(404, "Akun tidak ditemukan")
            val storeId = store.str("storeId")
            val decided = db.table("janus_kyc")[storeId]
            val submitted = db.table("kyc_submissions").values.any { it.str("user") == store.str("userId") }
            val status = decided?.str("status") ?: if (submitted) "PENDING_VERIFICATION" else "INITIAL"
            Reply.ok(JsonObject().apply {
                addProperty("partner_user_id", id)
                addProperty("account_id", storeId)
                addProperty("status", status)
                add("basic_kyc", JsonObject().apply {
                    addProperty("status", status)
                    addProperty("kyc_tier", decided?.str("kyc_tier")?.ifEmpty { null } ?: if (status == "VERIFIED") "BASIC" else "NON_KYC")
                })
                decided?.str("kyb_status")?.takeIf { it.isNotEmpty() }?.let { kyb ->
                    add("kyb_data", JsonObject().apply { addProperty("status", kyb) })
                }
            })
        }
    }
}
