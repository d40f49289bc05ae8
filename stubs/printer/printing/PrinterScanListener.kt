// Stand-in for the Bluetooth receipt-printer library that the app names (see PrintLine.kt).
package printing

import android.bluetooth.BluetoothDevice

/** What BluetoothConnector reports while it looks for printers and pairs one. */
interface PrinterScanListener {
    fun onScanStart()
    fun onDeviceFound(device: BluetoothDevice?)
    fun showEmptyState()
    fun showScanFailed(msg: String?)
    fun onPrinterSelected(device: BluetoothDevice?)
    fun forgetPairedPrinter(device: BluetoothDevice?)
}
