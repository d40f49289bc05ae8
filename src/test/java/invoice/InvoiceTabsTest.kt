package invoice

import android.Manifest
import android.view.View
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
import pinlock.SignedIn

/** The receivable and payable invoice tabs of HomeScreen, against the stand-in invoice service. */
@RunWith(RobolectricTestRunner::class)
class InvoiceTabsTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        SignedIn.store(server, userId = "user-1")
        // The invoice service finds the seller's store through the signed-in user's phone.
        server.db.table("users")["user-1"] = JsonParser.parseString("""{"id":"user-1","phone":"${SignedIn.PHONE}"}""").asJsonObject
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

    private fun HomeScreen.list(): RecyclerView = findViewById(R.id.rvInvoiceItems)

    @Test
    fun theReceivableTabListsUnpaidInvoicesFiltersByStatusAndOpensOne() {
        val home = Robolectric.buildActivity(HomeScreen::class.java).setup().get()
        SignedIn.waitUntil { home.list().adapter?.itemCount == 1 }

        val paid = home.findViewById<Chip>(R.id.chipPaid)
        paid.isPressed = true
        paid.performClick()
        SignedIn.waitUntil { (home.list().adapter as InvoiceListAdapter).snapshot().map { it?.id } == listOf("2") }
        home.list().measure(0, 0); home.list().layout(0, 0, 1080, 1920)

        home.list().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(InvoiceDetailActivity::class.java.name, opened.component!!.className)
        assertEquals("2", opened.getStringExtra("Invoice_Id"))
    }

    @Test
    fun thePayableTabListsBillsAndItsCreateButtonOpensTheKindChooser() {
        val home = Robolectric.buildActivity(HomeScreen::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_invoice_payable
        SignedIn.waitUntil { home.list().adapter?.itemCount == 1 }

        home.findViewById<View>(R.id.addInvoice).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val host = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val payableTab = host.childFragmentManager.fragments.first()
        val chooser = payableTab.childFragmentManager.findFragmentByTag("Choose_fragment")!!
        chooser.requireView().findViewById<View>(R.id.cvPaymentOnline).performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(CreateInvoiceActivity::class.java.name, opened.component!!.className)
        assertEquals("PAYABLE", opened.getStringExtra("invoice_type"))
    }

    @Test
    fun aPayableInvoiceIsPaidOnlineToTheVendorsBank() {
        server.db.table("invoices").getValue("3").add("additionalDetails", JsonParser.parseString(
            """{"vendorBankDetails":[{"bankAccountNumber":"1234567890","bankCode":"BCA","bankHolderName":"Toko Bangunan",
               "bankId":"b-1","bankLogo":"","bankName":"BCA"}]}"""
        ))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val home = Robolectric.buildActivity(HomeScreen::class.java).setup().get()
        home.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_invoice_payable
        SignedIn.waitUntil { home.list().adapter?.itemCount == 1 }
        home.list().measure(0, 0); home.list().layout(0, 0, 1080, 1920)
        home.list().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = Robolectric.buildActivity(InvoiceDetailActivity::class.java, shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        SignedIn.waitUntil { detail.binding.btnThird.visibility == View.VISIBLE }

        detail.binding.btnThird.performClick()
        val page = SignedIn.waitFor("the payment page") { shadowOf(detail).nextStartedActivityForResult }
        val checkout = server.db.table("checkouts").getValue("3")
        assertEquals(
            JsonParser.parseString("""{"number":"1234567890","code":"BCA","beneficiaryName":"Toko Bangunan","paymentDestinationType":"BANK"}"""),
            checkout.get("beneficiaryDetails"),
        )
        assertEquals(5000L - detail.serviceFee, checkout.get("amount").asLong)
        assertEquals(InvoicePaymentCheckoutWebView::class.java.name, page.intent.component!!.className)
        assertEquals("https://pay.example/checkout/3", page.intent.getStringExtra("checkout_url"))
    }
}
