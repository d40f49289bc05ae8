/*
 * Robolectric tests that drive HomeScreen's receivable and payable invoice tabs and the screens
 * they open: the list, the status chip filter, the kind chooser, the detail's online payment and
 * the create form. Before each test, StubServer holds user-1 with the signed-in phone and three
 * invoices of store-1. Invoices 1 (unpaid) and 2 (paid) are receivables; invoice 3 is an unpaid
 * payable. payableTab and kindChooser bring the screen to the payable list and the chooser sheet.
 * Later activities are built from the intents HomeScreen itself started, and the payment tests end
 * in assertCheckout, which compares the server's checkout row with the page intent the app
 * launched.
 */
package invoice

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.MotionEvent
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import app.contacts.AddVendorDetailsBottomSheet
import app.contacts.InvoiceAddPayableCategoryBottomSheet
import app.contacts.InvoiceAddVendorFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.invoice.adapters.InvoiceListAdapter
import backend.StubServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.chip.Chip
import com.google.gson.JsonParser
import com.seldeno.android.ui.HomeScreen
import com.seldeno.android.ui.invoice.ui.CreateInvoiceActivity
import com.seldeno.android.ui.invoice.ui.InvoiceDetailActivity
import com.seldeno.android.ui.invoice.ui.InvoicePaymentCheckoutWebView
import com.tokoko.and.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import pinlock.SignedIn

