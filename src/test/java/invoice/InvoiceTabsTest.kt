package invoice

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
import com.tokoko.and.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pinlock.SignedIn

/** The receivable and payable invoice tabs of HomeScreen, against the stand-in invoice service. */
@RunWith(RobolectricTestRunner::class)
class InvoiceTabsTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        SignedIn.store(server)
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
}
