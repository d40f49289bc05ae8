package app.printer.adapter

import android.bluetooth.BluetoothDevice

/**
 * viewType is not a constructor property, so equals, hashCode and copy ignore it.
 */
data class PrinterData(
    var name: String,
    @JvmField val macAddress: String,
    @JvmField var device: BluetoothDevice? = null,
    var isDefault: Boolean = false,
    var isPairing: Boolean = false
) : PrinterItem() {
    /** Set to 2 when the printer is taken off the list. */
    @JvmField var state: Int = 0

    override fun toString(): String =
        "PrinterDataHolder(name=$name, macAddress=$macAddress, device=$device, isDefault=$isDefault, isPairing=$isPairing)"
}
