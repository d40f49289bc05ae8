/*
 * Drives the video KYC flow under Robolectric against a StubServer. Before each test it issues a
 * token pair for user "7", stores the first as the session's id token and keeps the second for
 * refresh. The first test follows the page's JS bridge call through the camera screen, a simulated
 * recording and the preview's upload, then the camera's result back to the page's host. The second
 * builds the camera screen directly with the fixed token in `expired` and shows that a valid
 * session token leads to a submission while an unknown one shows an error.
 */
package com.garlazo.lib.webview.kyc

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.callbacks.StoreSession
import app.chat.tasks.JsBridge
import backend.OtpApiRoutes
import backend.StubServer
import com.garlazo.lib.webview.camera.VideoKycActivity
import com.seldeno.android.ui.kyc.KycKybWebViewLandingActivity
import com.tokoko.and.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import pinlock.SignedIn

@RunWith(RobolectricTestRunner::class)
class VideoKycTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own server
     * object.
     */
    private val server = StubServer()
    /**
     * The second token of the issued pair; the second test passes it as the camera's session_token
     * so the session can be renewed.
     */
    private lateinit var refreshToken: String

    @Before
    fun start() {
        server.start()
        val tokens = OtpApiRoutes.issueTokens(server.db, "7")
        refreshToken = tokens.second
        // Koin is read statically here, which works because Robolectric creates the application,
        // and with it the Koin graph, before @Before runs.
        KoinJavaComponent.get<StoreSession>(StoreSession::class.java).setIdToken(tokens.first)
    }

    @After
    fun stop() {
        server.stop()
        // Each Robolectric test creates a new application that starts Koin again, and starting
        // Koin twice fails, so the global context is stopped after every test.
        stopKoin()
    }

    /** The camera is a device: its stand-in is the video file that the recording leaves. */
    private fun recorded(camera: VideoKycActivity): Intent {
        // Writes 6000 bytes, each index truncated to a byte (so index 200 becomes -56), into the
        // file name the camera writes to, giving the upload non-empty content without CameraX.
        val video = File(camera.outputDirectory, "video_kyc_1.mp4").apply { writeBytes(ByteArray(6000) { it.toByte() }) }
        // Calling the recording callback directly takes the place of a real recording; the camera
        // answers by starting the preview for a result, which the next line reads.
        camera.onVideoRecorded(video)
        val preview = shadowOf(camera).nextStartedActivityForResult.intent
        assertEquals(VideoKycPreviewActivity::class.java.name, preview.component?.className)
        // The preview intent is returned so callers can build the preview from it and later hand
        // it back to the camera as the request of the result.
        return preview
    }

    @Test
    fun videoAskedByThePageIsRecordedUploadedAndSubmitted() {
        val app = RuntimeEnvironment.getApplication()
        // Granted while the landing handles the bridge call, then denied again before the camera
        // screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val landing = Robolectric.buildActivity(KycKybWebViewLandingActivity::class.java, KycKybWebViewLandingActivity.newIntent(app)).setup().get()
        // The page's script interface is registered on the WebView under "BukuWebContainer"; the
        // cast lets the test call it as page script would.
        val bridge = shadowOf(landing.findViewById<WebView>(R.id.webView)).getJavascriptInterface("BukuWebContainer") as JsBridge
        // "doc-9" is checked later as the submission's doc_id, the name as the camera screen's
        // text, and the true flag comes back as is_from_qris in the camera's result.
        bridge.openVideo("doc-9", true, "BUDI SANTOSO")
        var asked: Intent? = null
        // The camera may be started after the call returns, so the next started activity is polled
        // until there is one, and its intent is kept.
        SignedIn.waitUntil("the video camera") { shadowOf(landing).nextStartedActivityForResult?.also { asked = it.intent } != null }
        assertEquals(VideoKycActivity::class.java.name, asked!!.component?.className)

        // CameraX does not run here: without the permissions the camera screen waits for them.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        // Built from the exact intent the landing started, so every extra reaches the camera as
        // the landing set it.
        val camera = Robolectric.buildActivity(VideoKycActivity::class.java, asked).setup().get()
        assertEquals("BUDI SANTOSO", camera.findViewById<TextView>(R.id.tvKtpName).text.toString())
        camera.findViewById<View>(R.id.btnRecord).performClick()
        assertTrue(camera.findViewById<View>(R.id.btnSubmit).isEnabled)
        camera.findViewById<View>(R.id.btnSubmit).performClick()
        val previewIntent = recorded(camera)

        val preview = Robolectric.buildActivity(VideoKycPreviewActivity::class.java, previewIntent).setup().get()
        preview.findViewById<View>(R.id.btnUpload).performClick()
        SignedIn.waitUntil("the submission") { preview.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(preview).resultCode)
        val upload = server.db.table("kyc_uploads").entries.single()
        assertEquals("video", upload.value.get("kind").asString)
        val submitted = server.db.table("kyc_submissions").values.single()
        assertEquals("doc-9", submitted.get("doc_id").asString)
        // The submission refers to the upload by its table key, which ties the one video upload to
        // the one submission.
        assertEquals(upload.key, submitted.get("video_upload_id").asString)

        // The preview's success closes the camera with the page's flag, which the page's host receives.
        shadowOf(camera).receiveResult(previewIntent, Activity.RESULT_OK, null)
        assertTrue(camera.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
        assertTrue(shadowOf(camera).resultIntent.getBooleanExtra("is_from_qris", false))
    }

    @Test
    fun expiredTokenGetsANewSessionAndARefusedOneShowsTheError() {
        val app = RuntimeEnvironment.getApplication()
        val expired = "e30.eyJhdXRoX3VzZXJfaWQiOiI3IiwiZXhwIjoxfQ.x"
        // Every camera built here carries the same doc id, token and URLs; only the session token
        // differs between the two halves of the test.
        fun camera(sessionToken: String) = Robolectric.buildActivity(VideoKycActivity::class.java,
            Intent(app, VideoKycActivity::class.java).putExtra("doc_id", "doc-3").putExtra("token", expired)
                .putExtra("base_url", "https://kyc.example/").putExtra("auth_url", "https://kyc.example/").putExtra("session_token", sessionToken)).setup().get()

        // With the refresh token issued in start(), the upload is expected to renew the session
        // and go on to submit.
        val renewed = Robolectric.buildActivity(VideoKycPreviewActivity::class.java, recorded(camera(refreshToken))).setup().get()
        renewed.findViewById<View>(R.id.btnUpload).performClick()
        SignedIn.waitUntil("the submission after a new session") { renewed.isFinishing }
        // Exactly one submission: the one from the renewed session.
        assertEquals(1, server.db.table("kyc_submissions").size)

        // "unknown" matches no issued token, so the renewal is refused.
        val refused = Robolectric.buildActivity(VideoKycPreviewActivity::class.java, recorded(camera("unknown"))).setup().get()
        refused.findViewById<View>(R.id.btnUpload).performClick()
        val error = refused.findViewById<TextView>(R.id.tvErrorMessage)
        SignedIn.waitUntil("the error") { error.visibility == View.VISIBLE }
        assertTrue(error.text.isNotEmpty())
        // After the error the progress dialog is dismissed and its reference cleared.
        assertEquals(null, refused.progressDialog)
        // Retake goes back to the camera.
        refused.findViewById<View>(R.id.btnRetake).performClick()
        // Retake ends the preview with RESULT_CANCELED, unlike the RESULT_OK of a finished upload.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).resultCode)
    }
}
