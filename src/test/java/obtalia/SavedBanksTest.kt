/*
 * Follows the withdrawal screen's change link to the saved-accounts screen. It checks that both
 * seeded accounts are listed, with only the default one's radio checked, and that the add area
 * opens AddBankActivity. SignedIn.store seeds the banks array into the store record through its
 * configure block, alongside a PIN. Robolectric records an activity start instead of launching it,
 * so the test reads the recorded intent and builds the next screen from it.
 */
package obtalia

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.StubServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.seldeno.android.ui.addbank.AddBankActivity
import com.seldeno.android.ui.obtalia.ObtaLiaActivity
import com.seldeno.android.ui.withdrawal.WithdrawalActivity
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
import pinlock.SignedIn

/** The saved bank accounts, opened from the withdrawal screen's "change" as the app opens them. */
@RunWith(RobolectricTestRunner::class)
class SavedBanksTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        // start() returns the server itself, which fills the lateinit that stop() uses.
        server = StubServer().start()
        SignedIn.store(server, pin = "2468") {
            add("banks", JsonArray().apply {
                // Two accounts are built from an id and a code: the account number is 12345
                // followed by the code, and only bca-1 is marked default.
                for ((id, code) in listOf("bca-1" to "BCA", "bri-2" to "BRI")) add(JsonObject().apply {
                    addProperty("bankId", id); addProperty("bankCode", code); addProperty("bankName", "Bank $code")
                    addProperty("bankAccountNumber", "12345$code"); addProperty("bankHolderName", "SITI AMINAH")
                    addProperty("defaultAccount", id == "bca-1")
                })
            })
        }
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @Test
    fun savedAccountsAreListedWithTheMainOneAndAnotherCanBeAdded() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WithdrawalActivity::class.java)
        val withdrawal = Robolectric.buildActivity(WithdrawalActivity::class.java, intent).setup().get()
        // The withdrawal screen shows Bank BCA once the store is loaded, so this wait also shows
        // that the default account was chosen.
        SignedIn.waitUntil { withdrawal.findViewById<TextView>(R.id.tvbankName).text == "Bank BCA" }
        withdrawal.findViewById<View>(R.id.updateAccount).performClick()
        // nextStartedActivity returns the intent recorded for the click and removes it from
        // Robolectric's queue.
        val opened = shadowOf(withdrawal).nextStartedActivity
        assertEquals(ObtaLiaActivity::class.java.name, opened.component!!.className)

        // Built from the recorded intent, so any extras the withdrawal screen put in it reach
        // ObtaLiaActivity.
        val activity: Activity = Robolectric.buildActivity(ObtaLiaActivity::class.java, opened).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewAddedBank)
        SignedIn.waitUntil { list.adapter?.itemCount == 2 }
        // Works only for rows the list has laid out; a position without a view holder throws at
        // the !!.
        fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
        // The title joins the bank code and the holder name with a space.
        assertEquals("BCA SITI AMINAH", row(0).findViewById<TextView>(R.id.txt_bank_title).text.toString())
        assertEquals("12345BRI", row(1).findViewById<TextView>(R.id.txt_bank_account).text.toString())
        assertTrue(row(0).findViewById<RadioButton>(R.id.radioDefault).isChecked)
        assertFalse(row(1).findViewById<RadioButton>(R.id.radioDefault).isChecked)

        activity.findViewById<View>(R.id.viewMiddle).performClick()
        assertEquals(AddBankActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
