/*
 * Robolectric test of PaymentActivity opened by class name, for a store with one default bank
 * account, a withdrawable balance of 80000, a withdrawal limit of 100000 from the experiments
 * table and two completed transactions. The balance, the bank row and the two history tabs are
 * read once their loads land. A withdrawal is then tried below the limit, and the bank row is
 * followed. The ViewPager2 helpers reach into the pager's inner RecyclerView to find the current
 * page's list and its first row.
 */
package app.orderhistory

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.StubServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.seldeno.android.ui.obtalia.ObtaLiaActivity
import com.seldeno.android.ui.payment.PaymentActivity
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

/** The balance screen, opened as the home's balance card opens it (an Intent by class name). */
@RunWith(RobolectricTestRunner::class)
class BalanceTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        // start() returns the server itself, so it is assigned in one step.
        server = StubServer().start()
        SignedIn.store(server) {
            add("banks", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("bankId", "bca-1"); addProperty("bankCode", "BCA"); addProperty("bankName", "Bank BCA")
                    addProperty("bankAccountNumber", "1234567890"); addProperty("bankHolderName", "SITI AMINAH")
                    addProperty("defaultAccount", true)
                })
            })
        }
        // 80000 is below the 100000 limit, which is what makes the withdrawal refused later.
        server.db.table("balances")["store-1"] = JsonObject().apply { addProperty("withdrawableAmount", 80000) }
        // The limit is a one-element array holding a double; the view model is expected to expose
        // it as the Long 100000.
        server.db.table("experiments")["WITHDRAWAL_LIMIT"] = JsonObject().apply { add("value", JsonArray().apply { add(100000.0) }) }
        // Each row gets the same value for status and order_status, and an amount as a decimal
        // string.
        fun transaction(id: String, type: String, status: String, amount: String) {
            server.db.table("transactions")[id] = JsonObject().apply {
                addProperty("order_id", id); addProperty("external_id", "INV-$id"); addProperty("storeId", "store-1")
                addProperty("request_type", type); addProperty("status", status); addProperty("order_status", status)
                addProperty("amount", amount); addProperty("created_at", "2026-12-01T10:00:00.000Z"); addProperty("requested_by", "Budi")
                add("beneficiary", JsonObject().apply { addProperty("code", "BCA"); addProperty("name", "SITI AMINAH") })
            }
        }
        // The DISBURSEMENT row is expected in the withdrawals tab and the ACCEPT row in the held
        // payments tab.
        transaction("w1", "DISBURSEMENT", "COMPLETED", "50000.00")
        transaction("a1", "ACCEPT", "COMPLETED", "25000.00")
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun balanceBanksAndHistoryAreShownAndALowBalanceCannotBeWithdrawn() {
        // The class is named by string, so a renamed activity fails here at run time rather than
        // at compile time.
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), "com.seldeno.android.ui.payment.PaymentActivity")
        val activity = Robolectric.buildActivity(PaymentActivity::class.java, intent).setup().get()
        val amount = activity.findViewById<TextView>(R.id.tv_my_balance_amount)
        // Waits for both the balance text and the bank row before reading the bank count.
        SignedIn.waitUntil { amount.text.toString() == "Rp80.000" && activity.findViewById<View>(R.id.viewBankAdded).visibility == View.VISIBLE }
        assertEquals("1 rekening bank tersimpan", activity.findViewById<TextView>(R.id.tvAddedBankCount).text.toString())

        // The held payments tab lists the accepted order payment.
        val pager = activity.findViewById<ViewPager2>(R.id.viewpagerPaymentHistory)
        SignedIn.waitUntil { pager.findRecyclerRows() == 1 }
        assertEquals("Pembayaran dari Budi", pager.row().findViewById<TextView>(R.id.tvNameTrx).text.toString())
        assertEquals("No. pesanan INV-a1", pager.row().findViewById<TextView>(R.id.tvOrderId).text.toString())
        // The withdrawals tab lists the completed withdrawal to the bank.
        pager.currentItem = 1
        SignedIn.waitUntil { pager.findRecyclerRows() == 1 }
        assertEquals("Ke BCA - SITI AMINAH", pager.row().findViewById<TextView>(R.id.tvOrderId).text.toString())
        // The withdrawn 50000.00 is shown as a negative whole amount.
        assertEquals("-Rp50.000", pager.row().findViewById<TextView>(R.id.tvAmount).text.toString())

        // Below the limit only the notice shows; the withdrawal is not opened.
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<PaymentFragment>().single()
        // Waits until the limit is known before clicking, so the notice is judged against 100000.
        SignedIn.waitUntil { screen.viewModel.withdrawLimit.value == 100000L }
        activity.findViewById<View>(R.id.tv_withdraw_fund).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.viewError).visibility)
        assertEquals("Saldo minimal untuk penarikan adalah Rp100.000", activity.findViewById<TextView>(R.id.tvWithdrawalLimit).text.toString())
        activity.findViewById<View>(R.id.ivCloseError).performClick()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.viewError).visibility)

        // The saved banks open from the bank row.
        activity.findViewById<View>(R.id.viewBankAdded).performClick()
        assertEquals(ObtaLiaActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /**
     * ViewPager2 keeps its pages in a RecyclerView at child 0; the current page is found by
     * adapter position, and null means it is not bound yet.
     */
    private fun ViewPager2.page(): RecyclerView? =
        (getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(currentItem)?.itemView
            ?.findViewById(R.id.recycler_balance_history)

    /**
     * Gives -1 while the page or its adapter is missing, so a wait on == 1 keeps polling.
     */
    private fun ViewPager2.findRecyclerRows(): Int = page()?.adapter?.itemCount ?: -1

    /**
     * Throws if the page or its first row is not laid out; callers wait on findRecyclerRows first.
     */
    private fun ViewPager2.row(): View = page()!!.findViewHolderForAdapterPosition(0)!!.itemView
}
