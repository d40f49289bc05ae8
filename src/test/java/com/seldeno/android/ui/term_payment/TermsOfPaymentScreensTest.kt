/*
 * Drives TermsOfPaymentLandingActivity, TermOfPaymentActivity and their fragments under
 * Robolectric against a StubServer that holds three customers (c1 Budi, c2 Sari, c3 Tono) of
 * store-1. onTerms seeds a customer and the store as already on terms of payment, and the landing
 * then shows TopSetupFragment instead of TopLandingPageFragment. Activation tests pick rows in the
 * customer list and go through the limit dialog in limitAndSecondStep, then on to the days step.
 * Settings tests go through the landing and wait with shown for each fragment the nav host brings
 * up. Every check of a row reads its child views, which exist only after rowTexts has forced a
 * layout pass.
 */
package com.seldeno.android.ui.term_payment

import android.app.Activity
import android.app.Dialog
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import backend.StubServer
import com.google.gson.JsonObject
import ellavel.CustomersViewModel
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

/**
 * The terms-of-payment screens as the home card, the account tab and the terms_of_payment link
 * open them (TermsOfPaymentLandingActivity.createIntent), against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class TermsOfPaymentScreensTest {
    private val server = StubServer()
    /**
     * A getter, so every use reads the customers table from the server's database afresh.
     */
    private val customers get() = server.db.table("customers")

    @Before
    fun start() {
        server.start()
        // The seeded customers and onTerms use store-1, so this signs in to that store; onTerms'
        // !! on stores["store-1"] depends on it.
        SignedIn.store(server)
        for ((id, name) in listOf("c1" to "Budi", "c2" to "Sari", "c3" to "Tono")) {
            customers[id] = JsonObject().apply {
                addProperty("storeCustomerId", id); addProperty("storeId", "store-1")
                // Each phone ends in the customer id, so no two are equal.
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
        // A customer counts as on terms only with this flag and its topDetails below; the settings
        // test expects both seeded customers, counted as "2", with the given days.
        customers[id]!!.addProperty("topEnabled", true)
        customers[id]!!.add("topDetails", JsonObject().apply {
            addProperty("markupType", "PERCENTAGE"); addProperty("markup", 2.0)
            addProperty("totalCredit", 500_000); addProperty("payBackTimeInDays", days)
        })
        // Setting the store flag as well is what makes the landing open its settings fragment in
        // these tests.
        server.db.table("stores")["store-1"]!!.addProperty("topActive", true)
    }

    /** The landing as setup() brings it up; [created] runs between onCreate and onStart. */
    private fun landing(created: (TermsOfPaymentLandingActivity) -> Unit = {}) = Robolectric.buildActivity(
        TermsOfPaymentLandingActivity::class.java,
        TermsOfPaymentLandingActivity.createIntent(RuntimeEnvironment.getApplication(), null, null)
    ).create().also { created(it.get()) }.start().postCreate(null).resume().visible().get()

    /**
     * Polls until the nav host's primary navigation fragment is an F with a view; while an earlier
     * fragment or none is shown, the safe cast gives null and polling goes on.
     */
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

    /**
     * Always the most recently shown dialog, so each lookup right after a click finds the dialog
     * that click opened.
     */
    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * Goes on from the chosen customers, gives them a limit of 750000 and a special price of 3, and
     * returns the second step's list of the two chosen.
     */
    private fun limitAndSecondStep(activity: TermOfPaymentActivity): RecyclerView {
        // On the first step, next opens the limit dialog instead of moving on.
        activity.text(R.id.nextButton).performClick()
        val limit = latestDialog()
        limit.findViewById<TextView>(R.id.editTextPriceLimit).text = "750000"
        // The flat field of 3 is what the activation test later expects as the markup 3.0.
        limit.findViewById<TextView>(R.id.editTextFlat).text = "3"
        limit.findViewById<TextView>(R.id.tvSubmit).performClick()
        // Submitting the dialog moves the activity to step 1.
        SignedIn.waitUntil { activity.currentStep == 1 }
        // The second step's fragment is found by type among the activity's own fragments.
        val chosen = activity.supportFragmentManager.fragments.first { it is ellavel.TermsSecondStepFragment }
            .requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The list holds only the two customers chosen on the first step.
        SignedIn.waitUntil { chosen.adapter?.itemCount == 2 }
        return chosen
    }

    /** Adds a fourth customer, opens the activation steps and chooses the named customers, in that order. */
    private fun chooseWithAFourthCustomer(id: String, name: String, vararg chosen: String): TermOfPaymentActivity {
        customers[id] = JsonObject().apply {
            addProperty("storeCustomerId", id); addProperty("storeId", "store-1")
            addProperty("name", name); addProperty("phone", "0812000$id")
        }
        val activity = Robolectric.buildActivity(TermOfPaymentActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Four rows: the three seeded customers plus the one just added.
        SignedIn.waitUntil { list.adapter?.itemCount == 4 }
        // Names are read once, after layout, so each name's index is its child view; clicking in
        // the order given sets the order in which they are chosen.
        val names = list.rowTexts(R.id.customer_name)
        chosen.forEach { list.getChildAt(names.indexOf(it)).performClick() }
        return activity
    }

    private fun RecyclerView.rowTexts(id: Int): List<String> {
        // RecyclerView only creates row views during layout, so measuring and laying out at
        // 480×1600 makes the children the rows that fit; without it childCount could be 0.
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 1600)
        // Child positions match adapter order here because every test list fits in the laid-out
        // height.
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    @Test
    fun landingExplainsTermsWhenOffAndActivateOpensTheActivationSteps() {
        val activity = landing()
        shown<TopLandingPageFragment>(activity)
        activity.text(R.id.tvActivateTop).performClick()
        // Activate starts the activation steps and finishes the landing behind it.
        assertEquals(TermOfPaymentActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun activationStepsSaveTheChosenCustomersWithTheirLimitAndDays() {
        val activity = Robolectric.buildActivity(TermOfPaymentActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        SignedIn.waitUntil { list.adapter?.itemCount == 3 }
        // Called only for its layout side effect, so getChildAt below returns rows.
        list.rowTexts(R.id.customer_name)
        // The first two rows are chosen; the checks below expect them to be c1 and c2, leaving c3
        // unchosen.
        list.getChildAt(0).performClick()
        list.getChildAt(1).performClick()
        assertTrue(activity.text(R.id.nextButton).isEnabled)
        // The default limit and special price of the chosen customers.
        limitAndSecondStep(activity)
        // From the second step, next leads to the days step, which starts at the default 7.
        activity.text(R.id.nextButton).performClick()
        SignedIn.waitUntil { activity.findViewById<TextView>(R.id.editTextTimeLimit)?.text?.toString() == "7" }
        activity.text(R.id.editTextTimeLimit).text = "30"
        activity.text(R.id.nextButton).performClick()
        // Saving the days finishes the activity, which starts the landing again.
        SignedIn.waitUntil { activity.isFinishing }
        assertEquals(TermsOfPaymentLandingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        for (id in listOf("c1", "c2")) {
            val details = customers[id]!!.getAsJsonObject("topDetails")
            assertEquals(750_000L, details.get("totalCredit").asLong)
            assertEquals(3.0f, details.get("markup").asFloat)
            assertEquals(30, details.get("payBackTimeInDays").asInt)
        }
        // c3 has no topEnabled key at all, so activation writes nothing to unchosen customers.
        assertFalse(customers["c3"]!!.has("topEnabled"))
    }

    @Test
    fun takingOffAChosenCustomerTakesOffThatCustomerNotOneWhoseIdContainsItsId() {
        // Wati (c11) is chosen before Budi (c1).
        val activity = chooseWithAFourthCustomer("c11", "Wati", "Wati", "Budi")
        val chosen = limitAndSecondStep(activity)
        val budi = chosen.rowTexts(R.id.customer_name).indexOf("Budi")
        // Budi's row is found by name, because the second step's order is not relied on.
        chosen.getChildAt(budi).findViewById<View>(R.id.customer_delete).performClick()
        activity.text(R.id.nextButton).performClick()
        SignedIn.waitUntil { activity.findViewById<TextView>(R.id.editTextTimeLimit)?.text?.toString() == "7" }
        activity.text(R.id.nextButton).performClick()
        SignedIn.waitUntil { activity.isFinishing }
        assertTrue(customers["c11"]!!.get("topEnabled")?.asBoolean == true)
        // c1 has no topEnabled key, so it was never sent, while c11 was.
        assertFalse(customers["c1"]!!.has("topEnabled"))
    }

    @Test
    fun aChosenCustomerWithNoNameIsListedInTheSecondStep() {
        // The empty string is both the name and the text used to pick that row.
        val activity = chooseWithAFourthCustomer("c4", "", "", "Budi")
        val chosen = limitAndSecondStep(activity)
        assertEquals(setOf("", "Budi"), chosen.rowTexts(R.id.customer_name).toSet())
        // The avatar shows the first letter of the name, B for Budi, and nothing for the empty
        // name.
        assertEquals(setOf("", "B"), chosen.rowTexts(R.id.customer_avatar_text).toSet())
    }

    @Test
    fun settingsShowTheCustomersAndDaysChangeTheDaysAndTurnTermsOff() {
        onTerms("c1"); onTerms("c2")
        val activity = landing()
        shown<TopSetupFragment>(activity)
        // Both customers were seeded with 7 days, so the due date reads 7 and the customer count
        // starts with 2.
        SignedIn.waitUntil { activity.text(R.id.tvDueDate).text.contains("7") && activity.text(R.id.tvTopCustomers).text.startsWith("2") }
        // The due-date dialog.
        activity.text(R.id.tvUbahDueDate).performClick()
        latestDialog().findViewById<TextView>(R.id.due_date_input).text = "21"
        latestDialog().findViewById<TextView>(R.id.btnSaveDueDate).performClick()
        // Checking c2, not only c1, shows the new days are saved to every customer on terms.
        SignedIn.waitUntil { customers["c2"]!!.getAsJsonObject("topDetails").get("payBackTimeInDays").asInt == 21 }
        SignedIn.waitUntil { activity.text(R.id.tvDueDate).text.contains("21") }
        // The switch asks first; confirming turns terms off for everyone and reopens the landing.
        val switch = activity.findViewById<View>(R.id.switchActivateTop)
        // A touch-down, not a click, is dispatched to the switch; the test expects it to raise the
        // confirmation dialog.
        switch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        latestDialog().findViewById<TextView>(R.id.btnYesDisable).performClick()
        SignedIn.waitUntil { activity.isFinishing }
        // Turning off clears the flag in three places: the store row, each customer row, and the
        // local session.
        assertFalse(server.db.table("stores")["store-1"]!!.get("topActive").asBoolean)
        assertFalse(customers["c1"]!!.get("topEnabled").asBoolean)
        assertFalse(SignedIn.session.isTermsOfPaymentActive())
        assertEquals(TermsOfPaymentLandingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun customerListSearchesEditsTheLimitAndRemovesACustomer() {
        onTerms("c1"); onTerms("c2")
        // Each list load ends by clearing the shared view model's loading flag. Counted from before
        // the first load, the search is typed once every load asked for has ended, the list
        // screen's own included, so that none lands after it and undoes the filter.
        var loadsEnded = 0
        // The observer is attached in the create hook, before onStart, so loads started as the
        // landing comes up are also counted; observeForever keeps it counting regardless of
        // lifecycle.
        val activity = landing { created -> ViewModelProvider(created)[CustomersViewModel::class.java].loadingLive.observeForever { if (it == false) loadsEnded++ } }
        shown<TopSetupFragment>(activity)
        SignedIn.waitUntil { activity.text(R.id.tvTopCustomers).text.startsWith("2") }
        // Each customer-list load shows up as one server call to this path.
        fun loadsAsked() = server.calls.count { it.path.endsWith("customer/store/store-1") }
        val askedBefore = loadsAsked()
        activity.findViewById<View>(R.id.clTopCustomers).performClick()
        val list = shown<TopCustomersFragment>(activity).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // For example, with two loads asked before the click and one by the list screen, the
        // search waits until three loads have ended and the list holds two rows.
        SignedIn.waitUntil { loadsAsked() > askedBefore && loadsEnded >= loadsAsked() && list.adapter?.itemCount == 2 }
        // "sar" matches Sari even though her name starts with a capital, so the search ignores
        // case.
        activity.text(R.id.etTopCustomerSearch).text = "sar"
        SignedIn.waitUntil { list.adapter?.itemCount == 1 }
        assertEquals(listOf("Sari"), list.rowTexts(R.id.customer_name))
        // Change Sari's limit.
        list.getChildAt(0).findViewById<View>(R.id.tvChangeLimitPrice).performClick()
        latestDialog().findViewById<TextView>(R.id.editTextPriceLimit).text = "900000"
        latestDialog().findViewById<TextView>(R.id.tvSubmit).performClick()
        SignedIn.waitUntil { customers["c2"]!!.getAsJsonObject("topDetails").get("totalCredit").asLong == 900_000L }
        // The success message shows only after the server has the new limit of 900000.
        SignedIn.waitUntil { activity.text(R.id.tvSuccessMsg).text.isNotEmpty() }
        // Remove Budi.
        activity.text(R.id.etTopCustomerSearch).text = ""
        // Clearing the search brings both customers back, so Budi's row can be found.
        SignedIn.waitUntil { list.adapter?.itemCount == 2 }
        val budi = list.rowTexts(R.id.customer_name).indexOf("Budi")
        list.getChildAt(budi).findViewById<View>(R.id.customer_delete).performClick()
        latestDialog().findViewById<TextView>(R.id.btnYesDelete).performClick()
        SignedIn.waitUntil { list.adapter?.itemCount == 1 }
        // Removing a customer from the list sets topEnabled to false instead of dropping the key.
        assertFalse(customers["c1"]!!.get("topEnabled").asBoolean)
    }
}
