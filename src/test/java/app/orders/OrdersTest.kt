/*
 * Robolectric tests of the seller's orders tab and order detail against StubServer's orders table.
 * They cover listing by status chip and by the filter sheet, opening an order, cancelling it with
 * a listed or typed reason, handing over, calling a courier, accepting a complaint, entering a
 * tracking number and rebinding recycled rows. start() seeds four orders, one of them for another
 * store, and tests add the orders they need before opening any screen. The companion's helpers
 * reach the tab and the detail through the clicks a seller makes. titles() lays the list out so
 * its rows exist before they are read. Effects on the server are checked by polling the order rows
 * and the recorded calls.
 */
package app.orders

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.drawToBitmap
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import backend.StubServer
import com.google.android.material.chip.Chip
import com.google.gson.JsonParser
import com.seldeno.android.models.OrderProducts
import com.seldeno.android.models.Products
import com.seldeno.android.ui.orders.OrderDetailScreen
import com.seldeno.android.ui.HomeScreen
import com.tokoko.and.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import pinlock.SignedIn
import java.io.File

@RunWith(RobolectricTestRunner::class)
class OrdersTest {
    private val server = StubServer()

    /** The orders tab and an order's detail as a seller opens them; the complaint tests start from them too. */
    companion object {
        // Measures and lays out the list at 1080 by 4000 so its view holders exist, then reads
        // each row's title; positions that were not laid out are dropped by mapNotNull.
        fun titles(list: RecyclerView): List<String> {
            list.measure(0, 0); list.layout(0, 0, 1080, 4000)
            return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull {
                list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.order_title)?.text?.toString()
            }
        }

        /** HomeScreen as the launcher opens it for a signed-in seller, then its orders tab (Pesanan). */
        fun ordersTab(): HomeScreen {
            // Built without an intent, as the launcher starts it.
            val home = Robolectric.buildActivity(HomeScreen::class.java).setup().get()
            home.findViewById<View>(R.id.navigation_order).performClick()
            SignedIn.waitUntil("the orders tab") { home.findViewById<RecyclerView?>(R.id.orders_list) != null }
            // Drains the activities started while the tab opened, so later reads of
            // nextStartedActivity see only the test's own clicks.
            while (shadowOf(home).nextStartedActivity != null) Unit
            return home
        }

