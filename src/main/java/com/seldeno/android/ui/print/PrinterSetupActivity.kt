/*
 * Manages saved printers. refreshPrinterList reloads them from PrinterStorage into the adapter and
 * switches between the empty view and the list. The adapter's test and settings callbacks go to
 * testPrint and showRename. Adding a printer goes through openScanner, then an enable dialog if
 * Bluetooth is off, then startScanning, which opens BluetoothPrinterScanActivity under
 * REQUEST_SCAN. A RESULT_OK from there sets this activity's own RESULT_OK and reloads the list.
 * One bottom button is shared: showRename turns it into a disabled save button, and
 * refreshPrinterList turns it back into the enabled add button.
 */
package com.seldeno.android.ui.print

import android.bluetooth.BluetoothManager
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.printer.BluetoothPrintHelper
import app.printer.EnableBluetoothDialog
import app.printer.OnBluetoothEnabled
import app.printer.PrinterItemClickListener
import app.printer.PrinterSetupCallbacks
import app.printer.PrinterSetupClickListener
import app.printer.PrinterStorage
import app.printer.SetupTextWatcher
import app.printer.SnackbarActionListener
import app.printer.adapter.PrinterAdapter
import app.printer.adapter.PrinterData
import app.ui.binding.PrinterSnackbarBinding
import bluetooth.BluetoothConnector
import com.google.android.material.snackbar.Snackbar
import com.seldeno.android.utils.PermissionUtil
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import com.tokoko.and.R
import databinding.ActivityPrinterSetupBinding
import printing.EscPosEncoder
import printing.PairedPrinter
import printing.PrinterConnection

/**
 * Saved printers: add one (through BluetoothPrinterScanActivity), test-print, rename or remove it.
 * Started for a result (request 2311) by the receipt and invoice screens.
 */
