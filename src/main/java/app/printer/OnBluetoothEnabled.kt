/*
 * Starts printer scanning on the setup screen once Bluetooth is enabled; false does nothing.
 */
package app.printer

import com.seldeno.android.ui.print.PrinterSetupActivity

class OnBluetoothEnabled(private val activity: PrinterSetupActivity) : ((Boolean) -> Unit) {
  override fun invoke(enabled: Boolean) {
    if (enabled) {
      activity.startScanning()
    }
  }
}
