package app.orders

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.StubServer
import com.google.android.material.chip.Chip
import com.google.gson.JsonParser
import com.seldeno.android.ui.orders.OrderDetailScreen
import com.seldeno.android.ui.orders.OrdersActivity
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
import pinlock.SignedIn

@RunWith(RobolectricTestRunner::class)
class OrdersTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        SignedIn.store(server)
        order("o1", "store-1", "PENDING", 1_000, "Budi")
        order("o2", "store-1", "IN_DELIVERY", 2_000, "Sari")
        order("o3", "store-2", "PENDING", 3_000, "Lain")
        order("o4", "store-1", "IN_PROCESS", 4_000, "Dewi", extra = """"orderTransactionType":"POS","deliveryType":"DELIVERY","paymentMethod":"COD",""")
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    private fun order(id: String, store: String, status: String, time: Long, buyer: String, extra: String = "") {
        server.db.table("orders")[id] = JsonParser.parseString(
            """{"orderId":"$id","storeId":"$store","status":"$status","orderTime":$time,"totalprice":25000,$extra
               "buyerInfo":{"name":"$buyer","phone":"0811"},"itemList":[]}"""
        ).asJsonObject
    }

    private fun titles(list: RecyclerView): List<String> {
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull {
            list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.order_title)?.text?.toString()
        }
    }

    @Test
    fun ordersOfTheStoreByStatusChip() {
        val activity = Robolectric.buildActivity(OrdersActivity::class.java, Intent(RuntimeEnvironment.getApplication(), OrdersActivity::class.java)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.orders_list)
        // New orders first (the list opens on them): the store's pending and in-process orders.
        SignedIn.waitUntil { titles(list) == listOf("Dewi", "Budi") || titles(list) == listOf("Budi", "Dewi") }

        val sent = activity.findViewById<Chip>(R.id.filter_sent)
        sent.isPressed = true
        sent.performClick()
        SignedIn.waitUntil { titles(list) == listOf("Sari") }
        assertEquals("store-1", server.calls.last { it.path.endsWith("filters") }.params["storeId"])
    }

    @Test
    fun orderDetailHandsOverAPosOrder() {
        val screen = Robolectric.buildActivity(
            OrderDetailScreen::class.java, OrderDetailScreen.newIntent(RuntimeEnvironment.getApplication(), "o4")
        ).setup().get()
        val action = screen.findViewById<TextView>(R.id.resolution_label_text)
        SignedIn.waitUntil { action.text == "Berikan Pesanan" }
        assertEquals("o4", screen.findViewById<TextView>(R.id.tv_order_number).text)

        action.performClick()
        SignedIn.waitUntil { server.db.table("orders")["o4"]!!.get("status").asString == "DELIVERED" }
        // The screen reloads the order after the change.
        SignedIn.waitUntil { server.calls.count { it.path == "tokoko/orders/details/o4" } >= 2 }
        assertEquals("DELIVERED", server.calls.last { it.path == "tokoko/orders/o4/status" }.json().get("status").asString)
    }
}
