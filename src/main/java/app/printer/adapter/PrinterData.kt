package app.printer.adapter

import android.bluetooth.BluetoothDevice

/**
 * viewType is not a constructor property, so equals, hashCode and copy ignore it.
 */
data class PrinterData(
    var name: String,
    val macAddress: String,
    var device: BluetoothDevice? = null,
    var isDefault: Boolean = false,
    var isPairing: Boolean = false
) : PrinterItem() {
    override fun toString(): String =
        "PrinterDataHolder(name=$name, macAddress=$macAddress, device=$device, isDefault=$isDefault, isPairing=$isPairing)"
}
