/*
 * Drives the payable invoice form and the vendors screen under Robolectric, and checks what ends
 * up in each screen's view model or in the server's vendor table. Each test builds an activity and
 * opens a bottom sheet with a click. It then reaches the inner vendor form through two fragment
 * managers. idle() runs work posted on the main looper after a click, while SignedIn.waitUntil
 * polls for results that arrive from the server's threads. start must seed the server and session
 * before any activity is built, and stop tears down the server and Koin so the next test starts
 * fresh.
 */
package invoice

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.addons.AllowPhoneContactsBottomSheet
import app.contacts.InvoiceAddPayableCategoryBottomSheet
import app.contacts.AddVendorDetailsBottomSheet
import app.contacts.InvoiceAddVendorFragment
import app.invoice.body.CreateInvoiceBody
import backend.StubServer
import com.google.gson.JsonParser
import com.seldeno.android.ui.invoice.ui.CreateInvoiceActivity
import com.seldeno.android.ui.vendor_management.ui.AddVendorsActivity
import com.tokoko.and.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit
import pinlock.SignedIn

/** The vendor and category sheets of a payable invoice's form and the vendors screen, against the stand-in vendor service. */
@RunWith(RobolectricTestRunner::class)
class VendorSheetTest {
    /**
     * Created per test instance; JUnit builds a new instance for each test method, so each test
     * gets its own server and tables.
     */
    private val server = StubServer()

    @Before
    fun start() {
        // The server has to be running before SignedIn.store, which writes the store record and
        // issues session tokens through it.
        server.start()
        SignedIn.store(server)
        // The user record carries SignedIn.PHONE, the same phone SignedIn.store puts in the store
        // record and the session.
        server.db.table("users")["user-1"] = JsonParser.parseString("""{"id":"user-1","phone":"${SignedIn.PHONE}"}""").asJsonObject
        // One vendor of store-1, the store id SignedIn.store writes; the name search in the first
        // test expects exactly this row back.
        server.db.table("vendors")["v-1"] = JsonParser.parseString(
            """{"vendorId":"v-1","storeId":"store-1","name":"Toko Bangunan Jaya","phoneNumber":"+6281211112222","address":"Jl. Melati 1"}"""
        ).asJsonObject
    }

    @After
    fun stop() {
        server.stop()
        // stopKoin clears the global Koin context that SignedIn.session reads from, so the next
        // test's application sets up its own graph.
        stopKoin()
    }

    /**
     * Runs every task already queued on the paused main looper without moving the clock; it is
     * used after clicks whose effects are posted rather than immediate.
     */
    private fun idle() = shadowOf(android.os.Looper.getMainLooper()).idle()

    /**
     * Builds the invoice form with a PAYABLE body and fully sets it up. It then taps the
     * added-customer row and idles, so the vendor sheet is attached before vendorForm looks for
     * it.
     */
    private fun openSheet(): Pair<CreateInvoiceActivity, InvoiceAddVendorFragment> {
        val form = Robolectric.buildActivity(
            CreateInvoiceActivity::class.java,
            CreateInvoiceActivity.newIntent(RuntimeEnvironment.getApplication(), CreateInvoiceBody("PAYABLE", null, false)),
        ).setup().get()
        form.binding.addedCustomer.performClick()
        idle()
        return form to form.vendorForm()
    }

    /**
     * An extension on FragmentActivity, so it serves both CreateInvoiceActivity and
     * AddVendorsActivity. single() throws if no sheet or inner form is attached, or if more than
     * one is.
     */
    private fun androidx.fragment.app.FragmentActivity.vendorForm(): InvoiceAddVendorFragment {
        val sheet = supportFragmentManager.fragments.filterIsInstance<AddVendorDetailsBottomSheet>().single()
        return sheet.childFragmentManager.fragments.filterIsInstance<InvoiceAddVendorFragment>().single()
    }

