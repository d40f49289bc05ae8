package pinlock

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.core.content.FileProvider
import app.callbacks.StoreSession
import backend.OtpApiRoutes
import backend.StubServer
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.seldeno.android.models.StoreModel
import com.seldeno.android.ui.HomeScreen
import com.tokoko.and.R
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The seller's money screens' tests: a signed-in seller whose store the stand-in server keeps. */
object SignedIn {
    const val PHONE = "081234567890"

    val session: StoreSession get() = KoinJavaComponent.get(StoreSession::class.java)

    /**
     * Puts the store in the server and the session, as sign-in leaves them; returns the server's record.
     * A given [userId] is the user whom the session's tokens name, kept as the session's user id.
     */
    fun store(server: StubServer, pin: String? = null, userId: String? = null, configure: JsonObject.() -> Unit = {}): JsonObject {
        val record = JsonObject().apply {
            addProperty("storeId", "store-1")
            addProperty("phone", PHONE)
            addProperty("storeName", "Toko Sumber Rejeki")
            addProperty("storeLink", "sumber-rejeki")
            if (pin != null) addProperty("pinLock", pin)
            configure()
        }
        server.db.table("stores")[record.get("storeId").asString] = record
        val tokens = OtpApiRoutes.issueTokens(server.db, userId ?: "user-1")
        if (userId != null) session.put(session.userIdKey, userId)
        session.setIdToken(tokens.first)
        session.setRefreshToken(tokens.second)
        session.put(session.userPhoneKey, record.get("phone").asString)
        session.saveStore(Gson().fromJson(record, StoreModel::class.java))
        return record
    }

    /**
     * The seller of the account-tab and marketing tests: user 7 with store 501, "Toko Lima". Without
     * [configure] the store has no link yet.
     */
    fun tokoLima(server: StubServer, configure: JsonObject.() -> Unit = { remove("storeLink") }) =
        store(server, userId = "7") {
            addProperty("storeId", "501"); addProperty("storeName", "Toko Lima"); addProperty("phone", "+6281200000501")
            addProperty("userId", "7")
            configure()
        }

    /**
     * The account tab as HomeScreen opens it (its `tokoko://account` link), once it shows the session's store, with the
     * home's own start (the notification permission) done.
     */
    fun accountTab(frame: Duration = Duration.ZERO): HomeScreen {
        val home = Robolectric.buildActivity(HomeScreen::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("tokoko://account"))).setup().get()
        val name = session.getStoreModel()?.storeName
        waitUntil("the account tab", frame) { home.findViewById<TextView?>(R.id.storeName)?.text?.toString() == name }
        while (shadowOf(home).nextStartedActivity != null) Unit
        return home
    }

    /** Runs the main looper until the condition holds, as [waitUntil] with what it waits for does. */
    fun waitUntil(frame: Duration = Duration.ZERO, condition: () -> Boolean) = waitUntil(null, frame, condition)

    /**
     * Runs the main looper until the condition holds: the stand-in answers on its own threads. With
     * a frame, the clock moves that far each round (screens whose frames run only as it moves).
     * [what] names the awaited state in the time-out's message.
     */
    fun waitUntil(what: String?, frame: Duration = Duration.ZERO, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(frame)
            if (condition()) return
            check(System.currentTimeMillis() < end) { if (what == null) "timed out" else "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** Waits as [waitUntil] does until [value] gives something, and returns it. */
    fun <T> waitFor(what: String, frame: Duration = Duration.ZERO, value: () -> T?): T {
        var found: T? = null
        waitUntil(what, frame) { value()?.also { found = it } != null }
        return found!!
    }

    /** FileProvider keeps the files folder of the first application that used it; each test has its own. */
    fun resetFileProvider() {
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.set(null, HashMap<String, Any>())
    }
}
