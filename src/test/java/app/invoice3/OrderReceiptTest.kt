/*
 * Robolectric tests of the receipt screen for a POS order kept in StubServer's orders table. They
 * cover what the screen shows, the bytes it sends to a saved Bluetooth printer, a total too large
 * for a 32-bit Int, and the printer setup it offers when no printer is saved. start() fills the
 * units, products and orders tables before each test, and stop() stops the server and Koin, so
 * every test begins from the same order ab12-77. openReceipt() builds the activity and blocks
 * until the unit name has loaded, which each test relies on before it reads any view.
 */
package app.invoice3

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.printer.PrinterStorage
import backend.StubServer
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.seldeno.android.ui.invoice.OrderInvoiceActivity
import com.seldeno.android.ui.print.PrinterSetupActivity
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
import org.robolectric.shadows.ShadowDialog
import pinlock.SignedIn
import printing.PrinterConnection
import java.io.ByteArrayOutputStream

/** The receipt of a POS order, as the order form opens it, printed on a Bluetooth printer stand-in. */
@RunWith(RobolectricTestRunner::class)
class OrderReceiptTest {
    /**
     * One StubServer per test instance; start() and stop() bracket it around each test.
     */
    private val server = StubServer()
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Hardware address of the saved printer: it goes into the saved printer list and is also used
     * to find the socket whose output is read, so both uses must hold the same value.
     */
    private val mac = "00:11:22:33:44:66"

    @Before
    fun start() {
        server.start()
        SignedIn.store(server)
        // The product's unit field u1 points at this row, and openReceipt() waits for its unitName
        // to appear, so without it that wait never ends.
        server.db.table("units")["u1"] = JsonParser.parseString("""{"unitId":"u1","unitName":"Gelas","storeId":"store-1"}""").asJsonObject
        server.db.table("products")["p1"] = JsonParser.parseString(
            """{"productId":"p1","storeId":"store-1","productName":"Kopi Susu","price":15000,"priceDiscounted":0,"unit":"u1"}"""
        ).asJsonObject
        // Two items at 15000 give the 30000 total that the first test expects as Rp30.000; the
        // receipt number is expected as AB12, the upper-cased text before the dash of this id.
        server.db.table("orders")["ab12-77"] = JsonParser.parseString(
            """{"orderId":"ab12-77","storeId":"store-1","status":"COMPLETED","orderTime":1700000000000,"totalprice":30000,
               "orderTransactionType":"POS","deliveryType":"PICKUP","paymentMethod":"COD","paymentStatus":"PAID",
               "buyerInfo":{"name":"Budi","phone":"0811"},
               "itemList":[{"orderCount":2,"product":{"productId":"p1","productName":"Kopi Susu","price":15000,"unit":"u1"}}]}"""
        ).asJsonObject
    }

    @After
    fun stop() {
        server.stop()
        // stopKoin() clears the global Koin context so the next test's application can start it
        // again.
        stopKoin()
    }

