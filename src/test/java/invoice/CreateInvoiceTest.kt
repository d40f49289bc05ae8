/*
 * Drives CreateInvoiceActivity under Robolectric against a StubServer, with a store signed in and
 * a user record carrying the signed-in phone. Each form is built from
 * CreateInvoiceActivity.newIntent with a CreateInvoiceBody holding the invoice type and an
 * optional draft id. The tests issue a receivable invoice for a new customer and check which
 * bottom sheets survive a recreation. They also check that a leading comma is refused in the
 * product discount, and open two drafts read from the invoices table. Sheets are found in the
 * activity's fragment manager by class or tag, and their views are filled directly.
 */
package invoice

import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import app.invoice.body.CreateInvoiceBody
import backend.StubServer
import com.google.gson.JsonParser
import com.seldeno.android.ui.invoice.ui.CreateInvoiceActivity
import com.tokoko.and.R
import invoice.bottomsheet.InvoiceAddCustomerBottomSheet
import invoice.bottomsheet.PercentInputFilter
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
import pinlock.SignedIn

/** The invoice form, opened as the invoice lists open it, against the stand-in invoice service. */
@RunWith(RobolectricTestRunner::class)
class CreateInvoiceTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        SignedIn.store(server)
        // A user record with the signed-in phone is put on the server before any form opens.
        server.db.table("users")["user-1"] = JsonParser.parseString("""{"id":"user-1","phone":"${SignedIn.PHONE}"}""").asJsonObject
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /**
     * Returns the controller rather than the activity, so tests can recreate the form.
     */
    private fun controller(type: String, draftId: String? = null) = Robolectric.buildActivity(
        CreateInvoiceActivity::class.java,
        CreateInvoiceActivity.newIntent(RuntimeEnvironment.getApplication(), CreateInvoiceBody(type, draftId, false)),
    ).setup()

    private fun open(type: String, draftId: String? = null) = controller(type, draftId).get()

    /**
     * Runs everything queued on the main looper, such as showing a sheet that was just added.
     */
    private fun idle() = shadowOf(android.os.Looper.getMainLooper()).idle()

    /** Saves a new customer, Budi, through the open customer sheet, and waits until the form has him. */
    private fun saveNewCustomerBudi(form: CreateInvoiceActivity) {
        // single() asserts that exactly one customer sheet is open.
        val customerSheet = form.supportFragmentManager.fragments.filterIsInstance<InvoiceAddCustomerBottomSheet>().single()
        customerSheet.requireView().findViewById<EditText>(R.id.etCustomerName).setText("Budi")
        customerSheet.requireView().findViewById<EditText>(R.id.etPhoneNumber).setText("81299990000")
        // The save button enables only once both inputs are accepted, so the wait comes before the
        // click.
        SignedIn.waitUntil { customerSheet.requireView().findViewById<View>(R.id.btnSaveCustomer).isEnabled }
        customerSheet.requireView().findViewById<View>(R.id.btnSaveCustomer).performClick()
        // The form has the customer once its view model's selectedCustomer names Budi.
        SignedIn.waitUntil { form.viewModel.selectedCustomer.value?.customerName == "Budi" }
    }

    @Test
    fun aReceivableInvoiceForANewCustomerWithOneProductIsIssued() {
        val form = open("RECEIVABLE")

        // The customer: a new one, saved to the store from the customer sheet.
        form.binding.addedCustomer.performClick()
        idle()
        saveNewCustomerBudi(form)

        // One product: two at 5.000.
        form.binding.addButton.performClick()
        idle()
        // The product sheet is looked up by its add_product tag.
        val productSheet = form.supportFragmentManager.findFragmentByTag("add_product") as DialogFragment
        productSheet.requireView().findViewById<EditText>(R.id.etProductName).setText("Kopi")
        productSheet.requireView().findViewById<EditText>(R.id.editTextPrice).setText("5000")
        productSheet.requireView().findViewById<EditText>(R.id.etProductQuantity).setText("2")
        SignedIn.waitUntil { productSheet.requireView().findViewById<View>(R.id.btnAddProduct).isEnabled }
        productSheet.requireView().findViewById<View>(R.id.btnAddProduct).performClick()
        // Two at 5,000 give the 10,000 totalCost checked below.
        SignedIn.waitUntil { form.viewModel.products.value?.size == 1 }

        // titleText acts as the issue button here: once enabled, its click saves the invoice and
        // the form finishes.
        SignedIn.waitUntil { form.binding.titleText.isEnabled }
        form.binding.titleText.performClick()
        SignedIn.waitUntil { form.isFinishing }

        val invoice = server.db.table("invoices").values.single()
        assertEquals("Budi", invoice.get("customerName").asString)
        assertEquals(10_000L, invoice.get("totalCost").asLong)
        assertEquals("UNPAID", invoice.get("status").asString)
        // The form's result lists the actions taken, ADDED then UNPAID, under the Invoice Actions
        // extra.
        assertEquals(
            listOf("ADDED", "UNPAID"),
            shadowOf(form).resultIntent.getStringArrayListExtra("Invoice Actions"),
        )
    }

    @Test
    fun theCustomerSheetOpenAtARotationComesBackAndStillSetsTheCustomer() {
        val controller = controller("RECEIVABLE")
        controller.get().binding.addedCustomer.performClick()
        idle()
        // recreate destroys and rebuilds the activity; the customer sheet comes back and still
        // sets the customer on the new form.
        controller.recreate()
        idle()
        val form = controller.get()
        saveNewCustomerBudi(form)
    }

    @Test
    fun thePaymentMethodAndTermSheetsOpenAtARotationAreClosed() {
        val controller = controller("RECEIVABLE")
        // categoryFourth and categorySeventh open the payment_method and payment_term sheets.
        controller.get().binding.categoryFourth.performClick()
        controller.get().binding.categorySeventh.performClick()
        idle()
        val fragments = controller.get().supportFragmentManager
        assertEquals(listOf(true, true), listOf("payment_method", "payment_term").map { fragments.findFragmentByTag(it) != null })
        // The system rebuilds both sheets without the form's callbacks: they close.
        controller.recreate()
        idle()
        // After the rebuild neither tag is found, so both sheets were dismissed.
        assertEquals(listOf(false, false), listOf("payment_method", "payment_term").map { controller.get().supportFragmentManager.findFragmentByTag(it) != null })
    }

    @Test
    fun aCommaTypedFirstInTheProductDiscountIsRefused() {
        val form = open("RECEIVABLE")
        form.binding.addButton.performClick()
        idle()
        val productSheet = form.supportFragmentManager.findFragmentByTag("add_product") as DialogFragment
        val discount = productSheet.requireView().findViewById<EditText>(R.id.etDiscount)
        // The filter is present only some time after the sheet opens, so the wait ensures it is
        // there before typing.
        SignedIn.waitUntil { discount.filters.any { it is PercentInputFilter } }
        // A comma typed as the first character is rejected, leaving the field empty.
        discount.append(",")
        assertEquals("", discount.text.toString())
    }

    @Test
    fun aDraftWhosePaymentTimeHasNoMillisecondsOpensWithItsPayment() {
        // paymentDateTime ends in Z with no fraction of a second; the draft also carries a
        // customer, one product and BANK_TRANSFER.
        server.db.table("invoices")["51"] = JsonParser.parseString(
            """{"id":"51","storeId":"store-1","referenceNumber":"INV/00051","status":"DRAFT","totalCost":10000,
               "productTotalCost":10000,"invoicePayable":false,"customerName":"Budi","customerPhoneNumber":"+6281111",
               "billingDate":"2026-12-01","dueDate":"2099-12-31","paymentMethod":"BANK_TRANSFER",
               "paymentDateTime":"2026-12-01T10:00:00Z","paymentInfoList":[],
               "products":[{"name":"Kopi","price":5000,"quantity":2.0,"totalPrice":10000}]}"""
        ).asJsonObject
        // Opening with draft id 51 loads that invoice into the form.
        val form = open("RECEIVABLE", "51")

        // The stored method is set after the payment time is read, once the form is filled.
        SignedIn.waitUntil { form.viewModel.paymentMethod.value?.paymentMethodOrTerm == "BANK_TRANSFER" }
        assertEquals("Budi", form.viewModel.selectedCustomer.value?.customerName)
        assertEquals(1, form.viewModel.products.value?.size)
    }

    @Test
    fun removingTheDocumentOfAPayableDraftShowsThatItIsMissing() {
        // A payable draft with one document URL, so the form opens with the uploaded-image success
        // layout showing.
        server.db.table("invoices")["52"] = JsonParser.parseString(
            """{"id":"52","storeId":"store-1","referenceNumber":"INV/00052","status":"DRAFT","totalCost":10000,
               "productTotalCost":10000,"invoicePayable":true,"vendorName":"Toko Beras","vendorPhoneNumber":"+6281222",
               "invoicePayableCategory":"PURCHASE","billingDate":"2026-12-01","dueDate":"2099-12-31",
               "invoiceDocumentUrl":["https://files.example/nota.jpg"],"paymentInfoList":[],
               "products":[{"name":"Beras","price":5000,"quantity":2.0,"totalPrice":10000}]}"""
        ).asJsonObject
        val form = open("PAYABLE", "52")
        SignedIn.waitUntil { form.binding.uploadImageLayout.clUploadImageSuccess.visibility == View.VISIBLE }
        val missing = form.binding.uploadImageLayout.tvUploadImageError
        // While the document is present, the missing-document error stays hidden.
        assertEquals(View.GONE, missing.visibility)

        // Removing the image makes tvUploadImageError visible.
        form.binding.uploadImageLayout.ivRemoveImage.performClick()
        idle()
        assertEquals(View.VISIBLE, missing.visibility)
    }
}