/** The receivable and payable invoice tabs of HomeScreen, against the stand-in invoice service. */
@RunWith(RobolectricTestRunner::class)
class InvoiceTabsTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        // The session is stored for user-1 before that user's row exists; the row is read only
        // once a screen queries the server.
        SignedIn.store(server, userId = "user-1")
        // The invoice service finds the seller's store through the signed-in user's phone.
        server.db.table("users")["user-1"] = JsonParser.parseString("""{"id":"user-1","phone":"${SignedIn.PHONE}"}""").asJsonObject
        // Every seeded invoice totals 5000, is due far ahead and has no payments. The name serves
        // as both customer and vendor name, and payable decides the tab it falls in.
        fun invoice(id: String, status: String, name: String, payable: Boolean) {
            server.db.table("invoices")[id] = JsonParser.parseString(
                """{"id":"$id","storeId":"store-1","referenceNumber":"INV/$id","status":"$status","totalCost":5000,
                   "invoicePayable":$payable,"customerName":"$name","vendorName":"$name","dueDate":"2099-01-01",
                   "paymentInfoList":[]}"""
            ).asJsonObject
        }
        invoice("1", "UNPAID", "Budi", false)
        invoice("2", "PAID", "Sari", false)
        invoice("3", "UNPAID", "Toko Bangunan", true)
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /**
     * The invoice list is the same view id on both tabs.
     */
    private fun HomeScreen.list(): RecyclerView = findViewById(R.id.rvInvoiceItems)

    @Test
    fun theReceivableTabListsUnpaidInvoicesFiltersByStatusAndOpensOne() {
        val home = Robolectric.buildActivity(HomeScreen::class.java).setup().get()
        // By default the receivable tab shows only unpaid receivables, which is invoice 1 alone.
        SignedIn.waitUntil { home.list().adapter?.itemCount == 1 }

        val paid = home.findViewById<Chip>(R.id.chipPaid)
        // The chip is marked pressed before the click, as a real tap would leave it.
        paid.isPressed = true
        paid.performClick()
        // The paged list's snapshot must hold exactly invoice 2, the only paid receivable.
        SignedIn.waitUntil { (home.list().adapter as InvoiceListAdapter).snapshot().map { it?.id } == listOf("2") }
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        home.list().measure(0, 0); home.list().layout(0, 0, 1080, 1920)

        home.list().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(InvoiceDetailActivity::class.java.name, opened.component!!.className)
        // The detail is opened with the invoice's id in the Invoice_Id extra.
        assertEquals("2", opened.getStringExtra("Invoice_Id"))
    }

    /** HomeScreen's payable tab (Tagihan) as a seller opens it, with its one bill listed. */
    private fun payableTab(): HomeScreen {
        // Granted before the screen starts, so no notification permission request runs during
        // setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val home = Robolectric.buildActivity(HomeScreen::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_invoice_payable
        // The payable tab lists only invoice 3.
        SignedIn.waitUntil { home.list().adapter?.itemCount == 1 }
        return home
    }

    private fun HomeScreen.kindChooser(): View {
        // Opens the kind chooser; idling commits the fragment transaction that shows it.
        findViewById<View>(R.id.addInvoice).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The chooser is a child of the current destination fragment, which is the
        // NavHostFragment's first child, under the tag Choose_fragment.
        return host.childFragmentManager.fragments.first().childFragmentManager.findFragmentByTag("Choose_fragment")!!.requireView()
    }

    @Test
    fun theKindChooserOpenAtARotationIsClosed() {
        // The controller is kept so the activity can be recreated, as a rotation would do.
        val controller = Robolectric.buildActivity(HomeScreen::class.java).setup()
        controller.get().findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_invoice_payable
        SignedIn.waitUntil { controller.get().list().adapter?.itemCount == 1 }
        controller.get().kindChooser()
        // The system rebuilds the chooser without the tab's callback: it closes.
        controller.recreate()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // After recreation no chooser is attached under its tag.
        assertEquals(null, host.childFragmentManager.fragments.first().childFragmentManager.findFragmentByTag("Choose_fragment"))
    }

    /**
     * One bank account, used both as the invoice's vendorBankDetails and as the saved vendor's
     * bankDetails.
     */
    private val bank = """{"bankAccountNumber":"1234567890","bankCode":"BCA","bankHolderName":"Toko Bangunan","bankId":"b-1","bankLogo":"","bankName":"BCA"}"""

    /** The stand-in's checkout of the invoice pays the vendor's bank account the amount asked, and its page is what opened. */
    private fun assertCheckout(invoiceId: String, amount: Long, page: Intent) {
        // The server records a checkout under the invoice id it was made for.
        val checkout = server.db.table("checkouts").getValue(invoiceId)
        // The account fields map to beneficiaryDetails: account number to number, bank code to
        // code, holder name to beneficiaryName, with BANK as the destination type.
        assertEquals(
            JsonParser.parseString("""{"number":"1234567890","code":"BCA","beneficiaryName":"Toko Bangunan","paymentDestinationType":"BANK"}"""),
            checkout.get("beneficiaryDetails"),
        )
        assertEquals(amount, checkout.get("amount").asLong)
        assertEquals(InvoicePaymentCheckoutWebView::class.java.name, page.component!!.className)
        // The page URL is the one the server built for that checkout, passed in the checkout_url
        // extra.
        assertEquals("https://pay.example/checkout/$invoiceId", page.getStringExtra("checkout_url"))
    }

    @Test
    fun thePayableTabListsBillsAndItsCreateButtonOpensTheKindChooser() {
        val home = payableTab()
        // The online-payment card starts CreateInvoiceActivity for a PAYABLE invoice.
        home.kindChooser().findViewById<View>(R.id.cvPaymentOnline).performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(CreateInvoiceActivity::class.java.name, opened.component!!.className)
        assertEquals("PAYABLE", opened.getStringExtra("invoice_type"))
    }

    @Test
    fun aPayableInvoiceIsPaidOnlineToTheVendorsBank() {
        // Adds the vendor's bank account to invoice 3 before the tab loads it.
        server.db.table("invoices").getValue("3").add("additionalDetails", JsonParser.parseString("""{"vendorBankDetails":[$bank]}"""))
        val home = payableTab()
        home.list().measure(0, 0); home.list().layout(0, 0, 1080, 1920)
        home.list().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The detail is built from the very intent the list started for a result.
        val detail = Robolectric.buildActivity(InvoiceDetailActivity::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        // The third button becomes visible only after the invoice has loaded.
        SignedIn.waitUntil { detail.binding.btnThird.visibility == View.VISIBLE }

        detail.binding.btnThird.performClick()
        val page = SignedIn.waitFor("the payment page") { shadowOf(detail).nextStartedActivityForResult }
        // The checkout asks the 5000 total minus the detail's service fee; for example, a fee of
        // 1500 gives 3500.
        assertCheckout("3", 5000L - detail.serviceFee, page.intent)
    }

    @Test
    fun aPayableInvoiceWithOnlinePaymentIsIssuedAndItsCheckoutPaysTheVendorsBank() {
        // A saved vendor of store-1 carrying the bank account; typing part of its name finds it.
        server.db.table("vendors")["v-1"] = JsonParser.parseString(
            """{"vendorId":"v-1","storeId":"store-1","name":"Toko Bangunan Jaya","phoneNumber":"+6281211112222","bankDetails":[$bank]}"""
        ).asJsonObject
        // Supplies one payable category through remote_config.json; it becomes the single row of
        // the category sheet below.
        File(RuntimeEnvironment.getApplication().filesDir, "remote_config.json").writeText(
            """{"invoice_payable_category":[{"payableName":"LISTRIK","categoryName":"Pengeluaran","categoryType":"EXPENSE"}]}"""
        )
        // Online payment is for sellers whose KYC has reached the top tiers.
        server.db.table("janus_kyc")["store-1"] = JsonParser.parseString("""{"status":"VERIFIED","kyc_tier":"SUPREME"}""").asJsonObject
        val home = payableTab()
        // The invoice card opens the create form for a result, and the form is built from that
        // intent.
        home.kindChooser().findViewById<View>(R.id.cvInvoice).performClick()
        val form = Robolectric.buildActivity(CreateInvoiceActivity::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        val idle = { shadowOf(android.os.Looper.getMainLooper()).idle() }

        // The vendor: the store's own, with its bank account, found by name.
        form.binding.addedCustomer.performClick()
        idle()
        val vendorSheet = form.supportFragmentManager.fragments.filterIsInstance<AddVendorDetailsBottomSheet>().single()
        val vendorForm = vendorSheet.childFragmentManager.fragments.filterIsInstance<InvoiceAddVendorFragment>().single().requireView()
        val name = vendorForm.findViewById<AutoCompleteTextView>(R.id.etVendorName)
        // A touch goes to the field before any text, as in a user's typing.
        name.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        name.setText("bangunan")
        // Lower-case "bangunan" must match exactly one saved vendor.
        SignedIn.waitUntil { name.adapter?.count == 1 }
        // Picks the first suggestion through the field's own listener, as a tap on the row would.
        name.onItemClickListener.onItemClick(null, null, 0, 0)
        SignedIn.waitUntil { vendorForm.findViewById<View>(R.id.btnSaveVendor).isEnabled }
        vendorForm.findViewById<View>(R.id.btnSaveVendor).performClick()

        // The category, and one product: four at 5.000.
        form.binding.categorySixth.performClick()
        idle()
        val categories = form.supportFragmentManager.fragments.filterIsInstance<InvoiceAddPayableCategoryBottomSheet>().single()
            .requireView().findViewById<RecyclerView>(R.id.rvProductCategoryList)
        // Waits for the category list to hold the one category from the config file.
        SignedIn.waitUntil { categories.adapter?.itemCount == 1 }
        categories.measure(0, 0); categories.layout(0, 0, 1080, 1920)
        // The radio button is pressed and then clicked, as a tap would leave it.
        categories.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.rbProductCategory).apply { isPressed = true; performClick() }
        form.binding.addButton.performClick()
        idle()
        // The product sheet is a DialogFragment tagged add_product.
        val productSheet = (form.supportFragmentManager.findFragmentByTag("add_product") as DialogFragment).requireView()
        productSheet.findViewById<EditText>(R.id.etProductName).setText("Semen")
        productSheet.findViewById<EditText>(R.id.editTextPrice).setText("5000")
        // Four units at 5000 each make 20 000, the amount the checkout must ask.
        productSheet.findViewById<EditText>(R.id.etProductQuantity).setText("4")
        SignedIn.waitUntil { productSheet.findViewById<View>(R.id.btnAddProduct).isEnabled }
        productSheet.findViewById<View>(R.id.btnAddProduct).performClick()

        // The title button is enabled only once vendor, category and product are set, and clicking
        // it issues the invoice.
        SignedIn.waitUntil { form.binding.titleText.isEnabled }
        form.binding.titleText.performClick()
        val page = SignedIn.waitFor("the payment page") { shadowOf(form).nextStartedActivityForResult }
        // The new invoice's id is not known in advance, so it is read from the server's only
        // checkout row. The amount is the full 20 000, with no fee subtracted.
        assertCheckout(server.db.table("checkouts").values.single().get("paymentId").asString, 20_000L, page.intent)
    }
}
