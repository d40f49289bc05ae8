package backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Base64

/**
 * Stand-in for the KYC provider's API (app.kyc.network.KycRemoteDataSource) on host kyc.example:
 * the active selfie provider (table "kyc_provider", VIDA unless a test sets another), the selfie
 * and video uploads (kept in "kyc_uploads") and the video KYC submission ("kyc_submissions").
 * Each call needs a live sign-in token ("Bearer <idToken>"), else it answers 401; a selfie sent to
 * another provider than the active one answers 422.
 */
class KycRemoteDataSourceRoutes : Routes {
    override fun register(server: StubServer) {
        val db = server.db
        server.route("GET", "kyc.example", "api/v1/kyc/providers/active") { call ->
            val user = userOf(call) ?: return@route Reply.error(401, "Unauthorized")
            Reply.ok(JsonObject().apply { addProperty("kyc_provider", activeProvider(db)); addProperty("user", user) })
        }
        server.route("POST", "kyc.example", "api/v1/kyc/{provider}/selfie") { call ->
            val user = userOf(call) ?: return@route Reply.error(401, "Unauthorized")
            if (call.params["provider"] != activeProvider(db)) return@route Reply.error(422, "provider mismatch")
            val id = db.newId()
            db.table("kyc_uploads")[id] = upload(call, user, "selfie")
            Reply.ok(JsonObject().apply { addProperty("status", "success") })
        }
        server.route("POST", "kyc.example", "api/v1/kyc/video") { call ->
            val user = userOf(call) ?: return@route Reply.error(401, "Unauthorized")
            val id = db.newId()
            db.table("kyc_uploads")[id] = upload(call, user, "video")
            Reply.ok(JsonObject().apply { addProperty("type", "video"); addProperty("attachment_id", id) })
        }
        server.route("POST", "kyc.example", "api/v1/kyc/submit") { call ->
            val user = userOf(call) ?: return@route Reply.error(401, "Unauthorized")
            val request = call.json()
            val videoId = request.get("video_upload_id")?.asString
            val known = videoId != null && db.table("kyc_uploads")[videoId] != null
            if (known) db.table("kyc_submissions")[db.newId()] = request.apply { addProperty("user", user) }
            Reply.ok(JsonObject().apply {
                addProperty("code", if (known) 200 else 400)
                addProperty("message", if (known) "submitted" else "unknown video")
            })
        }
    }

    private fun activeProvider(db: Db): String = db.table("kyc_provider")["active"]?.str("name")?.ifEmpty { null } ?: "VIDA"

    private fun upload(call: Call, user: String, kind: String) = JsonObject().apply {
        addProperty("user", user)
        addProperty("kind", kind)
        addProperty("provider", call.params["provider"] ?: "")
        addProperty("bytes", call.bytes.size)
        addProperty("fileName", Regex("filename=\"([^\"]+)\"").find(call.text)?.groupValues?.get(1) ?: "")
    }

    companion object {
        /** The signed-in user of a "Bearer <idToken>" header whose token has not expired, or null. */
        fun userOf(call: Call): String? {
            val token = call.headers["authorization"]?.removePrefix("Bearer ") ?: return null
            val parts = token.split('.')
            if (parts.size != 3) return null
            val claims = try {
                JsonParser.parseString(String(Base64.getUrlDecoder().decode(parts[1]))).asJsonObject
            } catch (e: Exception) {
                return null
            }
            if ((claims.get("exp")?.asLong ?: 0L) < System.currentTimeMillis() / 1000) return null
            return claims.get("auth_user_id")?.asString
        }
    }
}
