/*
 * Relays one PrinterConnection's events into the helper's progress dialog and the log. Success,
 * error and a failed connection set a SUCCESS or FAILED state with a localized message. These
 * three and disconnection also detach this listener from the connection, so later events no longer
 * reach it.
 */
package app.printer

import android.util.Log
import com.tokoko.and.R
import printing.PrinterConnection
import printing.PrinterConnectionListener

class PrintCallbacks(
  private val helper: BluetoothPrintHelper,
  private val connection: PrinterConnection
) : PrinterConnectionListener {
  override fun onMessage(message: String?) {
    Log.d("BluetoothPrinter", "Connection OnMessage $message")
  }

  override fun onError(error: String?) {
    // The error text from the connection fills the placeholder in the
    // something_when_wrong_with_code string.
    helper.loadingDialog.updateState(
      "FAILED", String.format(
        helper.context.getString(R.string.something_when_wrong_with_code), error
      )
    )
    connection.listener = null
    Log.d("BluetoothPrinter", "Connection on Error $error")
  }

  override fun onPrintSuccess() {
    helper.loadingDialog.updateState("SUCCESS", helper.context.getString(R.string.receipt_printed))
    connection.listener = null
    Log.d("BluetoothPrinter", "Print Order sent successfully")
  }

  override fun onConnecting() {
    Log.d("BluetoothPrinter", "Connecting with Printer")
  }

  override fun onConnectFailed(error: String?) {
    helper.loadingDialog.updateState("FAILED", helper.context.getString(R.string.cant_reach_printer))
    connection.listener = null
    Log.d("BluetoothPrinter", "Connection Failed $error")
  }

  override fun onDisconnected() {
    connection.listener = null
    Log.d("BluetoothPrinter", "Connection disconnected")
  }
}
