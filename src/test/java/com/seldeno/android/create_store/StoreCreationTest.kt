/*
 * Covers the last step of store creation, the business-category picker, for a signed-in phone that
 * has no store yet. Before each test a StubServer is started, tokens are issued for user 11, and
 * the phone and a saved location are written into the session. picker() opens
 * SelectBusinessCategoryActivity with the intent the create-store form would build, then waits for
 * the categories to load from the server. tapCategory() scrolls to a row before clicking it. The
 * tests check the created store and the invoice steps it leads to, the limit of three categories,
 * the refusal of a phone that already has a store, and the invoice steps screen on its own.
 */
package com.seldeno.android.create_store

import android.content.Intent
import android.os.Looper
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.StoreSession
import app.category.select.SelectCategoryResultContract
import backend.OtpApiRoutes
import backend.StubServer
import com.google.gson.JsonObject
import com.seldeno.android.managers.AddressLocalModel
import com.seldeno.android.ui.HomeScreen
import com.seldeno.android.ui.bussiness_category.SelectBusinessCategoryActivity
import com.seldeno.android.ui.kyc.KycKybWebViewLandingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class StoreCreationTest {
    private val server = StubServer()
    /**
     * The phone written into the session; the created store's phone is checked against it, and the
     * refusal test gives it to a second store.
     */
    private val phone = "+6281234567890"
    /**
     * A getter, so each read looks up the session of the application built for the current test.
     */
    private val session: StoreSession get() = KoinJavaComponent.get(StoreSession::class.java)

    @Before
    fun start() {
        server.start()
        // A phone signed in without a store, whose location the map sheet has saved.
        val tokens = OtpApiRoutes.issueTokens(server.db, "11")
        session.setIdToken(tokens.first)
        session.setRefreshToken(tokens.second)
        session.put(session.userPhoneKey, phone)
        // Address, street, latitude -6.92 and longitude 107.61; the created store's address and
        // lat are checked against these values.
        session.saveAddress(AddressLocalModel("Jl. Merdeka 1, Bandung", "Jl. Merdeka", -6.92, 107.61))
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /** The category picker as the create-store form opens it, for a store named [name]. */
    private fun picker(name: String): SelectBusinessCategoryActivity {
        val app = RuntimeEnvironment.getApplication()
        // No categories picked yet plus the store name, the pair the create-store form hands to
        // the contract.
        val intent = SelectCategoryResultContract().createIntent(app, Pair(arrayListOf(), name))
        val activity = Robolectric.buildActivity(SelectBusinessCategoryActivity::class.java, intent).setup().get()
        // The list fills only after the categories load, so no tap is made before it has items.
        SignedIn.waitUntil("the business categories") { (activity.binding.listView.adapter?.itemCount ?: 0) > 0 }
        return activity
    }

    private fun tapCategory(list: RecyclerView, position: Int) {
        // Scrolling and idling give the row at position a view holder before it is tapped; without
        // them findViewHolderForAdapterPosition can return null.
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun pickedCategoriesCreateTheStoreWithItsLocationAndOpenTheInvoiceSteps() {
        val activity = picker("Toko Maju")
        // The save button stays off until at least one category is picked.
        assertFalse(activity.binding.btnSaveCategory.isEnabled)
        tapCategory(activity.binding.listView, 0)
        tapCategory(activity.binding.listView, 1)
        activity.binding.btnSaveCategory.performClick()

        var next: Intent? = null
        SignedIn.waitUntil("the invoice steps") { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        assertEquals(InvoiceOnBoardingStepsActivity::class.java.name, next!!.component!!.className)
        // The invoice steps start with FLAG_ACTIVITY_CLEAR_TASK, so the picker and the screens
        // before it leave the task.
        assertTrue(next!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)

        val stored = server.db.table("stores").values.single()
        assertEquals("Toko Maju", stored.get("storeName").asString)
        assertEquals(phone, stored.get("phone").asString)
        assertEquals("Jl. Merdeka 1, Bandung", stored.get("address").asString)
        assertEquals(-6.92f, stored.get("lat").asFloat)
        assertEquals(listOf("Makanan & Minuman", "Fashion"), stored.getAsJsonArray("businessCategory").map { it.asString })
        // The session now holds the created store, with the link toko-maju for the name Toko Maju.
        assertEquals("toko-maju", session.getStoreModel()!!.storeLink)
        // The category answers are stored apart, in store_experiments under the new storeId, and
        // can arrive after the store, hence the wait.
        SignedIn.waitUntil("the category answers") { server.db.table("store_experiments")[stored.get("storeId").asString] != null }
    }

    @Test
    fun aFourthCategoryIsNotPicked() {
        val activity = picker("Toko Maju")
        (0..3).forEach { tapCategory(activity.binding.listView, it) }
        // After taps on positions 0 to 3, only the first three are picked, so the fourth tap
        // changes nothing.
        assertEquals(listOf("Makanan & Minuman", "Fashion", "Kecantikan"), activity.selectedBusinessCategory)
        // Tapping a picked one takes it out again.
        tapCategory(activity.binding.listView, 1)
        assertEquals(listOf("Makanan & Minuman", "Kecantikan"), activity.selectedBusinessCategory)
    }

    @Test
    fun aRefusedStoreStaysOnThePickerWithTheServersMessage() {
        // Another store already holds this phone, made after the form looked it up.
        val activity = picker("Toko Maju")
        // Added after the picker has loaded, with the same phone, so that creating the store is
        // refused.
        server.db.table("stores")["99"] = JsonObject().apply {
            addProperty("storeId", "99"); addProperty("phone", phone); addProperty("storeName", "Toko Lama")
        }
        tapCategory(activity.binding.listView, 0)
        activity.binding.btnSaveCategory.performClick()
        SignedIn.waitUntil("the refusal") { ShadowToast.getLatestToast() != null }
        // After the refusal the overlay is hidden, no screen starts, the session has no store and
        // the server's message shows in a long toast.
        assertEquals(android.view.View.GONE, activity.overlayBinding.progressOverlay.visibility)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertEquals(null, session.getStoreModel())
        assertTrue(ShadowToast.getTextOfLatestToast().isNotBlank())
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().duration)
    }

    @Test
    fun invoiceStepsStartAtAccountVerificationAndGoOnToTheKycLanding() {
        val steps = Robolectric.buildActivity(InvoiceOnBoardingStepsActivity::class.java).setup().get()
        // No verified KYC yet: the first step.
        SignedIn.waitUntil("the first step") { steps.binding.progressBar.progress == 25 }
        steps.binding.btnNext.performClick()
        assertEquals(KycKybWebViewLandingActivity::class.java.name, shadowOf(steps).nextStartedActivity.component!!.className)
        // The KYC landing opens on top while the steps screen stays; skipping goes home and closes
        // it.
        assertFalse(steps.isFinishing)

        steps.binding.tvSkip.performClick()
        assertEquals(HomeScreen::class.java.name, shadowOf(steps).nextStartedActivity.component!!.className)
        assertTrue(steps.isFinishing)
    }
}
