// Stand-in for the Bluetooth receipt-printer library that the app names (see PrintLine.kt).
package printing

import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import io.paperdb.Paper
import java.util.UUID
import kotlin.concurrent.thread

interface PrinterConnectionListener {
    fun onMessage(message: String?)
    fun onError(error: String?)
    fun onPrintSuccess()
    fun onConnecting()
    fun onConnectFailed(error: String?)
    fun onDisconnected()
}

/**
 * Prints over a Bluetooth serial (RFCOMM) socket to one printer: connects on a worker thread,
 * writes the encoded lines and closes. The listener hears each step on the main thread.
 */
class PrinterConnection(
    private val encoder: EscPosEncoder,
    private val printer: PairedPrinter,
    private val context: Context,
) {
    var listener: PrinterConnectionListener? = null
    private val main = Handler(Looper.getMainLooper())

    private fun tell(event: PrinterConnectionListener.() -> Unit) {
        main.post { listener?.event() }
    }

    fun print(lines: List<PrintLine>) {
        tell { onConnecting() }
        thread(name = "printer ${printer.address}") {
            val socket = try {
                val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
                adapter.getRemoteDevice(printer.address).createRfcommSocketToServiceRecord(SERIAL_PORT)
                    .also { it.connect() }
            } catch (e: Exception) {
                tell { onConnectFailed(e.message) }
                return@thread
            }
            try {
                socket.outputStream.write(encoder.encode(lines))
                socket.outputStream.flush()
                Paper.book().write(PAIRED_PRINTER, printer)
                tell { onPrintSuccess() }
            } catch (e: Exception) {
                tell { onError(e.message) }
            } finally {
                runCatching { socket.close() }
                tell { onDisconnected() }
            }
        }
    }

    companion object {
        /** The serial port profile, which receipt printers offer. */
        val SERIAL_PORT: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
        const val PAIRED_PRINTER = "paired printer"
    }
}
