/*
 * Forwards print and connection events from a PrinterConnection to PrinterSetupActivity's result
 * display and to the log. Success, error and a failed connection each show a result, with false
 * only on success. Each also clears connection.listener, so later events do not reach this object.
 * A disconnect clears the listener without showing a result, and messages or connecting only log.
 */
package app.printer

import android.util.Log
import com.seldeno.android.ui.print.PrinterSetupActivity
import printing.PrinterConnection
import printing.PrinterConnectionListener

class PrinterSetupCallbacks(
    private val activity: PrinterSetupActivity,
    private val connection: PrinterConnection
) : PrinterConnectionListener {
    override fun onPrintSuccess() {
        PrinterSetupActivity.showPrintResult(activity, false)
        connection.listener = null
        Log.d("SetupPrinterActivity", "Print Order sent successfully")
    }

    override fun onMessage(message: String?) {
        Log.d("SetupPrinterActivity", "Connection OnMessage $message")
    }

    override fun onError(error: String?) {
        PrinterSetupActivity.showPrintResult(activity, true)
        connection.listener = null
        Log.d("SetupPrinterActivity", "Connection on Error $error")
    }

    override fun onConnectFailed(reason: String?) {
        PrinterSetupActivity.showPrintResult(activity, true)
        connection.listener = null
        Log.d("SetupPrinterActivity", "Connection Failed $reason")
    }

    override fun onConnecting() {
        Log.d("SetupPrinterActivity", "Connecting with Printer")
    }

    override fun onDisconnected() {
        connection.listener = null
        Log.d("SetupPrinterActivity", "Connection disconnected")
    }
}
