/*
 * Robolectric tests that open InvoiceDetailActivity for invoice 41, which is seeded into
 * StubServer's invoices table before each test, and drive it through its views. Each test first
 * starts the server and stores a signed-in session. Afterwards the server and Koin are both
 * stopped, so the next test starts a fresh container. paymentSheet waits for the detail to load,
 * taps the first button and returns the add-payment sheet's view. The payment tests fill and
 * submit that view, then check both the result the activity finishes with and the record the
 * server stored. The other tests vary the seeded data instead: a checkout row, a missing total, or
 * the JVM's default time zone.
 */
package invoice

import android.app.Activity
import android.app.DatePickerDialog
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.DialogFragment
import org.robolectric.RuntimeEnvironment
import backend.StubServer
import com.google.gson.JsonParser
import com.seldeno.android.ui.invoice.ui.InvoiceDetailActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pinlock.SignedIn
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** An invoice's detail, opened as the invoice lists open it, against the stand-in invoice service. */
@RunWith(RobolectricTestRunner::class)
class InvoiceDetailTest {
    /**
     * One server per test instance, started in start() and stopped in stop(), so every test sees
     * only its own seeded tables.
     */
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        // Stores a signed-in session bound to this server; the activity loads the invoice only
        // through it.
        SignedIn.store(server)
        // Invoice 41 is an UNPAID receivable (invoicePayable false) with a total of 10000, one
        // product line of 2 × 5000 = 10000, and an empty payment list. Later assertions count on
        // these figures.
        server.db.table("invoices")["41"] = JsonParser.parseString(
            """{"id":"41","storeId":"store-1","referenceNumber":"INV/00041","status":"UNPAID","totalCost":10000,
               "productTotalCost":10000,"invoicePayable":false,"customerName":"Budi","customerPhoneNumber":"+6281111",
               "billingDate":"2026-12-01","dueDate":"2099-12-31","paymentInfoList":[],
               "products":[{"name":"Kopi","price":5000,"quantity":2.0,"totalPrice":10000}]}"""
        ).asJsonObject
    }

    @After
    fun stop() {
        server.stop()
        // Stops Koin so the next test's setup can start the container again instead of finding one
        // already running.
        stopKoin()
    }

    /**
     * Builds the activity from its own newIntent for id 41 (with false as the last argument).
     * setup() then takes it through create, start and resume before the activity is returned.
     */
    private fun open() = Robolectric.buildActivity(
        InvoiceDetailActivity::class.java,
        InvoiceDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "41", false),
    ).setup().get()

    @Test
    fun aPaymentRecordedOnTheDetailGoesBackToTheListAsPartlyPaid() {
        val detail = open()
        // The invoice arrives asynchronously, so the test polls until the reference number is
        // bound before it reads the other views.
        SignedIn.waitUntil { detail.findViewById<TextView>(R.id.tvReferenceNumber).text.toString() == "INV/00041" }
        assertEquals("Budi", detail.binding.customerItemView.findViewById<TextView>(R.id.customer_name).text.toString())
        // Checks the label the screen shows for the UNPAID status.
        assertEquals("Belum dibayar", detail.findViewById<TextView>(R.id.tvStatus).text.toString())
        // The one product in the seed gives exactly one row.
        assertEquals(1, detail.binding.rvProducts.adapter!!.itemCount)

        val sheetView = paymentSheet(detail)
        // Paying 4000 against a total of 10000 leaves 6000 open, which should move the invoice
        // from UNPAID to PARTIALLY_PAID.
        sheetView.findViewById<AppCompatEditText>(R.id.tvTotalPrice).setText("4000")
        // Waits for the sheet to enable its submit button once the amount has been taken in;
        // clicking earlier would do nothing.
        SignedIn.waitUntil { sheetView.findViewById<View>(R.id.btnAddPayment).isEnabled }
        sheetView.findViewById<View>(R.id.btnAddPayment).performClick()

        // After the payment is saved the detail finishes itself, and the list receives what it
        // returns.
        SignedIn.waitUntil { detail.isFinishing }
        val result = shadowOf(detail).resultIntent.getStringArrayListExtra("Invoice Actions")
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        // The "Invoice Actions" extra holds, in order, the status transition, the new status and
        // the reference number.
        assertEquals(listOf("UNPAID_TO_PARTIALLY_PAID", "PARTIALLY_PAID", "INV/00041"), result)
        // Reads the invoice back from the server's table to prove the payment was stored there and
        // not only shown.
        val stored = server.db.table("invoices").getValue("41")
        assertEquals("PARTIALLY_PAID", stored.get("status").asString)
        // The first stored payment carries the method label that the sheet sent by default.
        assertEquals("Tunai", stored.getAsJsonArray("paymentInfoList")[0].asJsonObject.get("method").asString)
    }

    /** The payment sheet, opened from the detail's first button. */
    private fun paymentSheet(detail: InvoiceDetailActivity): View {
        // Waits for the load so that btnFirst acts on the fetched invoice.
        SignedIn.waitUntil { detail.findViewById<TextView>(R.id.tvReferenceNumber).text.toString() == "INV/00041" }
        detail.findViewById<View>(R.id.btnFirst).performClick()
        // Runs the queued fragment transaction so the sheet is attached and findable by its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The sheet is a DialogFragment under this tag; requireView throws if its view has not
        // been created.
        return (detail.supportFragmentManager.findFragmentByTag("ADD_PAYMENT_BOTTOMSHEET_FRAGMENT") as DialogFragment).requireView()
    }

    @Test
    fun aPaymentRecordedInJakartaIsStoredAtTheTimeItWasRecorded() {
        // The default zone is JVM-wide, so it is saved here and restored in finally; otherwise
        // Jakarta would leak into later tests.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jakarta"))
        try {
            val detail = open()
            val sheetView = paymentSheet(detail)
            sheetView.findViewById<AppCompatEditText>(R.id.tvTotalPrice).setText("4000")
            SignedIn.waitUntil { sheetView.findViewById<View>(R.id.btnAddPayment).isEnabled }
            sheetView.findViewById<View>(R.id.btnAddPayment).performClick()
            SignedIn.waitUntil { detail.isFinishing }
            val payment = server.db.table("invoices").getValue("41").getAsJsonArray("paymentInfoList")[0].asJsonObject
            // This format has no zone of its own, so it parses in the default zone, Asia/Jakarta
            // (UTC+7). A receivedAt written in UTC would read 7 hours (25 200 000 ms) away from
            // now and miss the 5-minute (300 000 ms) window below.
            val receivedAt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(payment.get("receivedAt").asString)!!
            assertTrue(Math.abs(Date().time - receivedAt.time) < 5 * 60_000L)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun anInvoicePaidOnlineShowsItsPaymentSteps() {
        // A PENDING checkout row keyed by the invoice id 41, with an expiry far ahead, so the
        // detail finds an online payment in progress.
        server.db.table("checkouts")["41"] = JsonParser.parseString(
            """{"paymentId":"41","amount":10000,"currentStatus":"PENDING","checkoutPage":"https://pay.example/checkout/41",
               "expiredAt":"2099-12-31T00:00:00"}"""
        ).asJsonObject
        val detail = open()
        // The payment id is shown only after the checkout has loaded, so waiting on it orders the
        // visibility check after the load.
        SignedIn.waitUntil { detail.binding.paymentIdText.text.toString() == "41" }
        assertEquals(View.VISIBLE, detail.binding.paymentSteps.root.visibility)
    }

    @Test
    fun aPaymentDatePickedInMayCanBeOpenedAgain() {
        val sheetView = paymentSheet(open())
        val dateField = sheetView.findViewById<AppCompatEditText>(R.id.etPaymentDate)
        // Tapping the date field opens a DatePickerDialog, which the shadow records as the latest
        // dialog.
        dateField.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Calls the dialog's date-set listener directly, as confirming the picker would. Months
        // are zero-based here, so 4 is May and the picked date is the 10th.
        shadowOf(picker).onDateSetListenerCallback.onDateSet(picker.datePicker, 2025, 4, 10)
        dateField.performClick()
        // The reopened picker must start on the day picked before (10), which shows the field kept
        // the picked date and reads it back.
        assertEquals(10, shadowOf(ShadowDialog.getLatestDialog() as DatePickerDialog).dayOfMonth)
    }

    @Test
    fun anInvoiceWithoutATotalCostStillShowsItsDetail() {
        // Removes the total from the seeded invoice before the screen loads it.
        server.db.table("invoices").getValue("41").remove("totalCost")
        val detail = open()
        SignedIn.waitUntil { detail.findViewById<TextView>(R.id.tvReferenceNumber).text.toString() == "INV/00041" }
        // With no total, the remaining amount shows "-" while the rest of the detail still loads.
        assertEquals("-", detail.binding.viewInvoiceReceipt.tvRemainingAmount.text.toString())
    }
}
