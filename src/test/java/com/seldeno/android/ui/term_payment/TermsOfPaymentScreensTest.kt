package com.seldeno.android.ui.term_payment

import android.app.Activity
import android.app.Dialog
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import backend.StubServer
import com.google.gson.JsonObject
import com.tokoko.and.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/**
 * The terms-of-payment screens as the home card, the account tab and the terms_of_payment link
 * open them (TermsOfPaymentLandingActivity.createIntent), against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class TermsOfPaymentScreensTest {
    private val server = StubServer()
    private val customers get() = server.db.table("customers")

    @Before
    fun start() {
        server.start()
        SignedIn.store(server)
        for ((id, name) in listOf("c1" to "Budi", "c2" to "Sari", "c3" to "Tono")) {
            customers[id] = JsonObject().apply {
                addProperty("storeCustomerId", id); addProperty("storeId", "store-1")
                addProperty("name", name); addProperty("phone", "0812000$id")
            }
        }
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /** Puts a customer on terms of payment in the server, as an earlier activation left it. */
    private fun onTerms(id: String, days: Int = 7) {
        customers[id]!!.addProperty("topEnabled", true)
        customers[id]!!.add("topDetails", JsonObject().apply {
            addProperty("markupType", "PERCENTAGE"); addProperty("markup", 2.0)
            addProperty("totalCredit", 500_000); addProperty("payBackTimeInDays", days)
        })
        server.db.table("stores")["store-1"]!!.addProperty("topActive", true)
    }

    private fun landing() = Robolectric.buildActivity(
        TermsOfPaymentLandingActivity::class.java,
        TermsOfPaymentLandingActivity.createIntent(RuntimeEnvironment.getApplication(), null, null)
    ).setup().get()

    private inline fun <reified F : Fragment> shown(activity: TermsOfPaymentLandingActivity): F {
        var found: F? = null
        SignedIn.waitUntil {
            found = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                ?.childFragmentManager?.primaryNavigationFragment as? F
            found?.view != null
        }
        return found!!
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id)

    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()


    @Test
    fun settingsShowTheCustomersAndDaysChangeTheDaysAndTurnTermsOff() {
        onTerms("c1"); onTerms("c2")
        val activity = landing()
        shown<TopSetupFragment>(activity)
        SignedIn.waitUntil { activity.text(R.id.tvDueDate).text.contains("7") && activity.text(R.id.tvTopCustomers).text.startsWith("2") }
        // The due-date dialog.
        activity.text(R.id.tvUbahDueDate).performClick()
        latestDialog().findViewById<TextView>(R.id.due_date_input).text = "21"
        latestDialog().findViewById<TextView>(R.id.btnSaveDueDate).performClick()
        SignedIn.waitUntil { customers["c2"]!!.getAsJsonObject("topDetails").get("payBackTimeInDays").asInt == 21 }
        SignedIn.waitUntil { activity.text(R.id.tvDueDate).text.contains("21") }
        // The switch asks first; confirming turns terms off for everyone and reopens the landing.
        val switch = activity.findViewById<View>(R.id.switchActivateTop)
        switch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        latestDialog().findViewById<TextView>(R.id.btnYesDisable).performClick()
        SignedIn.waitUntil { activity.isFinishing }
        assertFalse(server.db.table("stores")["store-1"]!!.get("topActive").asBoolean)
        assertFalse(customers["c1"]!!.get("topEnabled").asBoolean)
        assertFalse(SignedIn.session.isTermsOfPaymentActive())
        assertEquals(TermsOfPaymentLandingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
