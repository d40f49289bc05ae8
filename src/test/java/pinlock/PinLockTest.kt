/*
 * Tests PinLockActivity as PinLockActivity.PinLockContract starts it with a mode key. The cases
 * are: creating a PIN entered twice, a confirmation that differs, verifying a saved PIN, and
 * resetting a forgotten PIN with a code the server keeps. Each test seeds the store with
 * SignedIn.store, launches the activity and waits for storeLookedUp. It then types digits with
 * setOTP and polls the screen, since replies arrive on other threads. The fragment in
 * R.id.container determines which view model storeLookedUp reads.
 */
package pinlock

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import backend.StubServer
import com.seldeno.android.ui.otptextview.OtpTextView
import com.seldeno.android.ui.pinlock.PinLockActivity
import com.tokoko.and.R
import androidx.lifecycle.ViewModelProvider
import app.ui.listeners.UiState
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

/** The PIN gate, started as the withdrawal and bank screens start it (PinLockActivity.PinLockContract). */
@RunWith(RobolectricTestRunner::class)
class PinLockTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        // start() returns the server, which stop() needs.
        server = StubServer().start()
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    private fun launch(key: String): Activity {
        // The contract builds the intent the app's own callers use; the key chooses the mode, and
        // key_type_create and key_link_verify are the two used here.
        val intent = PinLockActivity.PinLockContract().createIntent(RuntimeEnvironment.getApplication(), key)
        return Robolectric.buildActivity(PinLockActivity::class.java, intent).setup().get()
    }

    private fun Activity.pinView(): OtpTextView = findViewById(R.id.pin_view)

    /**
     * Both PIN screens work on the store they look up by phone when they open: a PIN entered before
     * that answer is processed is saved without a store id or checked against no PIN, so the tests
     * wait for it.
     */
    private fun Activity.storeLookedUp(): Boolean {
        // Returns false while no fragment is in R.id.container yet, so waitUntil keeps polling
        // instead of failing.
        val screen = (this as FragmentActivity).supportFragmentManager.findFragmentById(R.id.container) ?: return false
        // ViewModelProvider(screen) returns the view model the fragment already holds, so the
        // store read here is the one that fragment works on.
        val store = when (screen) {
            is CreatePinLockFragment -> ViewModelProvider(screen)[CreatePinLockViewModel::class.java].store
            is ValidatePinLockFragment -> ViewModelProvider(screen)[ValidatePinLockViewModel::class.java].store
            else -> return false
        }
        // store-1 is the id SignedIn.store writes, so a match means the lookup's answer has been
        // applied.
        return store.storeId == "store-1"
    }

    @Test
    fun newPinIsAskedTwiceThenSavedToTheStore() {
        // pinLock is later read from this returned record, so the test relies on the server
        // updating the same object it keeps in its table.
        val store = SignedIn.store(server)
        val activity = launch("key_type_create")
        SignedIn.waitUntil { activity.storeLookedUp() }
        activity.pinView().setOTP("1234")
        // The title changing to Konfirmasi PIN marks the confirm step, and the second setOTP has
        // to wait for it.
        SignedIn.waitUntil { activity.findViewById<TextView>(R.id.tvCreateNewPin).text == "Konfirmasi PIN" }
        activity.pinView().setOTP("1234")
        SignedIn.waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The new PIN is checked both in the server's record and in the store the session saved.
        assertEquals("1234", store.get("pinLock").asString)
        assertEquals("1234", SignedIn.session.getStoreModel()!!.pinLock)
    }

    @Test
    fun confirmationThatDiffersStartsOverWithAnError() {
        val store = SignedIn.store(server)
        val activity = launch("key_type_create")
        SignedIn.waitUntil { activity.storeLookedUp() }
        activity.pinView().setOTP("1234")
        SignedIn.waitUntil { activity.findViewById<TextView>(R.id.tvCreateNewPin).text == "Konfirmasi PIN" }
        // A different confirmation sends the screen back to the first step with the error shown,
        // and no pinLock is written.
        activity.pinView().setOTP("4321")
        SignedIn.waitUntil { activity.findViewById<View>(R.id.tvError).visibility == View.VISIBLE }
        assertEquals("Buat PIN Baru", activity.findViewById<TextView>(R.id.tvCreateNewPin).text)
        assertFalse(activity.isFinishing)
        assertFalse(store.has("pinLock"))
    }

    @Test
    fun savedPinOpensTheGateAndAWrongOneShowsTheError() {
        SignedIn.store(server, pin = "2468")
        val activity = launch("key_link_verify")
        SignedIn.waitUntil { activity.storeLookedUp() }
        // The error starts hidden, so the VISIBLE check that follows can only come from the wrong
        // PIN.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvError).visibility)
        activity.pinView().setOTP("1111")
        SignedIn.waitUntil { activity.findViewById<View>(R.id.tvError).visibility == View.VISIBLE }
        assertFalse(activity.isFinishing)
        // The gate stays open for another try after a wrong PIN; 2468 matches the seeded pin and
        // finishes with RESULT_OK.
        activity.pinView().setOTP("2468")
        SignedIn.waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun forgottenPinIsResetAfterTheOwnerConfirmsTheCodeSentToTheirPhone() {
        val store = SignedIn.store(server, pin = "2468")
        val activity = launch("key_link_verify") as FragmentActivity
        SignedIn.waitUntil { activity.storeLookedUp() }
        // The gate fragment is captured before the forgot-PIN click so its view model can still be
        // polled once the code sheet is open.
        val gate = activity.supportFragmentManager.findFragmentById(R.id.container)!!
        activity.findViewById<View>(R.id.tvForgetPin).performClick()
        // The server keeps the code before it answers: wait for the answer itself.
        SignedIn.waitUntil { ViewModelProvider(gate)[ValidatePinLockViewModel::class.java].otpState.value is UiState.Idle }
        // Exactly one dialog fragment is expected, the code-entry sheet.
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        // The code comes from the server's owner_otps table, keyed by SignedIn.PHONE, the phone
        // stored for the store.
        val code = server.db.table("owner_otps")[SignedIn.PHONE]!!.get("code").asString
        sheet.requireView().findViewById<OtpTextView>(R.id.pin_view).setOTP(code)
        sheet.requireView().findViewById<View>(R.id.tvVerify).performClick()
        // Verification swaps the container to CreatePinLockFragment, whose own store lookup is
        // also awaited before the new PIN is typed.
        SignedIn.waitUntil { activity.supportFragmentManager.findFragmentById(R.id.container) is CreatePinLockFragment && activity.storeLookedUp() }
        // The code sheet must already be dismissed by the time the new PIN screen shows.
        assertTrue(activity.supportFragmentManager.fragments.none { it is DialogFragment })
        activity.pinView().setOTP("1357")
        SignedIn.waitUntil { activity.findViewById<TextView>(R.id.tvCreateNewPin).text == "Konfirmasi PIN" }
        activity.pinView().setOTP("1357")
        SignedIn.waitUntil { activity.isFinishing }
        // The reset PIN 1357 has replaced the seeded 2468 in the server's store record.
        assertEquals("1357", store.get("pinLock").asString)
    }
}