    /**
     * Runs every task queued on the main looper, for clicks whose effects are posted rather than
     * run at once.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openReceipt(): OrderInvoiceActivity {
        // As the POS order form opens it once the order is placed.
        val intent = Intent(app, OrderInvoiceActivity::class.java).putExtra("order_id", "ab12-77").putExtra("show_success", true)
        // setup() takes the activity through create, start and resume, so its loading has begun
        // when this returns.
        val receipt = Robolectric.buildActivity(OrderInvoiceActivity::class.java, intent).setup().get()
        // The units of the order's products are looked up in the store's catalogue by id.
        SignedIn.waitUntil { receipt.findViewById<View?>(R.id.tv_product_unit)?.let { (it as TextView).text == "Gelas" } == true }
        return receipt
    }

    private fun text(receipt: OrderInvoiceActivity, id: Int) = receipt.findViewById<TextView>(id).text.toString()

    @Test
    fun receiptOfAPosOrderIsPrintedOnTheSavedPrinter() {
        val receipt = openReceipt()
        assertEquals(View.VISIBLE, receipt.findViewById<View>(R.id.order_success_header).visibility)
        assertEquals("Toko Sumber Rejeki", text(receipt, R.id.tv_toko_name))
        assertEquals("AB12", text(receipt, R.id.tv_order_number))
        assertEquals("Kopi Susu", text(receipt, R.id.tv_product_name))
        // 2 × 15000 = 30000, written with a dot as the thousands separator.
        assertEquals("Rp30.000", text(receipt, R.id.tv_product_price))
        assertEquals("Rp30.000", text(receipt, R.id.tv_total_amount_to_pay))
        assertEquals(app.getString(R.string.paid_label), text(receipt, R.id.tv_order_status))
        assertEquals(app.getString(R.string.tokoko_cash), text(receipt, R.id.tv_payment_method_value))

        // A saved printer, on: the receipt's lines go to its socket.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val adapter: BluetoothAdapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        // The printer list is read from these SharedPreferences as Gson JSON; commit() writes
        // synchronously, so the click below already sees the printer.
        app.getSharedPreferences("PINTER_PREF", Context.MODE_PRIVATE).edit().putString(
            "INSTALLED_PRINTERS", Gson().toJson(listOf(PrinterStorage.PrinterItem("Kasir 58", mac, true, true)))
        ).commit()
        receipt.findViewById<View>(R.id.btn_print).performClick()

        // The sink belongs to the socket shadow for this address and the SERIAL_PORT record, so it
        // holds what the print job wrote.
        val sink = shadowOf(adapter.getRemoteDevice(mac).createRfcommSocketToServiceRecord(PrinterConnection.SERIAL_PORT)).outputStreamSink
        val bytes = ByteArrayOutputStream()
        // On each poll, drains whatever the sink holds into bytes and stops once the last three
        // bytes are 0x1B, 'd', 3, which the test treats as the end of the job; checking earlier
        // could see a partial receipt.
        SignedIn.waitUntil {
            while (sink.available() > 0) bytes.write(sink.read())
            bytes.toByteArray().takeLast(3) == listOf<Byte>(0x1B, 'd'.code.toByte(), 3)
        }
        // ISO-8859-1 maps each byte to exactly one char, so control bytes do not break decoding
        // and the ASCII text can be searched.
        val job = String(bytes.toByteArray(), Charsets.ISO_8859_1)
        assertTrue(job, job.contains("Toko Sumber Rejeki"))
        assertTrue(job, job.contains("AB12"))
        // A product row: "(quantity) name" on the left, the line's price on the right of 32 columns.
        assertTrue(job, job.contains("(2) Kopi Susu" + " ".repeat(11) + "Rp30.000"))
        assertTrue(job, job.contains(app.getString(R.string.receipt_footer)))

        // After a POS order, leaving the receipt ends the flow.
        receipt.findViewById<View>(R.id.btn_done).performClick()
        // isFinishing shows that finish() was called by the done button.
        assertTrue(receipt.isFinishing)
    }

    @Test
    fun anOrderAboveTheIntRangeIsTotalledInFull() {
        // Two at 1.500.000.000: the items come to 3.000.000.000, beyond a 32-bit Int.
        server.db.table("orders")["ab12-77"]!!.getAsJsonArray("itemList")[0].asJsonObject
            .getAsJsonObject("product").addProperty("price", 1_500_000_000L)
        // Opened after the price change, so the screen loads the changed order.
        val receipt = openReceipt()
        // 2 × 1,500,000,000 = 3,000,000,000, above Int.MAX_VALUE of 2,147,483,647; summed in Int
        // it would wrap to -1,294,967,296.
        assertEquals("Rp3.000.000.000", text(receipt, R.id.tv_total_amount_to_pay))
    }

    @Test
    fun withNoSavedPrinterPrintingOffersThePrinterSetup() {
        val receipt = openReceipt()
        receipt.findViewById<View>(R.id.btn_print).performClick()
        // The dialog is shown through the looper, so idle() is needed before getLatestDialog() can
        // return it.
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.btnGo).performClick()
        // Pops the last activity started for a result, together with the request code it was
        // started with.
        val setup = shadowOf(receipt).nextStartedActivityForResult
        assertEquals(PrinterSetupActivity::class.java.name, setup.intent.component!!.className)
        assertEquals(2311, setup.requestCode)
    }
}
