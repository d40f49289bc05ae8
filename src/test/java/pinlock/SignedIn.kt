package pinlock

import android.os.Looper
import app.callbacks.StoreSession
import backend.OtpApiRoutes
import backend.StubServer
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.seldeno.android.models.StoreModel
import org.koin.java.KoinJavaComponent
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The seller's money screens' tests: a signed-in seller whose store the stand-in server keeps. */
object SignedIn {
    const val PHONE = "081234567890"

    val session: StoreSession get() = KoinJavaComponent.get(StoreSession::class.java)

    /** Puts the store in the server and the session, as sign-in leaves them; returns the server's record. */
    fun store(server: StubServer, pin: String? = null, configure: JsonObject.() -> Unit = {}): JsonObject {
        val record = JsonObject().apply {
            addProperty("storeId", "store-1")
            addProperty("phone", PHONE)
            addProperty("storeName", "Toko Sumber Rejeki")
            addProperty("storeLink", "sumber-rejeki")
            if (pin != null) addProperty("pinLock", pin)
            configure()
        }
        server.db.table("stores")["store-1"] = record
        val tokens = OtpApiRoutes.issueTokens(server.db, "user-1")
        session.setIdToken(tokens.first)
        session.setRefreshToken(tokens.second)
        session.put(session.userPhoneKey, PHONE)
        session.saveStore(Gson().fromJson(record, StoreModel::class.java))
        return record
    }

    /**
     * Runs the main looper until the condition holds: the stand-in answers on its own threads. With
     * a frame, the clock moves that far each round (screens whose frames run only as it moves).
     */
    fun waitUntil(frame: Duration = Duration.ZERO, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(frame)
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