        // Calls titles() for its layout pass, then matches among the attached children; null if
        // the buyer's row is not laid out.
        fun row(list: RecyclerView, buyer: String): View? {
            titles(list)
            return (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.order_title)?.text == buyer }
        }

        /** The order's detail as a seller opens it: its row in the orders tab, under the given status chip. */
        fun detail(buyer: String, chip: Int? = null): OrderDetailScreen = detailController(buyer, chip).get()

        /** The same, with its controller, to rebuild the screen as a rotation does. */
        fun detailController(buyer: String, chip: Int? = null): ActivityController<OrderDetailScreen> {
            val home = ordersTab()
            // A given chip is pressed and clicked first, so the list shows that status before the
            // row is looked for.
            chip?.let { home.findViewById<Chip>(it).apply { isPressed = true }.performClick() }
            val list = home.findViewById<RecyclerView>(R.id.orders_list)
            SignedIn.waitUntil("the order of $buyer") { row(list, buyer) != null }
            row(list, buyer)!!.performClick()
            val opened = shadowOf(home).nextStartedActivity
            assertEquals(OrderDetailScreen::class.java.name, opened.component!!.className)
            // Returned after setup(), so callers can get() the screen or recreate() it.
            return Robolectric.buildActivity(OrderDetailScreen::class.java, opened).setup()
        }
    }

    @Before
    fun start() {
        server.start()
        SignedIn.store(server)
        // Times 1000 to 4000 order the rows; o3 belongs to store-2 and must not appear in
        // store-1's lists.
        order("o1", "store-1", "PENDING", 1_000, "Budi")
        order("o2", "store-1", "IN_DELIVERY", 2_000, "Sari")
        order("o3", "store-2", "PENDING", 3_000, "Lain")
        // o4 is a POS order with DELIVERY and COD, the one the hand-over test opens.
        order("o4", "store-1", "IN_PROCESS", 4_000, "Dewi", extra = """"orderTransactionType":"POS","deliveryType":"DELIVERY","paymentMethod":"COD",""")
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /**
     * Writes an order with a 25000 total and no items; extra is spliced raw after totalprice, so
     * it must be empty or end with a comma to keep the JSON valid.
     */
    private fun order(id: String, store: String, status: String, time: Long, buyer: String, extra: String = "") {
        server.db.table("orders")[id] = JsonParser.parseString(
            """{"orderId":"$id","storeId":"$store","status":"$status","orderTime":$time,"totalprice":25000,$extra
               "buyerInfo":{"name":"$buyer","phone":"0811"},"itemList":[]}"""
        ).asJsonObject
    }

    @Test
    fun ordersOfTheStoreByStatusChip() {
        val home = ordersTab()
        val list = home.findViewById<RecyclerView>(R.id.orders_list)
        // New orders first (the list opens on them): the store's pending and in-process orders.
        SignedIn.waitUntil { titles(list) == listOf("Dewi", "Budi") || titles(list) == listOf("Budi", "Dewi") }

        val sent = home.findViewById<Chip>(R.id.filter_sent)
        sent.isPressed = true
        sent.performClick()
        SignedIn.waitUntil { titles(list) == listOf("Sari") }
        // The last filters request carried the signed-in store's id, so o3 of store-2 is left out
        // by the query.
        assertEquals("store-1", server.calls.last { it.path.endsWith("filters") }.params["storeId"])
    }

    @Test
    fun oneApplyOfTheFilterSheetNarrowsTheList() {
        // o7 is the only pending pick-up order, so the narrowed list must show just it.
        order("o7", "store-1", "PENDING", 7_000, "Ani", extra = """"deliveryType":"PICK_UP",""")
        val home = ordersTab()
        val list = home.findViewById<RecyclerView>(R.id.orders_list)
        // Three new orders before filtering: o1, o4 and o7.
        SignedIn.waitUntil { titles(list).size == 3 }
        home.findViewById<View>(R.id.filter_dialog).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = home.supportFragmentManager.fragments.filterIsInstance<OrderFilterFragment>().single().requireView()
        sheet.findViewById<View>(R.id.filter_new_orders).performClick()
        sheet.findViewById<View>(R.id.filter_pickup).performClick()
        sheet.findViewById<View>(R.id.apply_filter).performClick()
        // The list asks once, with the status and the delivery type of this apply.
        SignedIn.waitUntil { titles(list) == listOf("Ani") }
        // Read from the last filters call, so the request made when the tab opened cannot satisfy
        // the checks.
        val asked = server.calls.last { it.path.endsWith("filters") }.query
        assertEquals("NEW_ORDERS", asked["order_status"])
        assertEquals("PICK_UP", asked["delivery_type"])
    }

    @Test
    fun aRowOpensItsOrderAndItsRejectButtonCancelsIt() {
        val home = ordersTab()
        val list = home.findViewById<RecyclerView>(R.id.orders_list)
        SignedIn.waitUntil("the order of Budi") { row(list, "Budi") != null }
        row(list, "Budi")!!.performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(OrderDetailScreen::class.java.name, opened.component!!.className)
        assertEquals("o1", opened.getStringExtra("order_id"))

        // The row's own reject button starts the cancel from the list.
        row(list, "Budi")!!.findViewById<View>(R.id.order_reject_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Batalkan pesanan?", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.title).text.toString())
        // Confirming opens the reason sheet, tagged cancel, on the home's fragment manager.
        confirm()
        cancelWithTheFirstReason(home.supportFragmentManager)
        SignedIn.waitUntil { server.db.table("orders")["o1"]!!.get("status").asString == "CANCELED" }
    }

    @Test
    fun orderDetailHandsOverAPosOrder() {
        val screen = detail("Dewi")
        val action = screen.findViewById<TextView>(R.id.resolution_label_text)
        // Waits for the POS hand-over label before clicking it.
        SignedIn.waitUntil { action.text == "Berikan Pesanan" }
        assertEquals("o4", screen.findViewById<TextView>(R.id.tv_order_number).text)

        action.performClick()
        SignedIn.waitUntil { server.db.table("orders")["o4"]!!.get("status").asString == "DELIVERED" }
        // The screen reloads the order after the change.
        SignedIn.waitUntil { server.calls.count { it.path == "tokoko/orders/details/o4" } >= 2 }
        assertEquals("DELIVERED", server.calls.last { it.path == "tokoko/orders/o4/status" }.json().get("status").asString)
    }

    @Test
    fun theCourierIsCalledOnlyOnYesReadyToShip() {
        // DELIVERY with rateId 1 gives the courier action expected below.
        order("o7", "store-1", "IN_PROCESS", 7_000, "Joko", extra = """"deliveryType":"DELIVERY","rateId":1,""")
        val screen = detail("Joko")
        val action = screen.findViewById<TextView>(R.id.resolution_label_text)
        SignedIn.waitUntil { action.text == "Panggil Kurir" }
        action.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val later = ShadowDialog.getLatestDialog()
        // negativeButton is the "not now" choice.
        later.findViewById<View>(R.id.negativeButton).performClick()
        // "Nanti Dulu" leaves the order: no update starts (it would close the action at once).
        assertTrue(!later.isShowing && action.isEnabled)
        // Runs what the dismissal queued before the second click.
        shadowOf(Looper.getMainLooper()).idle()

        action.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The positive text shows this is the ready-to-ship question before confirm() accepts it.
        assertEquals("Ya, Siap Dikirim", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.positiveButton).text.toString())
        confirm()
        // READY_TO_PICKUP is the status written once the courier is called.
        SignedIn.waitUntil { server.db.table("orders")["o7"]!!.get("status").asString == "READY_TO_PICKUP" }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aCardReboundFromAHighlightedOrderDropsTheHighlight() {
        // DELIVERY with rateId -1 is shared by both orders; only o8 adds BNPL and bnplDetails,
        // which gives its card the highlight.
        val selfDelivered = """"deliveryType":"DELIVERY","rateId":-1,"""
        order("o8", "store-1", "DELIVERED", 8_000, "Rina", extra = selfDelivered + """"paymentMethod":"BNPL","bnplDetails":{},""")
        order("o9", "store-1", "DELIVERED", 9_000, "Tono", extra = selfDelivered)
        val home = ordersTab()
        home.findViewById<Chip>(R.id.filter_sent).apply { isPressed = true }.performClick()
        val list = home.findViewById<RecyclerView>(R.id.orders_list)
        SignedIn.waitUntil { row(list, "Rina") != null && row(list, "Tono") != null }
        // Rina's highlighted card, recycled for Tono's plain order, looks as Tono's own card does.
        val plain = row(list, "Tono")!!
        val recycled = list.getChildViewHolder(row(list, "Rina")!!)
        // Rebinding o8's holder at o9's position does what RecyclerView does when it reuses a
        // view; titles() then lays it out again.
        list.adapter!!.onBindViewHolder(recycled, list.getChildAdapterPosition(plain))
        titles(list)
        val button = { card: View -> card.findViewById<View>(R.id.order_action_button).drawToBitmap() }
        // drawToBitmap needs native graphics, hence GraphicsMode NATIVE; equal bitmaps mean no
        // highlight styling was left on the reused button.
        assertTrue(button(plain).sameAs(button(recycled.itemView)))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun anItemRowReboundToAProductWithoutPicturesDropsThePicture() {
        val app = RuntimeEnvironment.getApplication()
        // A 40 by 40 PNG written to disk gives the image loader a file path to decode.
        val photo = File(app.cacheDir, "kopi.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Position 0 has one picture path, position 1 a product with none.
        val items = OrderItemsAdapter(arrayListOf(OrderProducts(product = Products(productImage = mutableListOf(photo.path))), OrderProducts(product = Products())))
        val row = items.onCreateViewHolder(FrameLayout(app), 0)
        row.itemView.measure(0, 0); row.itemView.layout(0, 0, 1080, 400)
        items.onBindViewHolder(row, 0)
        val placeholder = row.view.productImage.drawable
        // The picture replaces the placeholder once it has loaded asynchronously.
        SignedIn.waitUntil("the product's picture") { row.view.productImage.drawable !== placeholder }
        val picture = row.view.productImage.drawable
        // The row recycled for a product with no pictures.
        items.onBindViewHolder(row, 1)
        shadowOf(Looper.getMainLooper()).idle()
        // Any drawable other than the loaded picture passes; the check is only that the old
        // picture is gone.
        assertTrue(row.view.productImage.drawable !== picture)
    }

    /**
     * Idles before and after: the dialog must be shown before it can be found, and the click's
     * results are posted.
     */
    private fun confirm() {
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The order's cancel action, its confirmation, then the reason sheet. */
    private fun openTheReasonSheet(screen: OrderDetailScreen) {
        val cancel = screen.findViewById<TextView>(R.id.cancel_reason_text)
        SignedIn.waitUntil { cancel.isShown }
        cancel.performClick()
        confirm()
    }

    /** The reason sheet with Remote Config's reasons: the first one, saved. */
    private fun cancelWithTheFirstReason(fragments: FragmentManager) {
        // Found by the tag cancel on the given manager: the home's for the list, the screen's for
        // the detail.
        val sheet = fragments.findFragmentByTag("cancel") as CancellationReasonSheet
        val reasons = sheet.requireView().findViewById<RecyclerView>(R.id.cancel_reasons_rv)
        // The reasons arrive asynchronously from Remote Config.
        SignedIn.waitUntil { (reasons.adapter?.itemCount ?: 0) > 0 }
        // Layout creates the view holders read by position below.
        reasons.measure(0, 0); reasons.layout(0, 0, 1080, 1000)
        val save = sheet.requireView().findViewById<TextView>(R.id.update_cancellation_reason)
        reasons.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cancel_reason_radio).performClick()
        // A listed reason may be saved at once, however short.
        assertEquals(true, save.isEnabled)
        save.performClick()
    }

    @Test
    fun orderDetailCancelsWithAListedReason() {
        val screen = detail("Budi")
        openTheReasonSheet(screen)
        cancelWithTheFirstReason(screen.supportFragmentManager)
        SignedIn.waitUntil { server.db.table("orders")["o1"]!!.get("status").asString == "CANCELED" }
        // The saved reason is the text of the first listed reason.
        assertEquals("Stok habis", server.db.table("orders")["o1"]!!.get("cancellationReason").asString)
    }

    @Test
    fun pickingASecondListedReasonUnchecksTheFirst() {
        val screen = detail("Budi")
        openTheReasonSheet(screen)
        val sheet = screen.supportFragmentManager.findFragmentByTag("cancel") as CancellationReasonSheet
        val reasons = sheet.requireView().findViewById<RecyclerView>(R.id.cancel_reasons_rv)
        SignedIn.waitUntil { (reasons.adapter?.itemCount ?: 0) > 1 }
        fun radio(position: Int): RadioButton {
            reasons.measure(0, 0); reasons.layout(0, 0, 1080, 1000)
            return reasons.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.cancel_reason_radio)
        }
        radio(0).performClick()
        radio(1).performClick()
        // Only one reason stays checked: picking position 1 clears position 0.
        assertEquals(listOf(false, true), listOf(radio(0).isChecked, radio(1).isChecked))
    }

    @Test
    fun theReasonSheetOpenAtARotationIsClosed() {
        val controller = detailController("Budi")
        openTheReasonSheet(controller.get())
        assertTrue(controller.get().supportFragmentManager.findFragmentByTag("cancel") is CancellationReasonSheet)
        // The system rebuilds the sheet without the screen's callback: it closes, and the order stays.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, controller.get().supportFragmentManager.findFragmentByTag("cancel"))
        // The order stays PENDING, so closing the rebuilt sheet sent no cancel.
        assertEquals("PENDING", server.db.table("orders")["o1"]!!.get("status").asString)
    }

    @Test
    fun withNoReasonsInRemoteConfigAnOrderIsCancelledWithATypedReason() {
        // Written before detail() opens the screen, so an empty reasons value is in place when the
        // sheet loads.
        File(RuntimeEnvironment.getApplication().filesDir, "remote_config.json").writeText("""{"order_cancellation_reasons":""}""")
        val screen = detail("Budi")
        openTheReasonSheet(screen)
        val sheet = screen.supportFragmentManager.findFragmentByTag("cancel") as CancellationReasonSheet
        // Waits until the sheet has set up its reasons before typing into it.
        SignedIn.waitUntil { sheet.reasonsAdapter != null }
        val typed = "Pembeli membatalkan lewat telepon tadi pagi"
        sheet.requireView().findViewById<EditText>(R.id.other_cancel_reason_input_et).setText(typed)
        sheet.requireView().findViewById<View>(R.id.update_cancellation_reason).performClick()
        SignedIn.waitUntil { server.db.table("orders")["o1"]!!.get("status").asString == "CANCELED" }
        assertEquals(typed, server.db.table("orders")["o1"]!!.get("cancellationReason").asString)
    }

    @Test
    fun orderDetailAcceptsAComplaint() {
        // createdAt is the current time, so the complaint's only status update is fresh.
        server.db.table("orders")["o5"] = JsonParser.parseString(
            """{"orderId":"o5","storeId":"store-1","status":"DELIVERED","orderTime":5000,"totalprice":25000,
               "buyerInfo":{"name":"Rina","phone":"0812"},"itemList":[],
               "complain":{"complainStatus":"RAISED","expectedSolution":"refund","type":"DAMAGED",
                 "complainStatusUpdates":[{"status":"RAISED","createdAt":${System.currentTimeMillis()}}]}}"""
        ).asJsonObject
        // A DELIVERED order is listed under the sent chip, so the row is looked for there.
        val screen = detail("Rina", R.id.filter_sent)
        // action_button inside actions_view is the accept action.
        val accept = screen.findViewById<View>(R.id.actions_view).findViewById<TextView>(R.id.action_button)
        SignedIn.waitUntil { accept.isShown }
        accept.performClick()
        confirm()
        SignedIn.waitUntil {
            server.db.table("orders")["o5"]!!.getAsJsonObject("complain").get("complainStatus").asString == "ACCEPTED"
        }
    }

    @Test
    fun orderDetailTakesTheCourierTrackingNumber() {
        order("o6", "store-1", "IN_PROCESS", 6_000, "Tono",
            extra = """"deliveryType":"DELIVERY","shipment":{"courierTrackingLink":"https://kurir.example/lacak/JNE1"},""")
        val screen = detail("Tono")
        val tracking = screen.findViewById<TextView>(R.id.tracking_button)
        SignedIn.waitUntil { tracking.isShown }
        // The courier's tracking page opens from the shipment's link.
        screen.findViewById<View>(R.id.track_shipment_button).performClick()
        // The started intent's data is the shipment's courierTrackingLink.
        assertEquals("https://kurir.example/lacak/JNE1", shadowOf(screen).nextStartedActivity.dataString)
        tracking.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = screen.supportFragmentManager.findFragmentByTag("delivery_tracking") as DeliveryTrackingSheet
        sheet.requireView().findViewById<android.widget.EditText>(R.id.delivery_tracking_text_input).setText("JNE123456")
        // Clicking dialog_title saves the number, which is expected as trackingID on the order.
        sheet.requireView().findViewById<View>(R.id.dialog_title).performClick()
        SignedIn.waitUntil { server.db.table("orders")["o6"]!!.get("trackingID")?.asString == "JNE123456" }
    }
}
