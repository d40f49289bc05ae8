/*
 * Robolectric tests drive the add-bank form against a local stub server. Each test starts the
 * server, seeds a signed-in store and one known account holder, and opens the activity. It then
 * picks a bank through the search list and checks an account number. The assertions cover the
 * screen and the stub database: a checked account saved after a PIN result, a save refused once
 * the account is blocked, and the not-found and blocked errors shown on check.
 */
package addbank

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.StubServer
import com.google.gson.JsonObject
import com.seldeno.android.ui.addbank.AddBankActivity
import com.seldeno.android.ui.pinlock.PinLockActivity
import com.tokoko.and.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pinlock.SignedIn

/** The bank account form, opened as the balance and withdrawal screens open it (AddBankActivity.createIntent). */
@RunWith(RobolectricTestRunner::class)
class AddBankTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        // A fresh server per test keeps tables seeded by one test out of the next.
        server = StubServer().start()
    }

    @After
    fun stop() {
        // Koin is stopped so the next test can start its own container.
        stopKoin()
        server.stop()
    }

    private fun open(): FragmentActivity {
        SignedIn.store(server)
        // Seeds the holder name the check returns for bank code BCA and number 1234567890. The key
        // joins bank code and number with a colon.
        server.db.table("bank_account_holders")["BCA:1234567890"] = JsonObject().apply { addProperty("name", "SITI AMINAH") }
        val intent = Intent(RuntimeEnvironment.getApplication(), AddBankActivity::class.java)
        return Robolectric.buildActivity(AddBankActivity::class.java, intent).setup().get()
    }

    /** Picks the bank in the searchable list, then types the number and checks it. */
    private fun FragmentActivity.check(bankName: String, number: String) {
        findViewById<View>(R.id.viewSelectBank).performClick()
        // Waits until the bank list has loaded its four entries before filtering.
        SignedIn.waitUntil { findViewById<RecyclerView>(R.id.listBanks)?.adapter?.itemCount == 4 }
        // The last three letters of the name narrow the list. For "Bank BCA" that is "BCA", which
        // must leave exactly one row.
        findViewById<TextView>(R.id.editSearch).text = bankName.takeLast(3)
        SignedIn.waitUntil { findViewById<RecyclerView>(R.id.listBanks).adapter?.itemCount == 1 }
        findViewById<RecyclerView>(R.id.listBanks).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        SignedIn.waitUntil { findViewById<TextView>(R.id.tvBankName)?.text == bankName }
        findViewById<TextView>(R.id.editAccountNumber).text = number
        findViewById<View>(R.id.tv_check).performClick()
    }

    @Test
    fun checkedAccountIsSavedToTheStoreAfterThePin() {
        val activity = open()
        activity.check("Bank BCA", "1234567890")
        SignedIn.waitUntil { activity.findViewById<View>(R.id.viewSucess).visibility == View.VISIBLE }
        // The success view shows the bank code joined to the holder name with a dash.
        assertEquals("BCA-SITI AMINAH", activity.findViewById<TextView>(R.id.tvbankName).text.toString())
        assertTrue(activity.findViewById<View>(R.id.tvSave).isEnabled)

        activity.findViewById<View>(R.id.tvSave).performClick()
        // Saving starts the PIN screen in create mode. Feeding back RESULT_OK is what lets the
        // save go through.
        val pin = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PinLockActivity::class.java.name, pin.intent.component!!.className)
        assertTrue(pin.intent.getBooleanExtra("key_type_create", false))
        shadowOf(activity).receiveResult(pin.intent, Activity.RESULT_OK, Intent())

        SignedIn.waitUntil { activity.isFinishing }
        // single() fails the test unless exactly one bank was stored.
        val saved = server.db.table("stores")["store-1"]!!.getAsJsonArray("banks").single().asJsonObject
        assertEquals("1234567890", saved.get("bankAccountNumber").asString)
        assertEquals("SITI AMINAH", saved.get("bankHolderName").asString)
        assertEquals("BCA", saved.get("bankCode").asString)
        assertTrue(saved.get("defaultAccount").asBoolean)
    }

    @Test
    fun anAccountBlockedAfterItsCheckIsRefusedOnSaveAndTheFormStays() {
        val activity = open()
        activity.check("Bank BCA", "1234567890")
        SignedIn.waitUntil { activity.findViewById<View>(R.id.tvSave).isEnabled }
        // The block is added after the check has passed, so only the save request sees it.
        server.db.table("blocked_bank_accounts")["b"] = JsonObject().apply {
            addProperty("bank_code", "BCA"); addProperty("account_number", "1234567890")
        }
        activity.findViewById<View>(R.id.tvSave).performClick()
        val pin = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pin.intent, Activity.RESULT_OK, Intent())
        SignedIn.waitUntil { ShadowToast.getTextOfLatestToast() == "Rekening ini diblokir" }
        assertEquals(activity.getString(R.string.save), activity.findViewById<TextView>(R.id.tvSave).text.toString())
        assertFalse(activity.isFinishing)
        // The missing banks property shows that nothing was written.
        assertEquals(null, server.db.table("stores")["store-1"]!!.get("banks"))
    }

    @Test
    fun unknownNumberIsNotFoundAndABlockedOneShowsTheBlockedAccount() {
        val activity = open()
        // 999 has no seeded holder, so the check reports not found.
        activity.check("Bank BCA", "999")
        SignedIn.waitUntil { activity.findViewById<View>(R.id.viewError).visibility == View.VISIBLE }
        assertEquals("Nomor rekening tidak ditemukan", activity.findViewById<TextView>(R.id.viewError).text.toString())
        assertFalse(activity.findViewById<View>(R.id.tvSave).isEnabled)

        // An account number in the blocked table is reported through the blocked view, which
        // repeats the number.
        server.db.table("blocked_bank_accounts")["b"] = JsonObject().apply {
            addProperty("bank_code", "BCA"); addProperty("account_number", "5550001111")
        }
        activity.findViewById<TextView>(R.id.editAccountNumber).text = "5550001111"
        activity.findViewById<View>(R.id.tv_check).performClick()
        SignedIn.waitUntil { activity.findViewById<View>(R.id.viewBlockedError).visibility == View.VISIBLE }
        assertEquals("5550001111", activity.findViewById<TextView>(R.id.tvBlockedAccount).text.toString())
        assertFalse(activity.findViewById<View>(R.id.tvSave).isEnabled)
        assertEquals(null, server.db.table("stores")["store-1"]!!.get("banks"))
    }
}
