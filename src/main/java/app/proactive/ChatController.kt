/*
 * Keeps a single shared chat controller, tells chat screens to refresh or end a timer through
 * local broadcasts, and turns a visitor hashtable into a VisitorInfo. The application from
 * MobilistenInitProvider gates everything: sendChatRefresh sends nothing without it, and the lazy
 * session store needs it on first access. Shared stores and preferences are resolved lazily, so
 * none is looked up until first read.
 */
package app.proactive

import android.app.Application
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.data.NetworkModule
import app.session.SessionStore
import app.ui.util.NullChecks
import app.ui.util.VibrationHelper
import chat.conversations.WmsConversationsEventsHandler
import chat.message.MessageEntity
import com.zoho.livechat.android.provider.MobilistenInitProvider
import messages.local.MessagesLocalDataSource
import visitor.VisitorInfo
import java.util.Hashtable

/**
 * Singleton that holds the shared chat dependencies and the chat refresh helpers.
 */
class ChatController private constructor() {

    companion object {
        private var instance: ChatController? = null
        private val lock = Any()

        /**
         * The unlocked first check avoids locking once the instance exists, and the second check
         * inside the lock stops two racing threads from each creating one.
         */
        fun getInstance(): ChatController = instance ?: synchronized(lock) {
            instance ?: ChatController().also { instance = it }
        }
    }

    /**
     * Broadcasts a "chat should refresh" to the active chat screens.
     *
     * Optionally vibrates and asks for the "connected to" banner, and can also
     * broadcast an end of the chat timer.
     */
    fun sendChatRefresh(
        chid: String?,
        msgMedata: MessageEntity?,
        endChatOnRefresh: Boolean = false,
        showBannerOnRefresh: Boolean = false
    ) {
        // Without an application there is no context for LocalBroadcastManager, so the method
        // returns without sending anything.
        val applicationContext = getApplication() ?: return
        // Both intents share the "receivelivechat" action, so receivers tell them apart only by
        // the "message" extra: "refreshchat" or "endchattimer".
        val updateIntent = Intent("receivelivechat").apply {
            putExtra("message", "refreshchat")
            // The "chid" extra is added only when chid is non-null, so receivers can use its
            // presence as a test.
            if (chid != null) {
                putExtra("chid", chid)
            }

            if (showBannerOnRefresh && NullChecks.isNotEmpty(null)) {
                VibrationHelper.vibrate(applicationContext, longArrayOf(0L, 120L, 1000L, 0L))
                putExtra("show_connected_to_banner", true)
                putExtra("attender_name", null as String?)
            }
        }
        // The refresh broadcast is always sent first, and the end-timer broadcast follows only
        // when endChatOnRefresh is true.
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(updateIntent)
        if (endChatOnRefresh) {
            val endIntent = Intent("receivelivechat").apply {
                putExtra("message", "endchattimer")
            }
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(endIntent)
        }
    }

    /**
     * Builds a [VisitorInfo] object from a visitor info [Hashtable].
     *
     * The known keys are read, but their values are not stored in the result.
     *
     * @param visIn Visitor info hashtable.
     */
    fun buildVisitorInfo(visIn: Hashtable<String, Any>): VisitorInfo {
        val visitorInfo = VisitorInfo()
        // An empty table yields a freshly constructed VisitorInfo with nothing read.
        if (NullChecks.isEmpty(visIn)) {
            return visitorInfo
        }

        // Each key is read only when present, so toString is never called on a null value.
        if (visIn["name"] != null) visIn["name"].toString()
        if (visIn["email"] != null) visIn["email"].toString()
        if (visIn["phone"] != null) visIn["phone"].toString()
        if (visIn["browser"] != null) visIn["browser"].toString()
        if (visIn["os"] != null) visIn["os"].toString()
        if (visIn["ip"] != null) visIn["ip"].toString()
        if (visIn["ccode"] != null) visIn["ccode"].toString()
        if (visIn["se"] != null) visIn["se"].toString()
        if (visIn["sk"] != null) visIn["sk"].toString()
        if (visIn["region"] != null) visIn["region"].toString()
        if (visIn["state"] != null) visIn["state"].toString()
        if (visIn["city"] != null) visIn["city"].toString()
        // The count-like keys chats, visits and noofdays are parsed with NullChecks.parseLong
        // rather than kept as text.
        if (visIn["chats"] != null) NullChecks.parseLong(visIn["chats"].toString())
        if (visIn["visits"] != null) NullChecks.parseLong(visIn["visits"].toString())
        if (visIn["noofdays"] != null) NullChecks.parseLong(visIn["noofdays"].toString())
        if (visIn["totaltime"] != null) visIn["totaltime"].toString()
        // fintime and lvtime are parsed as longs and wrapped in java.util.Date, which reads the
        // number as milliseconds since the epoch.
        if (visIn["fintime"] != null) java.util.Date(NullChecks.parseLong(visIn["fintime"].toString()))
        if (visIn["lvtime"] != null) java.util.Date(NullChecks.parseLong(visIn["lvtime"].toString()))
        return visitorInfo
    }

    // ---- Shared State Slices ----

    private val chatState: MessagesLocalDataSource by lazy { MessagesLocalDataSource.getInstance() }
    /**
     * The !! means the first read throws NullPointerException if no application is available yet.
     */
    private val sessionStore: SessionStore by lazy { SessionStore.getInstance(getApplication()!!) }
    private val networkModule by lazy { NetworkModule }

    private val preferences by lazy {
        WmsConversationsEventsHandler.getPreferences()
    }

    /**
     * This returns null when the init provider has no application, so callers must handle that
     * case.
     */
    fun getApplication(): Application? = MobilistenInitProvider.application()
}
