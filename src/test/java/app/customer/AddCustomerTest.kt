/*
 * Tests adding one customer on AddNewCustomerActivity by filling the first row's name and phone
 * fields. The save button and an error line under the row react once the number has been checked.
 * A valid new number is saved to the server's customers table under the signed-in store, and the
 * activity finishes with a CUSTOMER_ADDED result. A number that is already stored for the store,
 * or one that fails the check, marks the row with an error and keeps saving disabled.
 */
package app.customer

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import backend.StubServer
import com.google.gson.JsonParser
import com.seldeno.android.ui.customer_management.AddNewCustomerActivity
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

/** The add-customer form, opened as the customers tab opens it, against the stand-in store service. */
@RunWith(RobolectricTestRunner::class)
class AddCustomerTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        SignedIn.store(server)
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /**
     * setup() and then visible() bring the activity to resumed and attach its window.
     */
    private fun open(): AddNewCustomerActivity = Robolectric.buildActivity(
        AddNewCustomerActivity::class.java,
        AddNewCustomerActivity.newIntent(RuntimeEnvironment.getApplication(), false)
    ).setup().visible().get()

    /**
     * Each call lays the list out again and looks the first row up afresh, so it reflects rows
     * rebound after later changes.
     */
    private fun AddNewCustomerActivity.row(): View {
        val list = findViewById<RecyclerView>(R.id.rvCustomers)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    private fun AddNewCustomerActivity.type(name: String, phone: String) {
        row().findViewById<TextView>(R.id.editName).text = name
        row().findViewById<TextView>(R.id.editPhone).text = phone
    }

    /**
     * A getter returning a lambda, so save(form) finds the button on whichever form it is given.
     */
    private val save get(): (AddNewCustomerActivity) -> AppCompatButton = { it.findViewById(R.id.btnSaveCustomer) }

    @Test
    fun aTypedCustomerIsCheckedAndSavedToTheStore() {
        val form = open()
        form.type("Budi", "+6281298765432")
        // A non-null numberState marks that the phone check has answered; waiting for it too keeps
        // the click from beating the check.
        SignedIn.waitUntil { save(form).isEnabled && form.addCustomerViewModel.numberState.value != null }

        save(form).performClick()
        SignedIn.waitUntil { form.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        assertTrue(shadowOf(form).resultIntent.getBooleanExtra("CUSTOMER_ADDED", false))
        val saved = server.db.table("customers").values.single()
        assertEquals("Budi", saved.get("name").asString)
        assertEquals("+6281298765432", saved.get("phoneNumber").asString)
        // The store id comes from the signed-in store; the form has no field for it.
        assertEquals("store-1", saved.get("storeId").asString)
    }

    @Test
    fun aNumberThatIsAlreadyACustomerOrNotAMobileNumberMarksTheRowAndBlocksTheSave() {
        server.db.table("customers")["c-1"] = JsonParser.parseString(
            """{"storeCustomerId":"c-1","storeId":"store-1","name":"Sari","phoneNumber":"+6281298765432"}"""
        ).asJsonObject
        val form = open()
        form.type("Budi", "+6281298765432")
        SignedIn.waitUntil { form.row().findViewById<View>(R.id.tvError).visibility == View.VISIBLE }
        assertEquals("Nomor HP sudah terdaftar sebagai pelanggan", form.row().findViewById<TextView>(R.id.tvError).text.toString())
        assertFalse(save(form).isEnabled)

        // Replacing the number reruns the check, and the row keeps an error line with a different
        // text.
        form.row().findViewById<TextView>(R.id.editPhone).text = "+62212345678901"
        SignedIn.waitUntil { form.row().findViewById<TextView>(R.id.tvError).text.toString() == "Nomor HP tidak valid" }
    }
}
