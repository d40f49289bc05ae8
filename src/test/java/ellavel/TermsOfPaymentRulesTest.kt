/*
 * Runs CustomersViewModel's terms-of-payment calls against a StubServer holding three customers of
 * store-1: c1 Budi, c2 Sari and c3 Tono. The activate helper picks Budi and Sari with a credit
 * limit, sets 14 default payback days and triggers the save. It then waits until uiState settles
 * on Idle or Error. Each test reads back the server tables and the view model's LiveData to check
 * saved flags, counts and lists, removing one customer, turning terms off, and a limit too low to
 * save.
 */
package ellavel

import app.ui.listeners.UiState
import backend.StubServer
import com.google.gson.JsonObject
import com.seldeno.android.models.TermsOfPaymentCustomerSelected
import com.seldeno.android.models.TermsOfPaymentDetails
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import pinlock.SignedIn

/**
 * The rules the terms-of-payment screens rest on, through CustomersViewModel, the store
 * repository and service, against the stand-in server: saving customers on terms of payment,
 * the status and lists read back, removing one customer and turning them off.
 */
@RunWith(RobolectricTestRunner::class)
class TermsOfPaymentRulesTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        SignedIn.store(server)
        // Each customer's phone is 0812000 followed by its id, so Tono's is 0812000c3.
        for ((id, name) in listOf("c1" to "Budi", "c2" to "Sari", "c3" to "Tono")) {
            server.db.table("customers")[id] = JsonObject().apply {
                addProperty("storeCustomerId", id); addProperty("storeId", "store-1")
                addProperty("name", name); addProperty("phone", "0812000$id")
            }
        }
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /**
     * phoneNumber is null here, and every chosen customer gets a markup of 2.5 and the given total
     * credit.
     */
    private fun chosen(id: String, name: String, credit: Long) = TermsOfPaymentCustomerSelected(
        storeCustomerId = id, storeId = "store-1", name = name, phoneNumber = null,
        topDetails = TermsOfPaymentDetails(markup = 2.5f, totalCredit = credit)
    )

    private fun activate(viewModel: CustomersViewModel, credit: Long = 500_000L) {
        viewModel.topCustomers.value = arrayListOf(chosen("c1", "Budi", credit), chosen("c2", "Sari", credit))
        viewModel.defaultPayBackDays = 14
        // The activation steps' last Next.
        viewModel.updatePayBackDays(null)
        // Waiting for either Idle or Error lets the same helper serve the test whose limit is
        // refused.
        SignedIn.waitUntil { viewModel.uiState.value is UiState.Idle || viewModel.uiState.value is UiState.Error }
    }

    @Test
    fun savedCustomersAreOnTermsWithTheDefaultDaysAndTheStatusAndListsFollow() {
        val viewModel = CustomersViewModel()
        activate(viewModel)
        assertEquals(UiState.Idle, viewModel.uiState.value)
        val budi = server.db.table("customers")["c1"]!!
        assertTrue(budi.get("topEnabled").asBoolean)
        assertEquals(14, budi.getAsJsonObject("topDetails").get("payBackTimeInDays").asInt)
        assertEquals(500_000L, budi.getAsJsonObject("topDetails").get("totalCredit").asLong)
        // The 14 days are also kept in the session under payBackDaysKey, with 0 read if the key is
        // absent.
        assertEquals(14, SignedIn.session.get(SignedIn.session.payBackDaysKey, 0))

        viewModel.checkTermsOfPaymentStatus()
        viewModel.getAllTopCustomers()
        viewModel.getCustomersExcludingTOP()
        // The three calls answer separately, so the wait needs all three values before anything is
        // asserted.
        SignedIn.waitUntil { viewModel.totalTopCustomers.value != null && viewModel.termsOfPaymentActive.value == true && viewModel.customerList.value != null }
        assertEquals(2, viewModel.totalTopCustomers.value)
        assertEquals(14, viewModel.topPayBackDays.value)
        assertEquals(listOf("Budi", "Sari"), viewModel.allTopCustomerList.map { it.name })
        // The picker opened from the customer list offers only those not on terms of payment yet.
        assertEquals(listOf("Tono"), viewModel.customerList.value!!.map { it.name })
        // The single picker entry carries Tono's stored phone as its phoneNumber.
        assertEquals("0812000c3", viewModel.customerList.value!!.single().phoneNumber)
    }

    @Test
    fun removingOneCustomerAndTurningTermsOffGoThroughTheirOwnFlags() {
        val viewModel = CustomersViewModel()
        activate(viewModel)
        // The customer list's delete dialog.
        viewModel.loadCustomers("c1", false)
        SignedIn.waitUntil { viewModel.isSubmitting.value == true }
        assertFalse(server.db.table("customers")["c1"]!!.get("topEnabled").asBoolean)
        assertFalse(viewModel.isProcessing.value!!)
        // The settings' switch, confirmed.
        viewModel.loadCustomers(null, true)
        SignedIn.waitUntil { viewModel.isProcessing.value == true }
        assertFalse(server.db.table("customers")["c2"]!!.get("topEnabled").asBoolean)
        viewModel.checkTermsOfPaymentStatus()
        SignedIn.waitUntil { viewModel.uiState.value is UiState.Idle }
        assertEquals(false, viewModel.termsOfPaymentActive.value)
    }

    @Test
    fun aLimitBelowTheMinimumIsRefusedAndNothingIsSaved() {
        val viewModel = CustomersViewModel()
        activate(viewModel, credit = 50_000L)
        // A 50,000 limit is refused: uiState ends in Error, c1 gets no topEnabled field, and the
        // store gets no topActive field.
        assertTrue(viewModel.uiState.value is UiState.Error)
        assertFalse(server.db.table("customers")["c1"]!!.has("topEnabled"))
        assertFalse(server.db.table("stores")["store-1"]!!.has("topActive"))
    }
}
