/*
 * Robolectric tests for InvoicePrintActivity, opened with a fixed receipt for INV/00041 that has
 * one product line; they save the receipt as a PDF and print it over Bluetooth. DevicePdfWriter,
 * registered in @Config, replaces PdfDocument's native calls so pages can be started, finished and
 * written under the JVM. Each test starts StubServer and a signed-in session; afterwards the
 * server and Koin are stopped and the FileProvider cache is reset. The print test clicks once with
 * no permission or saved printer, then grants Bluetooth, saves a printer under mac, clicks again
 * and reads the bytes written to that device's socket.
 */
package invoice

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.printer.PrinterStorage
import printing.PrinterConnection
import backend.StubServer
import com.google.gson.Gson
import com.seldeno.android.ui.invoice.model.InvoicePrintData
import com.seldeno.android.ui.invoice.model.ProductsItem
import com.seldeno.android.ui.invoice.ui.InvoicePrintActivity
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import android.graphics.pdf.PdfDocument
import java.io.OutputStream
import pinlock.SignedIn
import java.io.ByteArrayOutputStream
import java.io.File

/** An invoice's receipt, opened as the invoice detail opens it: saved as PDF and printed. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [InvoicePrintTest.DevicePdfWriter::class])
class InvoicePrintTest {
    /** The device's PDF writer (native on a phone): pages are drawn on a blank canvas and the file holds a PDF header. */
    @Implements(PdfDocument::class)
    class DevicePdfWriter {
        /**
         * Returns a non-zero handle; the other shadowed calls take it and ignore it.
         */
        @Implementation
        fun nativeCreateDocument(): Long = 1

        @Implementation
        fun nativeFinishPage(document: Long) {}

        @Implementation
        fun nativeClose(document: Long) {}

        /**
         * Writes the same few bytes whatever was drawn, so the tests can check only that the file
         * exists and is non-empty, not the pages' content.
         */
        @Implementation
        fun nativeWriteTo(document: Long, out: OutputStream, chunk: ByteArray) {
            out.write("%PDF-1.4\n%%EOF\n".toByteArray())
        }

        companion object {
            @JvmStatic
            @Implementation
            fun nativeStartPage(document: Long, width: Int, height: Int, left: Int, top: Int, right: Int, bottom: Int): Long = 1
        }
    }

    private val server = StubServer()
    /**
     * A getter, so the application is looked up on each use from the current test's environment.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The address both of the printer saved in preferences and of the device whose socket is read.
     */
    private val mac = "00:11:22:33:44:55"

    @Before
    fun start() {
        server.start()
        // The receipt screen gets a signed-in session on this server like the other invoice
        // screens.
        SignedIn.store(server)
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
        // FileProvider keeps its roots in a static cache, which would hold this test's data folder for the next test
        SignedIn.resetFileProvider()
    }

    /**
     * The print data is passed in the intent, so this screen needs no invoice row on the server.
     * Its single ProductsItem of 2 × 5000 = 10 000 becomes the one row asserted below.
     */
    private fun open() = Robolectric.buildActivity(
        InvoicePrintActivity::class.java,
        InvoicePrintActivity.newIntent(
            app,
            InvoicePrintData(
                "INV/00041", "UNPAID", "2026-12-31", "2026-12-01", "2026-12-01T10:00:00.000",
                10_000, 0, 0, "", "Budi", "+6281111", 10_000, 4_000, false, "", "", "", "", "",
            ),
            arrayListOf(ProductsItem(quantity = 2.0, totalPrice = 10_000, price = 5_000, name = "Kopi")),
        ),
    ).setup().get()

    @Test
    fun theReceiptIsSavedAsAPdfThatOpensThroughTheFileProvider() {
        val receipt = open()
        assertEquals("INV/00041", receipt.binding.layoutPrint.tvInvoiceNumber.text.toString())
        assertEquals("Budi", receipt.binding.layoutPrint.tvCustomerName.text.toString())
        assertEquals(1, receipt.binding.layoutPrint.productContainer.childCount)

        // The PDF is checked right after the click, so saving writes invoice.pdf into filesDir
        // before the click returns.
        receipt.findViewById<View>(R.id.btnSavePdf).performClick()
        assertTrue(File(receipt.filesDir, "invoice.pdf").length() > 0)
        // Idling lets the snackbar be shown so that its action view can be found.
        shadowOf(Looper.getMainLooper()).idle()
        val snackbar = receipt.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_action)
        assertEquals(receipt.getString(R.string.open), snackbar.text.toString())
        snackbar.performClick()
        val opened = shadowOf(receipt).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("application/pdf", opened.type)
        // A content URI means the file is shared through the FileProvider and not as a raw file
        // path.
        assertEquals("content", opened.data!!.scheme)
    }

    @Test
    fun theReceiptIsPrintedOnTheSavedPrinterAndWithoutOneThePrinterSetupIsOffered() {
        val receipt = open()
        // With no Bluetooth permission and no saved printer, printing shows a dialog and prints
        // nothing.
        receipt.findViewById<View>(R.id.btnPrint).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        // The saved-printer list is stored as Gson JSON under these keys, spelled as they stand.
        // commit() writes synchronously, so the next click already reads the printer.
        app.getSharedPreferences("PINTER_PREF", Context.MODE_PRIVATE).edit().putString(
            "INSTALLED_PRINTERS", Gson().toJson(listOf(PrinterStorage.PrinterItem("Kasir 58", mac, true, true)))
        ).commit()
        receipt.findViewById<View>(R.id.btnPrint).performClick()

        // The shadow socket for this address and serial-port record collects everything written to
        // it in outputStreamSink.
        val sink = shadowOf(adapter.getRemoteDevice(mac).createRfcommSocketToServiceRecord(PrinterConnection.SERIAL_PORT)).outputStreamSink
        val bytes = ByteArrayOutputStream()
        // The job is written on the printer's own thread: wait for its end.
        SignedIn.waitUntil("the receipt on the printer") {
            // Drains whatever has arrived so far, one byte per read, into bytes.
            while (sink.available() > 0) bytes.write(sink.read())
            // ISO_8859_1 maps each byte to exactly one character, so the escape bytes survive. The
            // job counts as complete once it contains the label text and ends with its closing
            // byte sequence.
            String(bytes.toByteArray(), Charsets.ISO_8859_1).let { it.contains("Terakhir diubah") && it.endsWith("\u001Bd\u0003") }
        }
        val job = String(bytes.toByteArray(), Charsets.ISO_8859_1)
        // The job carries the invoice's reference number and its product's name.
        assertTrue(job.contains("INV/00041"))
        assertTrue(job.contains("Kopi"))
    }
}
