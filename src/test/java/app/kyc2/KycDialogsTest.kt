/*
 * Robolectric tests of the KYC pieces a seller meets: the account tab's KYC cards, the landing web
 * page and its JavaScript bridge, the status dialog that stops courier delivery, and the
 * verify-warning bottom sheet. Each test sets the KYC status by writing one row into StubServer's
 * janus_kyc table before it opens the screens that read it. start() signs in through
 * SignedIn.tokoLima with an edited store, and stop() stops the server and Koin. The nested Host
 * activity lets the warning sheet be shown on its own and counts its listener calls.
 */
package app.kyc2

import android.Manifest
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import app.chat.tasks.JsBridge
import backend.StubServer
import com.garlazo.lib.webview.camera.CameraKycV2Activity
import com.garlazo.lib.webview.network.KYCProvider
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.seldeno.android.ui.account.AccountsFragment
import com.seldeno.android.ui.account.delivery.DeliveryDetailsScreen
import com.seldeno.android.ui.kyc.KycKybInitWebViewActivity
import com.seldeno.android.ui.kyc.KycKybWebViewLandingActivity
import com.tokoko.and.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import pinlock.SignedIn

@RunWith(RobolectricTestRunner::class)
class KycDialogsTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        // The lambda edits the store JSON: storeLink is removed, PICK_UP is the only delivery type
        // and deliveryRateIds is empty.
        SignedIn.tokoLima(server) {
            remove("storeLink")
            add("deliveryTypes", JsonParser.parseString("""["PICK_UP"]""")); add("deliveryRateIds", JsonArray())
        }
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /**
     * Overwrites the single janus_kyc row under key 501, so a later call replaces the earlier
     * status.
     */
    private fun kyc(status: String) {
        server.db.table("janus_kyc")["501"] = JsonParser.parseString("""{"status":"$status"}""").asJsonObject
    }

    @Test
    fun accountTabKycCardsOpenTheDoneDialogOrTheLanding() {
        // With VERIFIED, the done card (viewKycDone) is expected to show and to open the done
        // dialog.
        kyc("VERIFIED")
        val home = SignedIn.accountTab()
        SignedIn.waitUntil("the verified card") { home.findViewById<View>(R.id.viewKycDone)?.visibility == View.VISIBLE }
        home.findViewById<View>(R.id.ivKycDoneNext).performClick()
        // The cast fails the test if the latest dialog is of another type.
        val done = ShadowDialog.getLatestDialog() as KycDoneDialog
        assertTrue(done.isShowing)
        done.findViewById<View>(R.id.tvUnderstand).performClick()
        assertFalse(done.isShowing)

        // The init card starts the landing activity directly, with no dialog in between.
        home.findViewById<View>(R.id.viewKycInit).performClick()
        assertEquals(KycKybWebViewLandingActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    @Test
    fun kycLandingAnswersThePageFromTheSessionAndReloadsItAfterASelfie() {
        kyc("PENDING")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Granted before the screens open, so the landing and the selfie request are not held up
        // by a permission prompt.
        app.grantPermissions(Manifest.permission.CAMERA)
        val home = SignedIn.accountTab()
        SignedIn.waitUntil("the KYC card") { home.findViewById<View>(R.id.viewKycInit)?.visibility == View.VISIBLE }
        home.findViewById<View>(R.id.viewKycInit).performClick()
        // Built from the exact intent the account tab started, so the landing gets the real
        // extras.
        val landing = Robolectric.buildActivity(KycKybWebViewLandingActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val webView = landing.findViewById<WebView>(R.id.webView)
        assertEquals("https://kyc.example/web/landing", shadowOf(webView).lastLoadedUrl)
        // BukuWebContainer is the name under which the bridge is registered on the WebView; its
        // getters are called here as the page would call them.
        val bridge = shadowOf(webView).getJavascriptInterface("BukuWebContainer") as JsBridge
        assertEquals("+6281200000501", bridge.getPhoneNumber())
        assertEquals("7", bridge.getBWUserId())
        assertEquals("160", bridge.getAppVersionCode())
        assertEquals("7", bridge.getSessionValueByKey(SignedIn.session.userIdKey))

        // The page's selfie step: the provider's camera uploads it, and the page loads again.
        while (shadowOf(landing).nextStartedActivityForResult != null) Unit
        bridge.openCameraWithProps("BASIC_KYC", "{\"source\":\"landing\"}")
        // Polls until the landing starts an activity for a result and keeps that request for its
        // intent and code.
        val asked = SignedIn.waitFor("the selfie camera") { shadowOf(landing).nextStartedActivityForResult }
        assertEquals(CameraKycV2Activity::class.java.name, asked.intent.component?.className)
        assertEquals(KYCProvider.VIDA, asked.intent.getSerializableExtra("kyc_provider"))
        assertEquals("{\"source\":\"landing\"}", asked.intent.getStringExtra("event_props"))
        // The camera is a device: its stand-in is the picture file that the capture leaves (the preview stays off).
        app.denyPermissions(Manifest.permission.CAMERA)
        val camera = Robolectric.buildActivity(CameraKycV2Activity::class.java, asked.intent).setup().get()
        // Setting selfieFile stands in for a capture: 2048 bytes of counting values give the
        // upload a non-empty file.
        camera.selfieFile = File(camera.filesDir, "selfie.jpg").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        camera.binding.btnCameraUpload.performClick()
        SignedIn.waitUntil("the upload") { camera.isFinishing }
        // The upload alone must not reload the page; only delivering the result to the landing
        // does.
        assertEquals(0, shadowOf(webView).reloadInvocations)
        // Hands the camera's result code and intent back to the landing, as the system would for
        // the same request.
        shadowOf(landing).receiveResult(asked.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        assertEquals(1, shadowOf(webView).reloadInvocations)
    }

    @Test
    fun pendingKycStopsCourierDeliveryWithTheStatusDialogThatStartsTheWebFlow() {
        kyc("PENDING")
        // The account tab's delivery option opens the delivery settings, once the tab has the store.
        val home = SignedIn.accountTab()
        // AccountsFragment lives among the nav host's child fragments; single() fails if there is
        // none or more than one.
        val accounts = (home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<AccountsFragment>().single()
        SignedIn.waitUntil("the store id") { !accounts.viewModel.storeId.isNullOrBlank() }
        home.findViewById<View>(R.id.deliveryOption).performClick()
        val screen = Robolectric.buildActivity(DeliveryDetailsScreen::class.java, shadowOf(home).nextStartedActivity).setup().get()
        SignedIn.waitUntil("the KYC status") { screen.viewModel.kycStatus.value != null }
        // isPressed is set around the click, so a listener that checks isPressed treats the click
        // as a user's.
        screen.binding.courierToggle.apply { isPressed = true; performClick(); isPressed = false }
        // The screen keeps the dialog it opened in kycDialog; the cast fails if it is another
        // dialog type.
        val dialog = screen.kycDialog as KycStatusDialog
        assertTrue(dialog.isShowing)
        // The start button is enabled unless the session says verification is off.
        assertTrue(dialog.binding.tvStartVerification.isEnabled)
        dialog.binding.tvStartVerification.performClick()
        assertFalse(dialog.isShowing)
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(KycKybInitWebViewActivity::class.java.name, started.component?.className)
        assertEquals("KYC", started.getStringExtra("verification_type"))
        assertTrue(started.getBooleanExtra("is_from_home", false))

        // "Later" only closes; a session with verification switched off disables the start button.
        SignedIn.session.put(SignedIn.session.verificationKey, false)
        // Built directly with the booleans true and false rather than through the toggle.
        val later = KycStatusDialog(screen, true, false).apply { show() }
        assertFalse(later.binding.tvStartVerification.isEnabled)
        later.binding.tvNextTime.performClick()
        assertFalse(later.isShowing)
        assertEquals(null, shadowOf(screen).nextStartedActivity)
    }

    /**
     * Minimal host that implements the sheet's listener: continued counts onContinueClicked calls,
     * and setTheme comes before super.onCreate because AppCompatActivity requires an AppCompat
     * theme.
     */
    class Host : AppCompatActivity(), KycVerifyWarningSheet.KycVerifyWarningListener {
        var continued = 0
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
        override fun onContinueClicked() { continued++ }
    }

    @Test
    fun verifyWarningSheetContinuesOnlyFromItsContinueButton() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // Each call shows a new sheet and idles the looper so the fragment transaction commits and
        // the sheet's binding exists.
        fun open() = KycVerifyWarningSheet().also { it.show(host.supportFragmentManager, "warning"); shadowOf(Looper.getMainLooper()).idle() }

        val cancelled = open()
        (cancelled.binding.firstView as View).performClick()
        assertEquals(0, host.continued)
        assertFalse(cancelled.dialog?.isShowing ?: false)

        val continued = open()
        // The sheet takes the host activity as its listener.
        assertEquals(host, continued.listener)
        (continued.binding.secondView as View).performClick()
        assertEquals(1, host.continued)
        assertFalse(continued.dialog?.isShowing ?: false)
    }
}
