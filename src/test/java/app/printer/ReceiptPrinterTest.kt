/*
 * Tests the receipt-printer flow on Robolectric, with a shadowed Bluetooth adapter, device and
 * RFCOMM socket acting as the printer. Before each test Bluetooth is on and the connect and scan
 * permissions are granted. One test pairs a device through the setup and scan screens and runs a
 * test print. The other seeds the saved-printer preference and prints receipt lines through
 * BluetoothPrintHelper. printed() reads what the app wrote from the socket's output sink, polling
 * until the job's closing feed command arrives because printing runs off the main thread, while
 * idle() only flushes main-looper work such as broadcasts.
 */
package app.printer

import android.Manifest
import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.seldeno.android.ui.print.BluetoothPrinterScanActivity
import com.seldeno.android.ui.print.PrinterSetupActivity
import com.tokoko.and.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pinlock.SignedIn
import printing.PrinterConnection
import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import java.io.IOException

/** The printer is a device: Robolectric's Bluetooth shadows stand in for it and its socket. */
@RunWith(RobolectricTestRunner::class)
class ReceiptPrinterTest {
    /**
     * A getter, so each use reads the application of the current test rather than one captured
     * when the class was built.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Obtained through the system BluetoothManager, so this is the same adapter the app code gets
     * and the shadow configures.
     */
    private val adapter: BluetoothAdapter
        get() = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    private val mac = "00:11:22:33:44:55"

    @Before
    fun bluetoothOn() {
        // Granted before any screen is built, so permission checks made when the screens start
        // already see both permissions held.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        shadowOf(adapter).setEnabled(true)
    }

    /**
     * Runs every task already posted to the main looper, such as broadcast receivers and view
     * updates; it does not wait for other threads, which is why printed() polls instead.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The test relies on this returning the socket whose sink receives what the app writes for the
     * same device and PrinterConnection.SERIAL_PORT.
     */
    private fun socket(): BluetoothSocket =
        adapter.getRemoteDevice(mac).createRfcommSocketToServiceRecord(PrinterConnection.SERIAL_PORT)

    /** Reads what the app writes to the printer's socket, up to the paper feed that ends a job. */
    private fun printed(): String {
        // The sink is drained byte by byte on each poll, so writes that arrive in pieces keep
        // adding to bytes until the end marker shows.
        val sink = shadowOf(socket()).outputStreamSink
        val bytes = ByteArrayOutputStream()
        // The job is written on the printer's own thread: wait for its end, however loaded the machine.
        SignedIn.waitUntil {
            while (sink.available() > 0) bytes.write(sink.read())
            val job = bytes.toByteArray()
            // A job counts as done once it has more than three bytes and ends with ESC 'd' 3, the
            // ESC/POS command to feed three lines. A job of only those three bytes does not count.
            job.size > 3 && job.takeLast(3) == listOf<Byte>(0x1B, 'd'.code.toByte(), 3)
        }
        return String(bytes.toByteArray(), Charsets.ISO_8859_1)
    }

    private fun printerClass(): BluetoothClass {
        val parcel = Parcel.obtain()
        parcel.writeInt(0x0680) // imaging major class with the printer bit
        // Rewinds the parcel so createFromParcel reads back the int just written.
        parcel.setDataPosition(0)
        return BluetoothClass.CREATOR.createFromParcel(parcel)
    }

    @Test
    fun pairPrinterThenTestPrint() {
        val setup = Robolectric.buildActivity(
            PrinterSetupActivity::class.java, Intent(app, PrinterSetupActivity::class.java)
        ).setup().get()
        // No printer yet: the empty state offers to add one, which opens the scan screen.
        setup.findViewById<android.view.View>(R.id.no_printer_view).findViewById<android.view.View>(R.id.btn_add_printer).performClick()
        // The setup screen starts the scan screen for a result. This intent is used both to launch
        // the scan activity and later to answer it via receiveResult.
        val scanIntent = shadowOf(setup).nextStartedActivityForResult
        assertEquals(BluetoothPrinterScanActivity::class.java.name, scanIntent.intent.component?.className)

        val scan = Robolectric.buildActivity(BluetoothPrinterScanActivity::class.java, scanIntent.intent).setup().get()
        val device = adapter.getRemoteDevice(mac)
        shadowOf(device).setName("Kasir 58")
        // Name, class and bond are set on the shadow before ACTION_FOUND is broadcast, so the scan
        // screen sees them when it handles the found device.
        shadowOf(device).setBluetoothClass(printerClass())
        shadowOf(device).setCreatedBond(true)
        app.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
        idle()
        val list = scan.findViewById<RecyclerView>(R.id.rv_printer)
        // RecyclerView creates view holders only after measure and layout, and the 1080x1920
        // bounds leave room for the first row.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Kasir 58", row.findViewById<TextView>(R.id.tv_printer_name).text)
        row.performClick()
        // Pairing ends when the platform reports the bond.
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED)
        app.sendBroadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
        idle()
        // An OK result together with isFinishing shows that the scan screen closed itself once the
        // bond was reported.
        assertEquals(Activity.RESULT_OK, shadowOf(scan).resultCode)
        assertTrue(scan.isFinishing)

