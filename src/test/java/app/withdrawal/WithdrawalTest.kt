/*
 * Exercises the withdrawal screen end to end against a StubServer holding store-1 with an 80000
 * balance, one default bank account, a WITHDRAWAL_LIMIT experiment of 10000 and a FLAT fee of
 * 2500, with PIN 2468 set for the signed-in user. open builds WithdrawalActivity, finds its single
 * WithdrawalFragment and waits until both the bank name and the balance have loaded. withdraw
 * types an amount, taps withdraw, checks that the PIN screen was started for a result and answers
 * it with RESULT_OK. The tests then check the texts the screen shows, whether it finishes, and the
 * server's disbursements and balances tables.
 */
package app.withdrawal

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import backend.StubServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.seldeno.android.ui.pinlock.PinLockActivity
import com.seldeno.android.ui.withdrawal.WithdrawalActivity
import com.tokoko.and.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pinlock.SignedIn

/** The withdrawal screen, opened as the balance screen and the "withdrawal" link open it. */
@RunWith(RobolectricTestRunner::class)
class WithdrawalTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer().start()
        SignedIn.store(server, pin = "2468") {
            add("banks", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("bankId", "bca-1"); addProperty("bankCode", "BCA"); addProperty("bankName", "Bank BCA")
                    addProperty("bankAccountNumber", "1234567890"); addProperty("bankHolderName", "SITI AMINAH")
                    addProperty("defaultAccount", true)
                })
            })
        }
        server.db.table("balances")["store-1"] = JsonObject().apply { addProperty("withdrawableAmount", 80000) }
        // The limit is a JSON array holding 10000.0; an amount of 5000 below it is refused on
        // screen.
        server.db.table("experiments")["WITHDRAWAL_LIMIT"] = JsonObject().apply { add("value", JsonArray().apply { add(10000.0) }) }
        // A FLAT fee: for 50000 typed, the fee line shows Rp47.500, that is 50000 − 2500.
        server.db.table("withdrawal_fees")["store-1"] = JsonObject().apply { addProperty("fee", 2500.0); addProperty("type", "FLAT") }
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    private fun open(): Activity {
        val intent = Intent(RuntimeEnvironment.getApplication(), WithdrawalActivity::class.java)
        val activity = Robolectric.buildActivity(WithdrawalActivity::class.java, intent).setup().get()
        // single() fails the test if the activity holds no WithdrawalFragment or more than one.
        val screen = (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<WithdrawalFragment>().single()
        SignedIn.waitUntil {
            // Both loads must have landed before any amount is typed; the balance is read from the
            // fragment's view model.
            activity.findViewById<TextView>(R.id.tvbankName).text == "Bank BCA" && screen.viewModel.withdrawableAmount.value == 80000L
        }
        return activity
    }

    /** Types the amount, taps withdraw and passes the PIN gate. */
    private fun Activity.withdraw(amount: String) {
        findViewById<TextView>(R.id.editAmount).text = amount
        findViewById<View>(R.id.tv_withdraw_fund).performClick()
        // The PIN screen is started for a result; reading it here lets the test answer that exact
        // request below.
        val pin = shadowOf(this).nextStartedActivityForResult
        assertEquals(PinLockActivity::class.java.name, pin.intent.component!!.className)
        // RESULT_OK with an empty Intent lets the withdrawal go on as the screen does after a
        // correct PIN.
        shadowOf(this).receiveResult(pin.intent, Activity.RESULT_OK, Intent())
    }

    @Test
    fun amountIsWithdrawnToTheChosenBankAfterThePin() {
        val activity = open()
        activity.findViewById<TextView>(R.id.editAmount).text = "50000"
        // Waits for the fee line to show the net amount for 50000, 50000 − 2500 = 47500.
        SignedIn.waitUntil { activity.findViewById<TextView>(R.id.tvWDFee).text == "Rp47.500" }
        // The field reformats what was typed, 50000 becoming 50.000.
        assertEquals("50.000", activity.findViewById<TextView>(R.id.editAmount).text.toString())
        // Typed in the formatted form, as the field holds it.
        activity.withdraw("50.000")
        // The screen finishes once the withdrawal is done.
        SignedIn.waitUntil { activity.isFinishing }
        val done = server.db.table("disbursements").values.single()
        assertEquals(50000L, done.get("amount").asLong)
        assertEquals("bca-1", done.get("bankId").asString)
        // The full 50000 leaves the balance, not the 47500 after the fee: 80000 − 50000 = 30000.
        assertEquals(30000L, server.db.table("balances")["store-1"]!!.get("withdrawableAmount").asLong)
    }

    @Test
    fun amountsOutsideTheLimitsAndARefusedWithdrawalAreShown() {
        val activity = open()
        // Waits until the screen has asked the server for the fee while its fee line is still
        // empty.
        SignedIn.waitUntil { activity.findViewById<TextView>(R.id.tvWDFee).text.isEmpty() && server.calls.any { it.path.endsWith("/fee") } }
        activity.findViewById<TextView>(R.id.editAmount).text = "90000"
        activity.findViewById<View>(R.id.tv_withdraw_fund).performClick()
        // 90000 is over the 80000 balance, so the title shows the shortfall message.
        assertEquals("Saldo Kurang dari jumlah penarikan", activity.findViewById<TextView>(R.id.tvWDTitle).text.toString())
        activity.findViewById<TextView>(R.id.editAmount).text = "5000"
        activity.findViewById<View>(R.id.tv_withdraw_fund).performClick()
        // 5000 is under the 10000 limit, so the title shows the minimum.
        assertEquals("Minimal penarikan Rp10.000", activity.findViewById<TextView>(R.id.tvWDTitle).text.toString())
        // Neither refused amount reached the PIN screen.
        assertNull(shadowOf(activity).nextStartedActivityForResult)

        // A disbursement already PROCESSING for store-1 makes the server refuse the next one.
        server.db.table("disbursements")["earlier"] = JsonObject().apply {
            addProperty("storeId", "store-1"); addProperty("status", "PROCESSING")
        }
        activity.withdraw("20.000")
        // The refusal comes after the PIN, as a dialog.
        SignedIn.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Masih Ada Penarikan Diproses", dialog.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertFalse(activity.isFinishing)
        // The balance stays at 80000 and the screen stays open.
        assertEquals(80000L, server.db.table("balances")["store-1"]!!.get("withdrawableAmount").asLong)
    }
}
