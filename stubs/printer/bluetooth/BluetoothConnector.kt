// Stand-in for the Bluetooth receipt-printer library that the app names (see
// printing/PrintLine.kt): finds, pairs and unpairs printers through the platform's Bluetooth.
package bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import printing.PrinterScanListener

@SuppressLint("MissingPermission")
class BluetoothConnector(private val context: Context, private val listener: PrinterScanListener?) {
    private val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(c: Context, intent: Intent) {
            val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
            when (intent.action) {
                BluetoothDevice.ACTION_FOUND -> listener?.onDeviceFound(device)
                android.bluetooth.BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> listener?.showEmptyState()
                BluetoothDevice.ACTION_BOND_STATE_CHANGED -> when (device?.bondState) {
                    BluetoothDevice.BOND_BONDED -> listener?.onPrinterSelected(device)
                    BluetoothDevice.BOND_NONE -> listener?.showScanFailed(device.address)
                }
            }
        }
    }

    /** Starts a discovery; found devices and its end reach the listener. */
    fun startScan() {
        if (adapter == null || !adapter.isEnabled) {
            listener?.showScanFailed("Bluetooth is off")
            return
        }
        if (!registered) {
            context.registerReceiver(receiver, IntentFilter().apply {
                addAction(BluetoothDevice.ACTION_FOUND)
                addAction(android.bluetooth.BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
                addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            })
            registered = true
        }
        listener?.onScanStart()
        if (adapter.isDiscovering) adapter.cancelDiscovery()
        if (!adapter.startDiscovery()) listener?.showScanFailed("Discovery did not start")
    }

    /** Pairs the device; a device already paired is selected at once. */
    fun pair(device: BluetoothDevice) {
        adapter?.cancelDiscovery()
        if (device.bondState == BluetoothDevice.BOND_BONDED) listener?.onPrinterSelected(device)
        else if (!device.createBond()) listener?.showScanFailed(device.address)
    }

    /** Removes the pairing (a hidden platform call) and lets the listener forget the printer. */
    fun unpair(device: BluetoothDevice) {
        runCatching { device.javaClass.getMethod("removeBond").invoke(device) }
        listener?.forgetPairedPrinter(device)
    }

    fun stop() {
        adapter?.cancelDiscovery()
        if (registered) context.unregisterReceiver(receiver)
        registered = false
    }
}