        // Hands the scan result back to the setup screen, which then lists the paired device by
        // its address.
        shadowOf(setup).receiveResult(scanIntent.intent, Activity.RESULT_OK, null)
        val printers = setup.findViewById<RecyclerView>(R.id.rv_printer)
        printers.measure(0, 0); printers.layout(0, 0, 1080, 1920)
        val paired = printers.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(mac, paired.findViewById<TextView>(R.id.tv_printer_address).text)

        paired.findViewById<TextView>(R.id.tv_test_printer).performClick()
        val job = printed()
        // ESC @ is the ESC/POS initialise command, so every job must start by resetting the
        // printer.
        assertTrue(job.startsWith("\u001B@"))
        assertTrue(job.contains(app.getString(R.string.test_print_text)))
        assertTrue(job.contains("Kasir 58"))
        // The result shows in the printer snackbar once the print is done.
        val shown = ArrayList<android.view.View>()
        // The snackbar appears only after the print thread finishes, so it is polled instead of
        // checked after a single idle().
        SignedIn.waitUntil {
            shown.clear()
            setup.window.decorView.findViewsWithText(shown, app.getString(R.string.test_print_success), android.view.View.FIND_VIEWS_WITH_TEXT)
            shown.isNotEmpty()
        }
        idle()
    }

    @Test
    fun receiptLinesGoToTheSavedPrinterAndAFailureShows() {
        // Seeds the preference file and key that the printer list is read from, holding a Gson
        // list with one PrinterItem. commit() writes synchronously, so the activity sees it on
        // start.
        app.getSharedPreferences("PINTER_PREF", Context.MODE_PRIVATE).edit().putString(
            "INSTALLED_PRINTERS", Gson().toJson(listOf(PrinterStorage.PrinterItem("Kasir 58", mac, true, true)))
        ).commit()
        val activity = Robolectric.buildActivity(PrinterSetupActivity::class.java).setup().get()
        val lines = arrayListOf(BluetoothPrintHelper.alignedRow("Total", "12.000"), BluetoothPrintHelper.center("Terima kasih"))

        val helper = BluetoothPrintHelper(activity)
        helper.printReceipts(lines)
        val job = printed()
        // A row fills the 32 columns of the paper; a centred line sets ESC a 1 first.
        assertTrue(job.contains("Total" + " ".repeat(21) + "12.000"))
        // In ESC/POS, ESC a 1 selects centred justification, and the centred text must end with
        // its own newline.
        assertTrue(job.contains("\u001Ba\u0001") && job.contains("Terima kasih\n"))
        val message = helper.loadingDialog.findViewById<TextView>(R.id.tvMessage)
        // The helper's loading dialog switches its message to the printed text once the job has
        // been sent.
        SignedIn.waitUntil { message.text.toString() == app.getString(R.string.receipt_printed) }

        // From here a connect on this socket throws, so the next print fails before any byte is
        // written and its dialog should show the unreachable-printer text.
        shadowOf(socket()).setConnectException(IOException("printer off"))
        // A new helper with its own loading dialog, so the failure message is not read from the
        // first helper's dialog.
        val failing = BluetoothPrintHelper(activity)
        failing.printReceipts(lines)
        val failed = failing.loadingDialog.findViewById<TextView>(R.id.tvMessage)
        SignedIn.waitUntil { failed.text.toString() == app.getString(R.string.cant_reach_printer) }
    }
}
