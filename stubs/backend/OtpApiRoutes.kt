package backend

import com.google.gson.JsonObject
import java.util.Base64
import java.util.UUID

/**
 * Stand-in for the sign-in service (app.api.service.OtpApi): issues a one-time code per phone
 * (kept in the table "otp", where a test reads it), logs in with it, and refreshes tokens. Its
 * paths start with "/" in the interface, so they arrive without a host.
 */
class OtpApiRoutes : Routes {
    override fun register(server: StubServer) {
        val db = server.db
        server.route("POST", "", "tokoko/public/api/v2/otp/send") { call ->
            val body = call.json()
            val key = body.str("countryCode") + body.str("phone")
            val record = JsonObject().apply {
                addProperty("otp", (1000..9999).random().toString())
                addProperty("token", UUID.randomUUID().toString())
                addProperty("method", body.str("method"))
            }
            db.table("otp")[key] = record
            Reply.ok(JsonObject().apply {
                addProperty("responseType", "SUCCESS")
                addProperty("message", "OTP_SENT")
                addProperty("result", true)
                addProperty("status", "200")
                add("data", JsonObject().apply {
                    addProperty("token", record.str("token"))
                    addProperty("message", "OTP_SENT")
                })
            })
        }
        server.route("POST", "", "api/v2/auth/login/standalone") { call ->
            val body = call.json()
            val key = body.str("countryCode") + body.str("phone")
            val record = db.table("otp")[key]
            if (record == null || record.str("otp") != body.str("otp") ||
                record.str("token") != call.headers["x-ops-token"]
            ) {
                return@route Reply(400, JsonObject().apply {
                    addProperty("responseType", "INVALID_OTP")
                    addProperty("message", "Kode OTP salah")
                }.toString())
            }
            db.table("otp").remove(key)
            val userId = db.table("users").values.firstOrNull { it.str("phone") == key }?.str("id")
                ?: db.newId().also { id ->
                    db.table("users")[id] = JsonObject().apply { addProperty("id", id); addProperty("phone", key) }
                }
            val tokens = issueTokens(db, userId)
            Reply.ok(JsonObject().apply {
                addProperty("success", true)
                addProperty("idToken", tokens.first)
                addProperty("sessionToken", tokens.second)
                addProperty("message", "")
                addProperty("newUser", db.table("stores").values.none { samePhone(it.str("phone"), key) })
            })
        }
        server.route("POST", "", "api/v2/auth/users/bacon") { call ->
            val session = db.table("sessions").remove(call.json().str("token"))
                ?: return@route Reply.error(401, "Sesi berakhir")
            val tokens = issueTokens(db, session.str("userId"))
            Reply.ok(JsonObject().apply {
                addProperty("idToken", tokens.first)
                addProperty("refreshToken", tokens.second)
            })
        }
    }

    companion object {
        /** An id token (a JWT whose claims the app reads; the stand-in does not sign it) and a refresh token. */
        fun issueTokens(db: Db, userId: String): Pair<String, String> {
            val enc = Base64.getUrlEncoder().withoutPadding()
            val claims = JsonObject().apply {
                addProperty("auth_user_id", userId)
                addProperty("exp", System.currentTimeMillis() / 1000 + 3600)
            }
            val idToken = enc.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".toByteArray()) + "." +
                enc.encodeToString(claims.toString().toByteArray()) + ".stand-in"
            val refresh = UUID.randomUUID().toString()
            db.table("sessions")[refresh] = JsonObject().apply { addProperty("userId", userId) }
            return idToken to refresh
        }
    }
}

internal fun JsonObject.str(name: String): String =
    get(name)?.takeIf { !it.isJsonNull }?.asString.orEmpty()

/** Phones match on their last nine digits, whatever prefix ("+62", "62", "0") they carry. */
internal fun samePhone(a: String, b: String): Boolean {
    val x = a.filter { it.isDigit() }
    val y = b.filter { it.isDigit() }
    return x.isNotEmpty() && y.isNotEmpty() && x.takeLast(9) == y.takeLast(9)
}
