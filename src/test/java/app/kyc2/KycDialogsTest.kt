package app.kyc2

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import backend.StubServer
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.seldeno.android.ui.account.AccountTabTest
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
import pinlock.SignedIn

@RunWith(RobolectricTestRunner::class)
class KycDialogsTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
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

    private fun kyc(status: String) {
        server.db.table("janus_kyc")["501"] = JsonParser.parseString("""{"status":"$status"}""").asJsonObject
    }

    @Test
    fun accountTabKycCardsOpenTheDoneDialogOrTheLanding() {
        kyc("VERIFIED")
        val home = Robolectric.buildActivity(AccountTabTest.Host::class.java).setup().get()
        SignedIn.waitUntil("the verified card") { home.findViewById<View>(R.id.viewKycDone)?.visibility == View.VISIBLE }
        home.findViewById<View>(R.id.ivKycDoneNext).performClick()
        val done = ShadowDialog.getLatestDialog() as KycDoneDialog
        assertTrue(done.isShowing)
        done.findViewById<View>(R.id.tvUnderstand).performClick()
        assertFalse(done.isShowing)

        home.findViewById<View>(R.id.viewKycInit).performClick()
        assertEquals(KycKybWebViewLandingActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
    }

    @Test
    fun pendingKycStopsCourierDeliveryWithTheStatusDialogThatStartsTheWebFlow() {
        kyc("PENDING")
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(DeliveryDetailsScreen::class.java, DeliveryDetailsScreen.newIntent(app)).setup().get()
        SignedIn.waitUntil("the KYC status") { screen.viewModel.kycStatus.value != null }
        screen.binding.courierToggle.apply { isPressed = true; performClick(); isPressed = false }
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
        val later = KycStatusDialog(screen, true, false).apply { show() }
        assertFalse(later.binding.tvStartVerification.isEnabled)
        later.binding.tvNextTime.performClick()
        assertFalse(later.isShowing)
        assertEquals(null, shadowOf(screen).nextStartedActivity)
    }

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
        fun open() = KycVerifyWarningSheet().also { it.show(host.supportFragmentManager, "warning"); shadowOf(Looper.getMainLooper()).idle() }

        val cancelled = open()
        (cancelled.binding.firstView as View).performClick()
        assertEquals(0, host.continued)
        assertFalse(cancelled.dialog?.isShowing ?: false)

        val continued = open()
        assertEquals(host, continued.listener)
        (continued.binding.secondView as View).performClick()
        assertEquals(1, host.continued)
        assertFalse(continued.dialog?.isShowing ?: false)
    }
}