class PrinterSetupActivity : AppCompatActivity() {
    lateinit var binding: ActivityPrinterSetupBinding
    lateinit var printerAdapter: PrinterAdapter
    /**
     * Created in onCreate without callbacks; nullable so it can be referenced before then.
     */
    @JvmField var bluetooth: BluetoothConnector? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrinterSetupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Permissions are requested on every create, before the connector is built.
        PermissionUtil.requestBluetoothPermissions(this)
        bluetooth = BluetoothConnector(this, null)
        // No tap callback; the other two callbacks are the test print and the settings form.
        printerAdapter = PrinterAdapter(this, null, ::testPrint, ::showRename)
        binding.rvPrinter.adapter = printerAdapter
        // 0 is back; 1, on the primary view, is the same case the add button uses; 2 is on the
        // secondary view.
        binding.ivBack.setOnClickListener(PrinterSetupClickListener(this, 0))
        (binding.noPrinterView.primaryView as View).setOnClickListener(PrinterSetupClickListener(this, 1))
        (binding.noPrinterView.secondaryView as View).setOnClickListener(PrinterSetupClickListener(this, 2))
        // The watcher is attached once here; showRename only refills the field it watches.
        binding.nameLayout.nameInput.addTextChangedListener(SetupTextWatcher(this))
        refreshPrinterList()
    }

    /** Shows the saved printers, or the empty state when there are none. */
    fun refreshPrinterList() {
        // Cleared and refilled from storage, so removed or renamed printers show their stored
        // state.
        printerAdapter.items.clear()
        printerAdapter.items.addAll(PrinterStorage(this).loadPrinters())
        printerAdapter.notifyDataSetChanged()
        // noPairedPrinters alone decides between the empty view and the list.
        val empty = printerAdapter.noPairedPrinters()
        binding.noPrinterView.getRoot().visibility = if (empty) View.VISIBLE else View.GONE
        binding.rvPrinter.visibility = if (empty) View.GONE else View.VISIBLE
        // Always hides the settings form, leaving rename mode.
        binding.nameLayout.root.gone()
        binding.actionText.root.visibility = if (empty) View.GONE else View.VISIBLE
        // Resets the text, enabled state and listener that showRename changed.
        binding.actionText.btnAddPrinter.apply {
            setText(R.string.add_printer)
            isEnabled = true
            setOnClickListener(PrinterSetupClickListener(this@PrinterSetupActivity, 1))
        }
    }

    /** The settings of a saved printer: a new name (saved once it is edited) or removal. */
    private fun showRename(printer: PrinterData) {
        // The form shows the printer's current name; remove is case 0 of PrinterItemClickListener.
        binding.nameLayout.root.show()
        binding.nameLayout.nameInput.setText(printer.name)
        binding.nameLayout.btnRemovePrinter.setOnClickListener(PrinterItemClickListener(printer, this, 0))
        binding.actionText.btnAddPrinter.apply {
            setText(R.string.save_printer)
            // Disabled until the name is edited; saving is case 1 of PrinterItemClickListener.
            isEnabled = false
            setOnClickListener(PrinterItemClickListener(printer, this@PrinterSetupActivity, 1))
        }
    }

    private fun testPrint(printer: PrinterData) {
        // A new connection for each test, built from the saved name and MAC address.
        val connection = PrinterConnection(EscPosEncoder(), PairedPrinter(printer.name, printer.macAddress), this)
        // The listener is set before print so the outcome reaches PrinterSetupCallbacks.
        connection.listener = PrinterSetupCallbacks(this, connection)
        // Prints three lines: the centred test text, the centred printer name, then a separator.
        connection.print(
            arrayListOf(
                BluetoothPrintHelper.center(getString(R.string.test_print_text)),
                BluetoothPrintHelper.center(printer.name),
                BluetoothPrintHelper.separator()
            )
        )
    }

    /** Adds a printer: asks to turn Bluetooth on first when it is off. */
    fun openScanner() {
        // The adapter is null on a device without Bluetooth.
        val adapter = (getSystemService(BLUETOOTH_SERVICE) as BluetoothManager).adapter
        // The dialog appears only when an adapter exists and is off; with no adapter the scan
        // screen opens directly.
        if (adapter != null && !adapter.isEnabled) {
            EnableBluetoothDialog(this, OnBluetoothEnabled(this)).show()
        } else {
            startScanning()
        }
    }

    @Suppress("DEPRECATION")
    fun startScanning() {
        val adapter = (getSystemService(BLUETOOTH_SERVICE) as BluetoothManager).adapter
        // Tries to turn Bluetooth on if it is still off; the scan screen opens either way.
        if (adapter != null && !adapter.isEnabled) adapter.enable()
        startActivityForResult(Intent(this, BluetoothPrinterScanActivity::class.java), REQUEST_SCAN)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful scan result changes anything here.
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK) {
            // The caller of this screen then also receives RESULT_OK, telling it a printer was
            // added.
            setResult(RESULT_OK)
            refreshPrinterList()
        }
    }

    companion object {
        const val classInit = 0
        private const val REQUEST_SCAN = 2312

        /** Tells how a test print went, in the printer snackbar. */
        fun showPrintResult(activity: PrinterSetupActivity, isError: Boolean) {
            // Made with empty text, since the inflated layout supplies the message.
            val snackbar = Snackbar.make(activity.binding.rvPrinter, "", Snackbar.LENGTH_SHORT)
            val content = PrinterSnackbarBinding.inflate(activity.layoutInflater)
            // A transparent background and zero padding leave only the inflated layout visible.
            snackbar.view.setBackgroundColor(Color.TRANSPARENT)
            val layout = snackbar.view as Snackbar.SnackbarLayout
            layout.setPadding(0, 0, 0, 0)
            content.snackbarText.setText(if (isError) R.string.printer_connect_failed else R.string.test_print_success)
            // The close icon gets case 1 of SnackbarActionListener, together with this snackbar.
            content.closeImage.setOnClickListener(SnackbarActionListener(snackbar, 1))
            // Index 0 places the custom layout first, ahead of the snackbar's own views.
            layout.addView(content.root, 0)
            snackbar.show()
        }
    }
}
