/*
 * Feeds FCM RemoteMessages to CleverTapMessageListener, created as the system would create the
 * service, and checks what the notification manager shows, what lands in the chat SDK's content
 * provider and where a new push token is saved. push() creates a new listener for every message.
 * Before each test the SDK's init provider is set up, so pushes and provider queries find the SDK
 * initialised; Koin is stopped after each test.
 */
package com.seldeno.android.analytics

import android.app.NotificationManager
import android.content.Context
import app.conversation.ChatSession
import app.ui.UiUtils
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.pushnotification.PushConstants
import com.google.firebase.messaging.RemoteMessage
import com.seldeno.android.ui.SplashScreen
import com.zoho.livechat.android.provider.ChatProvider
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.provider.ProviderContracts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pinlock.SignedIn.waitUntil

@RunWith(RobolectricTestRunner::class)
class PushMessageTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read takes the current list of posted notifications and counts include
     * every push made so far.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Before
    fun start() {
        Robolectric.setupContentProvider(MobilistenInitProvider::class.java)
    }

    @After
    fun stop() = stopKoin()

    /** The push service as the system creates it. */
    private fun listener() = Robolectric.buildService(CleverTapMessageListener::class.java).create().get()

    private fun push(vararg data: Pair<String, String>) {
        // The sender address only builds the message; the data pairs are what the listener reads.
        listener().onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(mapOf(*data)).build())
    }

    @Test
    fun aPlainPushIsShownAndItsTapOpensTheApp() {
        // The message carries leading and trailing spaces, and the shown text is expected trimmed.
        push("msg" to "  Pesanan baru masuk ", "resource_type" to "order", "resource_id" to "77")
        val shown = notifications.single()
        assertEquals("Pesanan baru masuk", shown.extras.getString("android.text"))
        // The notification's PendingIntent wraps an intent for SplashScreen, so a tap opens the
        // app through the launcher.
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(SplashScreen::class.java.name, tap.component!!.className)
    }

    @Test
    fun chatPushesAreKeptShownOrEndTheirChat() {
        // A push of the chat server for the visitor: kept in the SDK's table and shown.
        push("msg" to "Halo", "addInfo" to """{"groupid":"siq_vh","timeuuid":"u1","title":"Dukungan","targetlink":"https://shop.example/help"}""")
        // The stored row is looked up by the payload's timeuuid, "u1".
        val cursor = app.contentResolver.query(ProviderContracts.Notifications.CONTENT_URI, null, "UUID=?", arrayOf("u1"), null)!!
        assertTrue(cursor.moveToFirst())
        assertEquals("Halo", cursor.getString(cursor.getColumnIndexOrThrow("MESSAGE")))
        assertEquals("Dukungan", notifications.single().extras.getString("android.title"))

        // The end of a stored chat: it is ended and a notification says so.
        ChatProvider.syncConversation(ChatSession("c1", "ch1", "v1", 1L, 2))
        push("msg" to "Obrolan selesai", "addInfo" to """{"groupid":"siq_endchat","chid":"ch1","title":"Dukungan"}""")
        val ended = app.contentResolver.query(ProviderContracts.ConversationUri.CONTENT_URI, null, "CHATID=?", arrayOf("ch1"), null)!!
        assertTrue(ended.moveToFirst())
        // After the end push the conversation row's STATUS is expected to read 4.
        assertEquals(4, ended.getInt(ended.getColumnIndexOrThrow("STATUS")))
        // Two notifications so far: the visitor's message and the chat's end.
        assertEquals(2, notifications.size)

        // A malformed payload ("addInfo" that is no JSON object) is dropped.
        push("msg" to "x", "addInfo" to "[1]")
        // The count stays at two, so the malformed payload posts nothing.
        assertEquals(2, notifications.size)
    }

    @Test
    fun aNewPushTokenIsSavedAndHandedToCleverTap() {
        listener().onNewToken("token-1")
        // The new token is saved under "fcmid" in the app's preferences.
        assertEquals("token-1", UiUtils.getPreferences()!!.getString("fcmid", null))
        val cleverTap = CleverTapAPI.getDefaultInstance(app)!!
        // CleverTap may take the token after onNewToken returns, so its stored token is polled
        // until it matches.
        waitUntil { cleverTap.getDevicePushToken(PushConstants.PushType.FCM) == "token-1" }
    }
}
