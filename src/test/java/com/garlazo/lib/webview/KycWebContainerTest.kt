/*
 * Covers the web container screens for verification pages: the JavaScript bridge a page calls, the
 * file chooser a page opens and the selfie camera's upload. Each test starts a StubServer, makes
 * sure Koin holds a StoreSession, and saves an id token and refresh token issued by the server for
 * user 7. The camera tests build CameraKycV2Activity with its token, URLs and KYC provider as
 * extras, give it a selfie file written in place of a capture, and tap upload. They then check the
 * activity's result, the kyc_uploads table or the error the screen shows.
 */
package com.garlazo.lib.webview

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebView
import app.callbacks.StoreSession
import app.chat.tasks.JsBridge
import backend.OtpApiRoutes
import backend.StubServer
import com.garlazo.lib.webview.camera.CameraKycV2Activity
import com.garlazo.lib.webview.network.KYCProvider
import com.google.gson.JsonObject
import com.tokoko.and.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import pinlock.SignedIn

@RunWith(RobolectricTestRunner::class)
class KycWebContainerTest {
    private val server = StubServer()
    private lateinit var refreshToken: String

    @Before
    fun start() {
        // Until DukaanApp starts Koin with AppModules, the test binds the session as AppModules does.
        if (org.koin.core.context.GlobalContext.getOrNull() == null) org.koin.core.context.startKoin {
            modules(org.koin.dsl.module { single { StoreSession(RuntimeEnvironment.getApplication()) } })
        }
        server.start()
        // Signed in as the sign-in stand-in signs a seller in.
        val tokens = OtpApiRoutes.issueTokens(server.db, "7")
        // Kept for the test that passes the refresh token to the camera as its session_token.
        refreshToken = tokens.second
        KoinJavaComponent.get<StoreSession>(StoreSession::class.java).apply {
            setIdToken(tokens.first)
            setRefreshToken(tokens.second)
        }
    }

    @After
    fun stop() {
        server.stop()
        // Stopping Koin lets the next test's start() find no context and bind the session afresh.
        org.koin.core.context.stopKoin()
    }

    private fun bridgeOf(activity: Activity): JsBridge =
        shadowOf(activity.findViewById<WebView>(R.id.webView)).getJavascriptInterface("BukuWebContainer") as JsBridge

    @Test
    fun bridgeSetsTheTitleAndBackClosesThePage() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(SimpleWebViewActivity::class.java,
            Intent(app, SimpleWebViewActivity::class.java).putExtra("link", "https://help.example/kyc/").putExtra("title", "Bantuan")).setup().get()
        val bridge = bridgeOf(activity)
        // The new title shows only after the main looper runs, hence the idle before it is read.
        bridge.setTitle("Langkah 2")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Langkah 2", activity.findViewById<android.widget.TextView>(R.id.title).text.toString())
        bridge.closeWebview()
        shadowOf(Looper.getMainLooper()).idle()
        // closeWebview finishes the activity.
        assertTrue(activity.isFinishing)
    }

    private fun selfieCamera(token: String, authUrl: String?, sessionToken: String?): CameraKycV2Activity {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, CameraKycV2Activity::class.java)
            .putExtra("use_case", "BASIC_KYC").putExtra("auth_token", token).putExtra("base_url", "https://kyc.example/")
            .putExtra("auth_url", authUrl).putExtra("session_token", sessionToken).putExtra("kyc_provider", KYCProvider.VIDA)
        val activity = Robolectric.buildActivity(CameraKycV2Activity::class.java, intent).setup().get()
        // The camera is a device: its stand-in is the picture file that the capture leaves.
        activity.selfieFile = File(activity.filesDir, "selfie.jpg").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        return activity
    }

    @Test
    fun confirmedSelfieIsUploadedToTheProviderAndReturned() {
        // The session's own access token, handed to the camera as auth_token.
        val token = KoinJavaComponent.get<StoreSession>(StoreSession::class.java).getAccessToken()!!
        val activity = selfieCamera(token, null, null)
        activity.binding.btnCameraUpload.performClick()
        // The upload is asynchronous; the screen finishes once it is done.
        SignedIn.waitUntil("the upload") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val upload = server.db.table("kyc_uploads").values.single()
        assertEquals("VIDA", upload.get("provider").asString)
        // The server ties the upload to user 7, the user the tokens were issued for.
        assertEquals("7", upload.get("user").asString)
    }

    @Test
    fun expiredTokenGetsANewSessionBeforeTheUploadAndAnUnknownSessionShowsTheError() {
        val expired = "e30.eyJhdXRoX3VzZXJfaWQiOiI3IiwiZXhwIjoxfQ.x"
        // The refresh token goes in as session_token, together with an auth_url, and the test
        // expects a new session to be fetched before the upload.
        val activity = selfieCamera(expired, "https://kyc.example/", refreshToken)
        activity.binding.btnCameraUpload.performClick()
        SignedIn.waitUntil("the upload after a new session") { activity.isFinishing }
        // Exactly one upload is stored after the new session.
        assertEquals(1, server.db.table("kyc_uploads").size)

        // The same call with a session token the server does not know; the test expects
        // ErrorBottomSheet instead of an upload.
        val refused = selfieCamera(expired, "https://kyc.example/", "unknown")
        refused.binding.btnCameraUpload.performClick()
        SignedIn.waitUntil("the error sheet") { refused.supportFragmentManager.findFragmentByTag("ErrorBottomSheet") != null }
        assertNotNull(refused.supportFragmentManager.findFragmentByTag("ErrorBottomSheet"))
    }

    @Test
    fun selfieForAnotherProviderShowsTheProviderErrorDialog() {
        // The server reports ILUMA as the active provider, while the camera is set to VIDA.
        server.db.table("kyc_provider")["active"] = JsonObject().apply { addProperty("name", "ILUMA") }
        val token = KoinJavaComponent.get<StoreSession>(StoreSession::class.java).getAccessToken()!!
        val activity = selfieCamera(token, null, null)
        activity.binding.btnCameraUpload.performClick()
        SignedIn.waitUntil("the provider error") { org.robolectric.shadows.ShadowDialog.getLatestDialog() != null }
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing)
        // The mismatch stops the upload, so no row is written.
        assertEquals(0, server.db.table("kyc_uploads").size)
    }

    @Test
    fun fileInputOfThePageOpensTheChooserAndGetsThePickedFile() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(SimpleWebViewActivity::class.java,
            Intent(app, SimpleWebViewActivity::class.java).putExtra("link", "https://help.example/kyc/").putExtra("title", "Bantuan")).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webView)
        val picked = mutableListOf<Array<Uri>?>()
        // Calls the WebView's chrome client as a page's file input would; the callback records
        // what the page receives, and the file chooser params are null.
        shadowOf(webView).webChromeClient.onShowFileChooser(webView, ValueCallback<Array<Uri>> { picked.add(it) }, null)
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        // The chooser wraps a GET_CONTENT intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.action)
        val photo = Uri.parse("content://media/external/images/media/3")
        // The picked photo comes back as the result's data.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(photo))
        // The page's callback gets exactly one call, holding the one picked Uri.
        assertEquals(listOf(photo), picked.single()?.toList())
    }
}