    /** The name field as the seller touches it to type: the name is then looked up among the store's vendors. */
    private fun InvoiceAddVendorFragment.nameTouched(): AutoCompleteTextView {
        val name = requireView().findViewById<AutoCompleteTextView>(R.id.etVendorName)
        // A MotionEvent needs a down time and an event time; both take the current uptime, so the
        // event reads as a fresh press at the field's origin.
        val now = SystemClock.uptimeMillis()
        // The touch-down reaches the field's touch handling, which the doc comment ties to the
        // vendor lookup, so callers set the text only after this call.
        name.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        return name
    }

    @Test
    fun aVendorOfTheStoreIsFoundByNameAndPickedForTheInvoice() {
        // Types a partial lower-case term and expects exactly one suggestion, the seeded vendor,
        // from the store's vendors.
        val (form, vendorForm) = openSheet()
        val name = vendorForm.nameTouched()
        name.setText("bangunan")
        // Suggestions come back from the server on another thread, so the test polls until the
        // dropdown's adapter holds one entry instead of idling once.
        SignedIn.waitUntil { name.adapter?.count == 1 }

        // Calls the field's item-click listener directly for position 0, as a tap on the first
        // suggestion would; it passes no parent or view, only the position.
        name.onItemClickListener.onItemClick(null, null, 0, 0)
        idle()
        // The picked vendor fills the phone field with its stored number minus the +62 prefix:
        // +6281211112222 shows as 81211112222.
        assertEquals("81211112222", vendorForm.requireView().findViewById<EditText>(R.id.etPhoneNumber).text.toString())
        // The save button's enabled state is awaited rather than assumed before the click.
        SignedIn.waitUntil { vendorForm.requireView().findViewById<View>(R.id.btnSaveVendor).isEnabled }
        vendorForm.requireView().findViewById<View>(R.id.btnSaveVendor).performClick()
        idle()
        // The form's selected vendor carries the server's id v-1, so the existing vendor was
        // picked rather than a new one built.
        assertEquals("v-1", form.viewModel.selectedVendor.value?.vendorId)
        assertEquals("Toko Bangunan Jaya", form.viewModel.selectedVendor.value?.name)
    }

    @Test
    fun aNewVendorIsTypedAndPickedForTheInvoice() {
        // The name has no match among the store's vendors, and the phone is typed without a
        // country code.
        val (form, vendorForm) = openSheet()
        vendorForm.nameTouched().setText("Toko Kayu")
        vendorForm.requireView().findViewById<EditText>(R.id.etPhoneNumber).setText("81233334444")
        SignedIn.waitUntil { vendorForm.requireView().findViewById<View>(R.id.btnSaveVendor).isEnabled }
        vendorForm.requireView().findViewById<View>(R.id.btnSaveVendor).performClick()
        idle()
        assertEquals("Toko Kayu", form.viewModel.selectedVendor.value?.name)
        // The form adds the country code when it builds the vendor: 81233334444 becomes
        // +6281233334444.
        assertEquals("+6281233334444", form.viewModel.selectedVendor.value?.phoneNumber)
    }

    @Test
    fun theContactsPermissionSheetOpenAtARotationIsClosed() {
        // The controller is kept, not just the activity, so that recreate() can rebuild the
        // activity as a configuration change would.
        val controller = Robolectric.buildActivity(
            CreateInvoiceActivity::class.java,
            CreateInvoiceActivity.newIntent(RuntimeEnvironment.getApplication(), CreateInvoiceBody("PAYABLE", null, false)),
        ).setup()
        controller.get().binding.addedCustomer.performClick()
        idle()
        // Without the contacts permission, the contacts button shows the explanation sheet first.
        controller.get().vendorForm().requireView().findViewById<View>(R.id.btnAddVendor).performClick()
        idle()
        val fragments = controller.get().supportFragmentManager
        // No contacts permission is granted in this test, so exactly one explanation sheet is
        // attached after the contacts button.
        assertEquals(1, fragments.fragments.filterIsInstance<AllowPhoneContactsBottomSheet>().size)
        // The system rebuilds both sheets without the invoice form's callbacks: they close.
        controller.recreate()
        idle()
        // After recreate, controller.get() is the new activity; both sheet kinds are counted on
        // it, not on the old instance.
        assertEquals(0, controller.get().supportFragmentManager.fragments.filterIsInstance<AllowPhoneContactsBottomSheet>().size)
        assertEquals(0, controller.get().supportFragmentManager.fragments.filterIsInstance<AddVendorDetailsBottomSheet>().size)
    }

