/*
 * Tests the complaints list of ComplaintsActivity against orders held in StubServer. Setup stores
 * four complained orders with staggered raise times, one of them for another store, plus one order
 * with no complaint. The list must show only store-1's three complaints, newest first. One test
 * walks the status chips, the filter sheet and a row tap into the order detail. The other
 * recreates the activity and checks that the rows are not doubled and that the chips still filter.
 * The helpers lay the list out before reading rows, since RecyclerView binds nothing until then.
 */
package app.complaints

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.UiState
import backend.StubServer
import com.google.android.material.chip.Chip
import com.google.gson.JsonParser
import com.seldeno.android.ui.customer_complaints.ComplaintsActivity
import com.seldeno.android.ui.orders.OrderDetailScreen
import com.tokoko.and.R
import complaints.ComplaintFilterDialog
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
import pinlock.SignedIn

@RunWith(RobolectricTestRunner::class)
class ComplaintsTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        SignedIn.store(server)
        val now = System.currentTimeMillis()
        // Raise times of one second, one minute and two minutes back give the order o1, o2, o3; o4
        // is the newest of all but belongs to store-2.
        order("o1", "store-1", "Budi", "RAISED", now - 1_000)
        order("o2", "store-1", "Sari", "REJECTED", now - 60_000)
        // o3 is the only order with a refunded payment, which the done chip relies on below.
        order("o3", "store-1", "Dewi", "ACCEPTED", now - 120_000, payment = "REFUNDED")
        order("o4", "store-2", "Lain", "RAISED", now)
        // o5 has no complain object, so it must never reach the list.
        server.db.table("orders")["o5"] = JsonParser.parseString(
            """{"orderId":"o5","storeId":"store-1","status":"PENDING","buyerInfo":{"name":"Tanpa"},"itemList":[]}"""
        ).asJsonObject
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /**
     * The only status update is the RAISED one, and its createdAt is the raise time whatever the
     * current status is.
     */
    private fun order(id: String, store: String, buyer: String, status: String, raisedAt: Long, payment: String = "PAID") {
        server.db.table("orders")[id] = JsonParser.parseString(
            """{"orderId":"$id","storeId":"$store","status":"DELIVERED","orderTime":1000,"paymentStatus":"$payment",
               "buyerInfo":{"name":"$buyer"},"itemList":[],
               "complain":{"complainStatus":"$status","complainStatusUpdates":[{"status":"RAISED","createdAt":$raisedAt}]}}"""
        ).asJsonObject
    }

    private fun rows(list: RecyclerView): List<View> {
        // A 4000-pixel-high layout leaves room for every row; a position that still has no holder
        // is dropped by mapNotNull.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
    }

    private fun names(list: RecyclerView) = rows(list).map { it.findViewById<TextView>(R.id.complaint_buyer_name).text.toString() }

    private fun tap(chip: Chip) {
        // The chip reports itself pressed only while the click runs, as it would under a finger.
        chip.isPressed = true
        chip.performClick()
        chip.isPressed = false
    }

    @Test
    fun complaintsOfTheStoreByStatus() {
        val screen = Robolectric.buildActivity(ComplaintsActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.complaints_list)
        // Newest complaint first; only the store's orders that carry a complaint.
        SignedIn.waitUntil { names(list) == listOf("Budi", "Sari", "Dewi") }
        val statuses = rows(list).map { it.findViewById<TextView>(R.id.complaint_status).text.toString() }
        assertEquals(listOf("Komplain baru", "Ditolak", "Selesai"), statuses)
        // A new complaint shows the time left to answer it.
        assertEquals(View.VISIBLE, rows(list)[0].findViewById<View>(R.id.complaint_time_left).visibility)

        // A chip tap refilters the loaded list; the wait ends when only the raised complaint is
        // left.
        tap(screen.findViewById(R.id.filter_complaints_new))
        SignedIn.waitUntil { names(list) == listOf("Budi") }
        // A refunded accepted complaint is listed as done.
        tap(screen.findViewById(R.id.filter_complaints_done))
        SignedIn.waitUntil { names(list) == listOf("Dewi") }

        // The filter sheet opens on the current status and applies the one picked.
        screen.findViewById<View>(R.id.filter_complaints_filter).performClick()
        // The sheet is shown through a fragment transaction, which runs only once the main looper
        // is idled.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<ComplaintFilterDialog>().single()
        // The done chip picked last shows up in the sheet as replacedRadio.
        assertTrue(sheet.binding.replacedRadio.isChecked)
        sheet.binding.rejectedRadio.performClick()
        sheet.binding.saveButton.performClick()
        SignedIn.waitUntil { names(list) == listOf("Sari") }
        // Saving the sheet also moves the chip selection to rejected, so the two controls stay in
        // step.
        assertTrue(screen.findViewById<Chip>(R.id.filter_complaints_rejected).isChecked)

        // A row opens the order's detail, where the complaint is answered.
        rows(list)[0].performClick()
        val detail = shadowOf(screen).nextStartedActivity
        assertEquals(OrderDetailScreen::class.java.name, detail.component!!.className)
        // The extra's key is taken from an intent built by newIntent, so the check does not hang
        // on the key's name; the value must be o2, the only row left.
        assertEquals("o2", OrderDetailScreen.newIntent(screen, "o2").extras!!.keySet().single().let { detail.getStringExtra(it) })
    }

    @Test
    fun aTurnedScreenListsEachComplaintOnce() {
        // Keeping the controller lets the same activity be recreated later.
        val controller = Robolectric.buildActivity(ComplaintsActivity::class.java).setup()
        SignedIn.waitUntil { names(controller.get().findViewById(R.id.complaints_list)) == listOf("Budi", "Sari", "Dewi") }
        // Turning the screen loads the complaints again into the same view model.
        controller.recreate()
        val screen = controller.get()
        // Waiting for uploadState to return to Idle lets the second load finish before the rows
        // are read; a load added onto the old list would show each complaint twice.
        SignedIn.waitUntil { screen.viewModel.uploadState.value == UiState.Idle }
        val list = screen.findViewById<RecyclerView>(R.id.complaints_list)
        assertEquals(listOf("Budi", "Sari", "Dewi"), names(list))
        tap(screen.findViewById(R.id.filter_complaints_new))
        // Waits for any change and then checks it is exactly the one raised complaint, so a stale
        // or doubled list also fails.
        SignedIn.waitUntil { names(list) != listOf("Budi", "Sari", "Dewi") }
        assertEquals(listOf("Budi"), names(list))
    }
}
