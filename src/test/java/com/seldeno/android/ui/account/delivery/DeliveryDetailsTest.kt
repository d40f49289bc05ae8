/*
 * Drives the seller's delivery settings screen under Robolectric against a StubServer whose stores
 * table holds one store, then reads that table back to check what each action saved. Each test
 * seeds the store in start, opens the screen through open, and ends in stop, which shuts the
 * server and Koin. open waits until the courier list shows three couriers. The tests flip switches
 * through tap, lay lists out with laidOut so their rows exist as children, and wait on
 * SignedIn.waitUntil for asynchronous loads before asserting.
 */
package com.seldeno.android.ui.account.delivery

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.StoreSession
import backend.StubServer
import com.google.gson.JsonParser
import com.seldeno.android.models.StoreModel
import com.seldeno.android.ui.MapsScreen
import com.tokoko.and.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowToast
import pinlock.SignedIn

@RunWith(RobolectricTestRunner::class)
class DeliveryDetailsTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own server and
     * its own table writes.
     */
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        // A signed-in seller whose store has an address and offers pick up.
        server.db.table("stores")["s1"] = JsonParser.parseString(
            """{"storeId":"s1","storeName":"Toko Satu","phone":"+6281234567890","addrName":"Toko Satu",
               "addrStreet":"Jl. Asia Afrika 8","addrProvince":"DKI Jakarta","addrCity":"Jakarta Selatan",
               "addrSuburb":"Kebayoran Baru","addrArea":"12190 - Senayan","addrLatitude":-6.22,"addrLongitude":106.8,
               "deliveryTypes":["PICK_UP"],"deliveryRateIds":[]}"""
        ).asJsonObject
        // The session records the same phone and store id s1 as the seeded row, which ties the
        // signed-in seller to that store.
        KoinJavaComponent.get<StoreSession>(StoreSession::class.java).apply {
            put(userPhoneKey, "+6281234567890")
            saveStore(StoreModel(storeId = "s1", phone = "+6281234567890"))
        }
    }

    @After
    fun stop() {
        server.stop()
        // Stopping Koin after each test lets the next test's application start a fresh context,
        // since a second startKoin fails while one is still running.
        stopKoin()
    }

    /**
     * A RecyclerView creates its child views only after it is measured and laid out. The fixed
     * 1080 by 4000 pixel frame makes the rows these tests read reachable through getChildAt.
     */
    private fun laidOut(list: RecyclerView): RecyclerView = list.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    /** A tap, as the listeners count only a pressed button. */
    private fun tap(button: CompoundButton) {
        // Pressed is set only around the click, so later direct isChecked changes, as in
        // switchingOnAListedDeliveryTypeKeepsIt, do not read as the user's.
        button.isPressed = true
        button.performClick()
        button.isPressed = false
    }

    private fun open(): DeliveryDetailsScreen {
        // The account tab's delivery option and the home dashboard open the screen this way.
        val app = RuntimeEnvironment.getApplication()
        // setup takes the activity through create, start, resume and visible, so its loading
        // begins inside this call.
        val screen = Robolectric.buildActivity(DeliveryDetailsScreen::class.java, DeliveryDetailsScreen.newIntent(app)).setup().get()
        // Waiting for exactly three couriers means the rate list has loaded before any test taps a
        // courier row.
        SignedIn.waitUntil("the couriers of the rates file") { screen.binding.couriersRv.adapter?.itemCount == 3 }
        return screen
    }

    @Test
    fun courierAndSelfDeliveryAreSavedWithPickUp() {
        val screen = open()
        val binding = screen.binding
        // Only the start of the text is compared: the lines follow addrName, addrStreet, then
        // province, city, suburb and the postal code from addrArea, and whatever follows that code
        // is not checked.
        assertTrue(binding.addressView.text.startsWith("Toko Satu\nJl. Asia Afrika 8\nDKI Jakarta, Jakarta Selatan, Kebayoran Baru, 12190"))
        // The seeded deliveryTypes hold only PICK_UP, so pick up starts on and courier delivery
        // starts off.
        assertTrue(binding.deliveryTypeView.pickUpToggle.isChecked)
        assertFalse(binding.courierToggle.isChecked)

        // Courier delivery on, then every service of the first courier (JNE) by its check box.
        tap(binding.courierToggle)
        assertEquals(View.VISIBLE, binding.courierLayout.visibility)
        // Child 0 is the first courier's row. Its check box selects all of that courier's
        // services, which the view model then holds as the two rate ids asserted next.
        val jne = laidOut(binding.couriersRv).getChildAt(0)
        tap(jne.findViewById<CheckBox>(R.id.courierCheckbox))
        assertEquals(listOf("jne-reg", "jne-yes"), screen.viewModel.deliveryRateIds)

        // Self delivery with its area, fee and time.
        val self = binding.selfDeliveryLayout
        // Area, fee and time are filled before the switch is tapped;
        // incompleteSelfDeliveryIsNotSwitchedOn shows the switch stays off while they are empty.
        self.deliveryAreaInput.editText!!.setText("Jakarta Selatan")
        self.amountEditText.setText("10000")
        self.estimatedTimeInput.editText!!.setText("3")
        tap(self.selfDeliveryToggle)
        assertEquals(true, screen.viewModel.selfDeliverySettings?.enabled)

        binding.submitButton.performClick()
        // The screen finishes once the save has completed, so isFinishing marks the point where
        // the server row can be read.
        SignedIn.waitUntil("the save") { screen.isFinishing }
        assertEquals("Pengaturan berhasil disimpan", ShadowToast.getTextOfLatestToast())
        val saved = server.db.table("stores").getValue("s1")
        // DELIVERY is added after the PICK_UP that was already listed, so the stored order is the
        // existing type first.
        assertEquals(listOf("PICK_UP", "DELIVERY"), saved.getAsJsonArray("deliveryTypes").map { it.asString })
        assertEquals(listOf("jne-reg", "jne-yes"), saved.getAsJsonArray("deliveryRateIds").map { it.asString })
        val selfSaved = saved.getAsJsonObject("selfDeliverySettings")
        // The fee is saved as the typed string 10000, while the hours are saved as the number 3.
        assertEquals("10000", selfSaved.get("amount").asString)
        assertEquals(3, selfSaved.get("estimatedTimeInHours").asInt)
        assertTrue(selfSaved.get("enabled").asBoolean)
    }

    @Test
    fun switchingOnAListedDeliveryTypeKeepsIt() {
        val screen = open()
        // Courier delivery is switched on first, so both types are listed before the loop.
        val courier = screen.binding.courierToggle
        tap(courier)
        // Each switch set off without a tap keeps its type listed; the tap then switches it on.
        for (toggle in listOf(screen.binding.deliveryTypeView.pickUpToggle, courier)) {
            // A direct isChecked change is not pressed, so the type stays listed. The tap then
            // switches it on again without adding a second entry, which leaves exactly two types.
            toggle.isChecked = false
            tap(toggle)
        }
        assertEquals(listOf("PICK_UP", "DELIVERY"), screen.viewModel.deliveryTypes)
    }

    @Test
    fun incompleteSelfDeliveryIsNotSwitchedOn() {
        val screen = open()
        val self = screen.binding.selfDeliveryLayout
        // The first try only opens the details; the second marks what is missing.
        tap(self.selfDeliveryToggle)
        assertEquals(View.VISIBLE, self.selfDeliveryDetails.visibility)
        // The switch is reset while unpressed, so the second tap is a fresh attempt to switch it
        // on.
        self.selfDeliveryToggle.isChecked = false
        tap(self.selfDeliveryToggle)
        assertEquals(View.VISIBLE, screen.binding.selfDeliveryErrorMessage.visibility)
        // Comparing with == true passes both when the settings are null and when they exist but
        // are disabled.
        assertFalse(screen.viewModel.selfDeliverySettings?.enabled == true)
        // Its close icon hides the message.
        screen.binding.closeErrorMessage.performClick()
        assertEquals(View.GONE, screen.binding.selfDeliveryErrorMessage.visibility)
    }

    @Test
    fun courierDeliveryWaitsWhileKycIsPending() {
        // A PENDING verification record for s1 is seeded before the screen opens. The wait below
        // gets the status loaded before the courier tap.
        server.db.table("janus_kyc")["s1"] = JsonParser.parseString("""{"status":"PENDING"}""").asJsonObject
        val screen = open()
        SignedIn.waitUntil("the KYC status") { screen.viewModel.kycStatus.value != null }
        tap(screen.binding.courierToggle)
        // While verification is pending, the switch goes back off and DELIVERY is not added.
        assertFalse(screen.binding.courierToggle.isChecked)
        assertFalse(screen.viewModel.deliveryTypes.contains("DELIVERY"))
    }

    @Test
    fun storeAddressIsChangedInTheAddressForm() {
        val details = open()
        details.binding.addressEdit.performClick()
        // Robolectric records the started activity instead of launching it, so the form is built
        // below from the same intent.
        val started = shadowOf(details).nextStartedActivityForResult
        assertEquals(DeliveryFormScreen::class.java.name, started.intent.component?.className)

        val form = Robolectric.buildActivity(DeliveryFormScreen::class.java, started.intent).setup().get()
        // The form loads the store asynchronously, and the name field showing the seeded addrName
        // marks that the load has finished.
        SignedIn.waitUntil("the store in the form") { form.binding.addressNameEt.text.toString() == "Toko Satu" }

        // The pin's change opens the map; whatever it returns, the store is loaded again.
        form.binding.subtitleText.performClick()
        val map = shadowOf(form).nextStartedActivityForResult
        assertEquals(MapsScreen::class.java.name, map.intent.component?.className)
        // The loaded model is kept so the wait can tell by identity that the map result made the
        // form load the store again.
        val loaded = form.viewModel.storeModel
        shadowOf(form).receiveResult(map.intent, Activity.RESULT_OK, Intent().putExtra("address", "Jl. Senayan 2").putExtra("lat", -6.23).putExtra("long", 106.79))
        SignedIn.waitUntil("the store loaded again") { form.viewModel.storeModel !== loaded }
        // The street is set only after the reload has finished, so the reload is not what leaves
        // the value the save sends.
        form.binding.addressCompleteEt.setText("Jl. Senayan 2")

        // The area comes from the shipper's area search.
        form.binding.addressLocationTv.performClick()
        // Idling the main looper runs the fragment transaction that shows the search dialog, so
        // the fragment manager lists it.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = form.supportFragmentManager.fragments.filterIsInstance<app.delivery.AddressSearchDialog>().single()
        dialog.requireView().findViewById<EditText>(R.id.addressSearchEditText).setText("gandaria")
        val suggestions = dialog.requireView().findViewById<RecyclerView>(R.id.addressSuggestionsRv)
        // One suggestion for the query means the search reply has arrived and the row can be
        // tapped.
        SignedIn.waitUntil("the area suggestions") { suggestions.adapter?.itemCount == 1 }
        laidOut(suggestions).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The area shows joined as area, suburb, city and province. The saved row splits it, with
        // the postal code put before the area name in addrArea.
        assertEquals("Gandaria Utara, Kebayoran Baru, Jakarta Selatan, DKI Jakarta", form.binding.addressLocationTv.text.toString())

        // The button is waited for rather than assumed enabled right after the area pick.
        SignedIn.waitUntil("the next button") { form.binding.addressNextBtn.isEnabled }
        form.binding.addressNextBtn.performClick()
        SignedIn.waitUntil("the save") { form.isFinishing }
        // On a successful save the form reports RESULT_OK to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        val saved = server.db.table("stores").getValue("s1")
        assertEquals("Jl. Senayan 2", saved.get("addrStreet").asString)
        assertEquals("12140 - Gandaria Utara", saved.get("addrArea").asString)
        assertEquals("Kebayoran Baru", saved.get("addrSuburb").asString)
        // The absent key nothing is read to check that the saved row has no such member; Gson's
        // get returns null for a missing member.
        assertNull(saved.get("nothing"))
    }
}