    @Test
    fun theVendorsScreenSavesTheVendorsAddedOnTheFormAllAtOnce() {
        // Built without extras; this screen's own add button opens the same vendor sheet, which
        // the same vendorForm helper finds.
        val screen = Robolectric.buildActivity(AddVendorsActivity::class.java).setup().get()
        screen.findViewById<View>(R.id.btnAddVendor).performClick()
        idle()
        val vendorForm = screen.vendorForm()
        vendorForm.nameTouched().setText("Toko Kayu")
        vendorForm.requireView().findViewById<EditText>(R.id.etPhoneNumber).setText("81233334444")
        SignedIn.waitUntil { vendorForm.requireView().findViewById<View>(R.id.btnSaveVendor).isEnabled }
        vendorForm.requireView().findViewById<View>(R.id.btnSaveVendor).performClick()
        idle()
        // Saving on this screen only adds to the screen's list in memory; the server is checked
        // only after the screen's own save.
        assertEquals(listOf("Toko Kayu"), screen.viewModel.vendors.value!!.map { it.name })

        screen.findViewById<View>(R.id.tvSaveVendors).performClick()
        // tvSaveVendors sends the whole list at once; llSave becoming visible is the state the
        // test takes as the save being done.
        SignedIn.waitUntil { screen.findViewById<View>(R.id.llSave).visibility == View.VISIBLE }
        // single fails if the vendor was stored twice or not at all; its storeId store-1 comes
        // from the session that SignedIn.store set.
        val saved = server.db.table("vendors").values.single { it.get("name").asString == "Toko Kayu" }
        assertEquals("+6281233334444", saved.get("phoneNumber").asString)
        assertEquals("store-1", saved.get("storeId").asString)
        // Moves the paused clock two seconds so delayed work runs; the screen is expected to be
        // finishing afterwards.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aCategoryPickedOnThePayableCategorySheetIsTheInvoicesCategory() {
        // Written to the app's files folder before the activity is built; the test relies on the
        // category sheet reading its one LISTRIK entry from this file.
        File(RuntimeEnvironment.getApplication().filesDir, "remote_config.json").writeText(
            """{"invoice_payable_category":[{"payableName":"LISTRIK","categoryName":"Pengeluaran","categoryType":"EXPENSE"}]}"""
        )
        val form = Robolectric.buildActivity(
            CreateInvoiceActivity::class.java,
            CreateInvoiceActivity.newIntent(RuntimeEnvironment.getApplication(), CreateInvoiceBody("PAYABLE", null, false)),
        ).setup().get()
        form.binding.categorySixth.performClick()
        idle()
        val sheet = form.supportFragmentManager.fragments.filterIsInstance<InvoiceAddPayableCategoryBottomSheet>().single()
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.rvProductCategoryList)
        SignedIn.waitUntil { list.adapter?.itemCount == 1 }
        // Measures and lays out the list at 1080 by 1920 so view holders exist; without layout,
        // findViewHolderForAdapterPosition returns null and the !! below throws.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)

        // A tap: the row's listener counts only a pressed button.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.rbProductCategory).apply { isPressed = true; performClick() }
        idle()
        assertEquals("LISTRIK", form.viewModel.payableCategory.value?.payableName)
        assertEquals("EXPENSE", form.viewModel.payableCategory.value?.categoryType)
    }
}
