/*
 * Exercises phone sign-in through the real screens against a StubServer. openAuth follows splash,
 * welcome and AuthScreen; requestCode types the phone, sends it and waits until the navigation
 * graph reaches the OTP fragment; the tests then read the code the server stored in its "otp"
 * table. Outcomes are checked through the next started activity and what StoreSession holds.
 * Further tests cover the phone field's validation, a single fetch of the auth info experiment,
 * and logout; Koin is stopped after each test.
 */
package com.seldeno.android

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.callbacks.AppSessionManager
import app.callbacks.StoreSession
import backend.StubServer
import com.google.gson.JsonObject
import com.seldeno.android.create_store.CreateStoreV2Activity
import com.seldeno.android.ui.AuthScreen
import com.seldeno.android.ui.HomeScreen
import com.seldeno.android.ui.SplashScreen
import com.seldeno.android.ui.otptextview.OtpTextView
import com.seldeno.android.ui.welcome.WelcomeActivity
import com.tokoko.and.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import pinlock.SignedIn

/** Sign-in from the launcher against the stand-in server: the code it issues, a wrong code, logout. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val server = StubServer()
    /**
     * The local number without a country code; the store seeded in the home-screen test uses "+62"
     * followed by this number.
     */
    private val phone = "81234567890"

    @Before
    fun start() {
        server.start()
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    private fun session() = KoinJavaComponent.get<StoreSession>(StoreSession::class.java)

    /**
     * The NavController's current destination id, or null before any destination; the tests use it
     * to tell when the code fragment is showing.
     */
    private fun destination(auth: FragmentActivity): Int? =
        (auth.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .navController.currentDestination?.id

    /** Launcher → welcome → sign-in. */
    private fun openAuth(): AuthScreen {
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(SplashScreen::class.java, Intent(app, SplashScreen::class.java)).setup().get()
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        // Tapping this layout is what moves the welcome screen on; the started activity is then
        // asserted to be AuthScreen.
        welcome.findViewById<View>(R.id.business_card_done_layout).performClick()
        val toAuth = shadowOf(welcome).nextStartedActivity
        assertEquals(AuthScreen::class.java.name, toAuth.component!!.className)
        return Robolectric.buildActivity(AuthScreen::class.java, toAuth).setup().get()
    }

    /** The phone is sent from sign-in and the code screen opens. */
    private fun requestCode(): AuthScreen {
        val auth = openAuth()
        auth.findViewById<EditText>(R.id.phone).setText(phone)
        auth.findViewById<View>(R.id.btnSentOtp).performClick()
        // waitFor keeps polling while the block gives null; takeIf turns any other destination
        // into null, so it returns only once fragOtpAuth is current.
        SignedIn.waitFor("the code screen") { destination(auth).takeIf { it == R.id.fragOtpAuth } }
        return auth
    }

    /**
     * single() requires exactly one stored code, so a duplicate request or a missing one fails
     * here.
     */
    private fun issuedCode(): String = server.db.table("otp").values.single().get("otp").asString

    private fun enterCode(auth: AuthScreen, code: String) {
        // The OTP view belongs to the code fragment, which may not be inflated yet, so it is
        // waited for before the code is set.
        SignedIn.waitFor("the code entry") { auth.findViewById<OtpTextView?>(R.id.otp_view) }.setOTP(code)
    }

    @Test
    fun aNewPhoneSignsInWithTheIssuedCodeAndGoesToStoreCreation() {
        val auth = requestCode()
        enterCode(auth, issuedCode())
        val next = SignedIn.waitFor("the next screen") { shadowOf(auth).nextStartedActivity }
        assertEquals(CreateStoreV2Activity::class.java.name, next.component!!.className)
        // A new phone ends with an access token saved but no store, which is why the next screen
        // is store creation.
        assertNotNull(session().getAccessToken())
        assertNull(session().getStoreModel())
    }

    @Test
    fun aPhoneWithAStoreSignsInToTheHomeScreen() {
        // The store is seeded before the code is requested, so verification finds it and saves it
        // to the session.
        server.db.table("stores")["9"] = JsonObject().apply {
            addProperty("storeId", "9"); addProperty("phone", "+62$phone")
            addProperty("storeName", "Toko Sembilan"); addProperty("storeLink", "toko-sembilan")
        }
        val auth = requestCode()
        enterCode(auth, issuedCode())
        val next = SignedIn.waitFor("the next screen") { shadowOf(auth).nextStartedActivity }
        assertEquals(HomeScreen::class.java.name, next.component!!.className)
        assertEquals("9", session().getStoreModel()!!.storeId)
        // The home screen itself opens on the receivable invoices tab, which comes with the invoices part.
    }

    @Test
    fun aWrongCodeShowsTheErrorAndStaysOnTheCodeScreen() {
        val auth = requestCode()
        // Picks a code that surely differs from the issued one: "2222" when the issued code is
        // "1111", otherwise "1111".
        val wrong = if (issuedCode() == "1111") "2222" else "1111"
        enterCode(auth, wrong)
        val error = SignedIn.waitFor("the error") { auth.findViewById<TextView>(R.id.error).takeIf { it.visibility == View.VISIBLE } }
        assertEquals("Kode OTP salah", error.text.toString())
        assertEquals(R.id.fragOtpAuth, destination(auth))
        // The wrong code starts no activity and leaves no access token behind.
        assertNull(shadowOf(auth).nextStartedActivity)
        assertNull(session().getAccessToken())
        // The code entry stays on screen, and the right code typed next signs in.
        assertTrue(auth.findViewById<OtpTextView>(R.id.otp_view).isShown)
        // The same issued code still works after a wrong attempt, so the failure does not
        // invalidate it.
        enterCode(auth, issuedCode())
        val next = SignedIn.waitFor("the next screen") { shadowOf(auth).nextStartedActivity }
        assertEquals(CreateStoreV2Activity::class.java.name, next.component!!.className)
    }

    @Test
    fun withoutTheOtpClientIdsTheSignInScreenAsksOnceAndStopsLoading() {
        val auth = openAuth()
        // The overlay must disappear, so loading ends even though the request gets nothing usable.
        SignedIn.waitUntil("the loader to go") { !auth.findViewById<View>(R.id.progressOverlay).isShown }
        // Counts the server's recorded calls to the auth info path; exactly one means the screen
        // does not retry.
        assertEquals(1, server.calls.count { it.path.endsWith("experiments/LATEST_AUTH_INFO") })
    }

    @Test
    fun aPhoneErrorGoesOnceTheNumberIsValid() {
        val auth = openAuth()
        val field = auth.findViewById<EditText>(R.id.phone)
        val error = auth.findViewById<TextView>(R.id.error)
        // A number starting with 0 shows the invalid message at once, while typing; the 11-digit
        // number starting with 8 then enables sending and hides it.
        field.setText("0212345678")
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals("Nomor HP tidak valid", error.text.toString())
        field.setText(phone)
        assertTrue(auth.findViewById<View>(R.id.btnSentOtp).isEnabled)
        assertFalse(error.isShown)
    }

    @Test
    fun aValidNumberEditedAwayFromEightCannotBeSent() {
        val auth = openAuth()
        val field = auth.findViewById<EditText>(R.id.phone)
        val send = auth.findViewById<View>(R.id.btnSentOtp)
        field.setText(phone)
        assertTrue(send.isEnabled)
        // "71234567890" keeps the 11 digits but starts with 7, which disables sending again and
        // shows the invalid message.
        field.setText("7" + phone.drop(1))
        assertFalse(send.isEnabled)
        assertEquals("Nomor HP tidak valid", auth.findViewById<TextView>(R.id.error).text.toString())
    }

    @Test
    fun logoutClearsTheSessionAndRestartsTheLauncher() {
        // Gives the session a token so logout has something to clear.
        session().setIdToken("token")
        // The manager is a process-wide static; this test's application is a new one.
        AppSessionManager.instance = null
        AppSessionManager.getInstance()!!.logout()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SplashScreen::class.java.name, next.component!!.className)
        // The restart carries FLAG_ACTIVITY_CLEAR_TASK, so the signed-in screens are dropped from
        // the task.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertNull(session().getAccessToken())
    }
}
