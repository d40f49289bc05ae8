/*
 * Scans for nearby Bluetooth printers with a BluetoothConnector whose events go to
 * PrinterScanCallbacks. The list starts with the printers saved in PrinterStorage. The adapter's
 * first callback pairs the row's device through the connector. Scanning starts in onCreate and
 * again from the refresh button, and the connector is stopped when the activity is destroyed.
 */
package com.seldeno.android.ui.print

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.printer.PrinterScanCallbacks
import app.printer.PrinterStorage
import app.printer.ScanActivityClickListener
import app.printer.adapter.PrinterAdapter
import bluetooth.BluetoothConnector
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import databinding.ActivityBluetoothPrinterScanBinding

/**
 * Looks for Bluetooth printers nearby; picking one pairs it, saves it beside the printers already
 * saved and closes with RESULT_OK.
 */
class BluetoothPrinterScanActivity : AppCompatActivity() {
    lateinit var binding: ActivityBluetoothPrinterScanBinding
    lateinit var printerAdapter: PrinterAdapter
    /**
     * Created in onCreate before anything uses it, and stopped in onDestroy.
     */
    private lateinit var connector: BluetoothConnector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBluetoothPrinterScanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        connector = BluetoothConnector(this, PrinterScanCallbacks(this))
        // The saved printers stay in the list, so that adding one keeps them saved.
        printerAdapter = PrinterAdapter(this, { it.device?.let(connector::pair) }, {}, {})
        // The saved printers are added to the items before the adapter is attached, so the first
        // layout already shows them.
        printerAdapter.items.addAll(PrinterStorage(this).loadPrinters())
        binding.rvPrinter.adapter = printerAdapter
        // 0 is the back arrow, 1 the refresh button of the empty view.
        binding.ivBack.setOnClickListener(ScanActivityClickListener(this, 0))
        binding.noPrinterView.btnRefreshScanPrinter.setOnClickListener(ScanActivityClickListener(this, 1))
        startScan()
    }

    /**
     * Hides the empty view and shows the list and the scanning indicator before scanning, so a
     * rescan from the empty state brings the list back.
     */
    fun startScan() {
        binding.noPrinterView.layoutNoPrinter.gone()
        binding.rvPrinter.show()
        setRefreshing(true)
        connector.startScan()
    }

    /**
     * Only toggles the scanning indicator; the list and the empty view are left as they are.
     */
    fun setRefreshing(refreshing: Boolean) {
        if (refreshing) binding.scanningPrinterView.layoutScanningPrinter.show()
        else binding.scanningPrinterView.layoutScanningPrinter.gone()
    }

    override fun onDestroy() {
        // The connector is stopped before super, while the activity is still valid.
        connector.stop()
        super.onDestroy()
    }

    companion object {
        const val classInit = 0
    }
}
