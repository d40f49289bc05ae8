package backend

import com.google.gson.JsonObject

/**
 * Stand-in for the session API (app.auth.session.SessionApi): a refresh token that the sign-in
 * issued (table "sessions") buys a new idToken and refresh token; any other answers 401. Its path
 * starts with "/" in the interface, so it arrives without a host.
 */
class SessionApiRoutes : Routes {
    override fun register(server: StubServer) {
        val db = server.db
        server.route("POST", "", "api/v1/auth/users/bacon") { call ->
            val refresh = call.json().get("token")?.asString ?: ""
            val session = db.table("sessions").remove(refresh) ?: return@route Reply.error(401, "Unauthorized")
            val tokens = OtpApiRoutes.issueTokens(db, session.str("userId"))
            Reply.ok(JsonObject().apply { addProperty("idToken", tokens.first); addProperty("refreshToken", tokens.second) })
        }
    }
}
