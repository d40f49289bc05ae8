/*
 * Reacts to Bluetooth scan events on the printer scan screen by updating its adapter and views. A
 * scan start clears earlier unpaired results. Each found device that is unbonded and classed as a
 * printer is added once, by MAC address. An empty-state check chooses between the no-printer
 * layout and ending the refresh. Choosing a printer adds it and finishes the activity with
 * RESULT_OK; forgetting one deletes the pairing stored in Paper when its address matches.
 */
package app.printer

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.graphics.Color
import app.printer.adapter.PrinterData
import app.ui.binding.PrinterSnackbarBinding
import com.google.android.material.snackbar.Snackbar
import com.tokoko.and.R
import com.seldeno.android.ui.print.BluetoothPrinterScanActivity
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import io.paperdb.Paper
import printing.PairedPrinter
import printing.PrinterScanListener

class PrinterScanCallbacks(private val activity: BluetoothPrinterScanActivity) : PrinterScanListener {
  @SuppressLint("MissingPermission")
  override fun showScanFailed(msg: String?) {
    activity.binding.scanningPrinterView.layoutScanningPrinter.gone()
    // The snackbar's own text is left empty and its background and padding are cleared, so only
    // the custom view added at index 0 shows, carrying the printer_connect_failed text.
    val snackbar = Snackbar.make(activity.binding.tvNameTrx, "", Snackbar.LENGTH_SHORT)
    val binding = PrinterSnackbarBinding.inflate(activity.layoutInflater)
    snackbar.view.setBackgroundColor(Color.TRANSPARENT)
    val snackBarLayout = (snackbar.view as Snackbar.SnackbarLayout)
    snackBarLayout.setPadding(0, 0, 0, 0)
    binding.snackbarText.text = activity.getString(R.string.printer_connect_failed)
    binding.closeImage.setOnClickListener(SnackbarActionListener(snackbar, 0))

    snackBarLayout.addView(binding.root, 0)
    snackbar.show()
  }

  override fun onPrinterSelected(device: BluetoothDevice?) {
    // Expects a non-null device.
    activity.printerAdapter.addDevice(device!!, null)
    activity.setResult(Activity.RESULT_OK)
    activity.finish()
  }

  override fun showEmptyState() {
    // view type 4 marks a discovered, unpaired printer
    if (activity.printerAdapter.getPrinters().none { it.viewType == 4 }) {
      activity.binding.noPrinterView.layoutNoPrinter.show()
      activity.binding.noPrinterView.tvPrinterHint.show()
      activity.binding.noPrinterView.btnRefreshScanPrinter.show()
      activity.binding.scanningPrinterView.layoutScanningPrinter.gone()
      activity.binding.rvPrinter.gone()
      activity.binding.noPrinterView.btnAddPrinter.gone()
    } else {
      activity.setRefreshing(false)
    }
  }

  override fun forgetPairedPrinter(device: BluetoothDevice?) {
    val pairedPrinter = Paper.book().read<PairedPrinter?>(PAIRED_PRINTER, null)
    if (pairedPrinter != null) {
      // Deletes only when the stored printer's address matches, leaving a different saved printer
      // in place.
      if (pairedPrinter.address == device!!.address) Paper.book().delete(PAIRED_PRINTER)
    }
  }

  @SuppressLint("MissingPermission")
  override fun onScanStart() {
    activity.printerAdapter.removeUnpairedPrinters(true)
  }

  @SuppressLint("MissingPermission")
  override fun onDeviceFound(device: BluetoothDevice?) {
    // Bonded devices are skipped, so scan results add only unpaired printers.
    if (device!!.bondState != BluetoothDevice.BOND_BONDED) {
      val deviceClass = device.bluetoothClass.majorDeviceClass
      val deviceSubClass = device.bluetoothClass.deviceClass

      if (deviceClass == BluetoothClass.Device.Major.IMAGING &&
        (deviceSubClass == BluetoothClass.Device.Major.IMAGING || deviceSubClass == IMAGING_PRINTER)) {
        activity.binding.scanningPrinterView.layoutScanningPrinter.gone()
        val printerAdapter = activity.printerAdapter
        // The scanning view is already hidden when a printer without a name or address is dropped
        // here.
        if (device.name == null || device.address == null) return
        // Compared against every adapter entry, saved ones included, so a printer already listed
        // is not added twice.
        val isUnique = printerAdapter.getPrinters().none { data -> data.macAddress == device.address }
        if (isUnique) {
          val unPairedPrinter = PrinterData(device.name, device.address, device, isPairing = false)
          unPairedPrinter.viewType = 4
          printerAdapter.items.add(unPairedPrinter)
          printerAdapter.notifyDataSetChanged()
        }
      } else if (device.bluetoothClass.majorDeviceClass == BluetoothClass.Device.Major.UNCATEGORIZED) {
        // uncategorized devices are not listed
      }
    }
  }

  companion object {
    private const val PAIRED_PRINTER = "paired printer"
    /** The class of a printer: the imaging major class with the printer bit (0x80). */
    private const val IMAGING_PRINTER = 0x0680
  }
}
