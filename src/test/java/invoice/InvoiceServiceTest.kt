/*
 * Calls InvoiceUseCase, resolved from Koin, and InvoicePagingSource directly against StubServer,
 * without any screen. Before each test, user 7 is seeded with a phone and signed in with store s1;
 * the invoice helper then seeds minimal invoices of that store. The tests check paging keys and
 * the stored invoice count, a partial payment added and then removed by its own id, and the error
 * type and Indonesian message returned when a paid invoice's cancel is refused.
 */
package invoice

import backend.StubServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.seldeno.android.models.ResponseType
import com.seldeno.android.ui.invoice.model.InvoiceListItem
import com.seldeno.android.ui.invoice.model.PartialPaymentRequest
import invoice.usecase.InvoiceUseCase
import invoice3.InvoicePagingSource
import androidx.paging.PagingSource
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import pinlock.SignedIn

/** The invoice service as the invoice tabs and screens call it: paging, payments, refusals. */
@RunWith(RobolectricTestRunner::class)
class InvoiceServiceTest {
    private val server = StubServer()
    /**
     * Resolved from Koin on each access, so it comes from the container running for the current
     * test.
     */
    private val useCase get() = KoinJavaComponent.get<InvoiceUseCase>(InvoiceUseCase::class.java)

    @Before
    fun start() {
        server.start()
        // A seller signed in as the sign-in stand-in signs one in, with a store on that phone.
        server.db.table("users")["7"] = JsonObject().apply { addProperty("id", "7"); addProperty("phone", "+6281234567890") }
        // The lambda adds the store id to the stored session, which ties every query to store s1.
        SignedIn.store(server, userId = "7") { addProperty("storeId", "s1") }
    }

    @After
    fun stop() = server.stop()

    /**
     * Seeds an invoice of store s1 with only the fields these tests read: status, total, payable
     * flag, a name built from the id, and an empty payment list.
     */
    private fun invoice(id: String, status: String, total: Long, payable: Boolean = false) {
        server.db.table("invoices")[id] = JsonObject().apply {
            addProperty("id", id); addProperty("storeId", "s1"); addProperty("status", status)
            addProperty("totalCost", total); addProperty("invoicePayable", payable)
            addProperty("customerName", "Budi $id"); add("paymentInfoList", JsonArray())
        }
    }

    @Test
    fun theListPagesThroughTheSellersInvoicesOfOneStatusAndKeepsTheirCount() = runBlocking {
        (1..12).forEach { invoice("$it", "UNPAID", 1000L * it) }
        // Invoice 13 has another status and 14 is payable, so only the twelve UNPAID receivables 1
        // to 12 should match.
        invoice("13", "PAID", 500)
        invoice("14", "UNPAID", 700, payable = true)
        // Pages UNPAID invoices for the session's store; the null and false arguments are passed
        // as they stand.
        val source = InvoicePagingSource(useCase, arrayListOf("UNPAID"), null, SignedIn.session, false)

        // A refresh with no key and a load size of 10 loads the first page (index 0).
        val first = source.load(PagingSource.LoadParams.Refresh(null, 10, false)) as PagingSource.LoadResult.Page<Int, InvoiceListItem>
        assertEquals(10, first.data.size)
        assertNull(first.prevKey)
        // The next key is the next page index, 1.
        assertEquals(1, first.nextKey)
        // The session keeps the server's total of 12 matching invoices under totalInvoicesKey, not
        // the 10 on the page.
        assertEquals(12, SignedIn.session.get(SignedIn.session.totalInvoicesKey, 0))

        val second = source.load(PagingSource.LoadParams.Append(1, 10, false)) as PagingSource.LoadResult.Page<Int, InvoiceListItem>
        // The second page holds the remaining two. Ids 2 and 1 coming last shows the list is
        // ordered from high to low, as ids and totals (1000 × id) rise together.
        assertEquals(listOf("2", "1"), second.data.map { it.id })
        // The previous key points back to page 0.
        assertEquals(0, second.prevKey)
    }

    @Test
    fun aPartialPaymentIsRecordedThenRemovedThroughItsOwnId() = runBlocking {
        invoice("1", "UNPAID", 10_000)
        // Records a 4_000 request on invoice 1, whose total is 10_000, so the invoice becomes
        // partly paid.
        val added = useCase.addPartialPayment(PartialPaymentRequest(4_000, "CASH", "1", null, "MANUAL"))
        assertEquals(ResponseType.SUCCESS.name, added.responseType)
        val details = useCase.getInvoiceDetails("1").data!!
        assertEquals("PARTIALLY_PAID", details.status)

        // single() also asserts that exactly one partial payment was stored; its own id is what
        // deletion takes.
        val removed = useCase.deletePartialPayment("1", details.partialPaymentList!!.single().id!!)
        assertEquals(ResponseType.SUCCESS.name, removed.responseType)
        // With its only payment removed, the invoice returns to UNPAID.
        assertEquals("UNPAID", useCase.getInvoiceDetails("1").data!!.status)
    }

    @Test
    fun aRefusedCancelComesBackWithTheServersTypeAndIndonesianMessage() = runBlocking {
        invoice("1", "PAID", 10_000)
        // A PAID invoice cannot be cancelled, so the server refuses.
        val refused = useCase.cancelInvoice("1")
        assertEquals("INVALID_STATUS", refused.responseType)
        // The refusal comes back as data, not as an exception, with the server's type and its
        // Indonesian message.
        assertEquals("Invoice ini tidak bisa dibatalkan", refused.responseMessages?.indonesia)
    }
}
