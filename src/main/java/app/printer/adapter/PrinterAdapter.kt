/*
 * Shows Bluetooth printers in a RecyclerView, where each item's viewType picks the row: 2 for
 * paired printers, 4 for scanned ones. addDevice appends a paired entry and then saves every
 * paired entry as JSON through PrinterStorage, so the saved list follows the items list. Click
 * handlers given to the constructor are attached in onBindViewHolder; a null handler leaves that
 * kind of row without text or listeners. None of the methods here notify the adapter of changes,
 * so callers that change items must do so themselves.
 */
package app.printer.adapter

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.printer.PrinterStorage
import app.ui.binding.ScreenBinding
import binding.ItemLayoutBinding
import com.tokoko.and.R

class PrinterAdapter(
    context: Context,
    private val onItemClick: ((PrinterData) -> Unit)?,
    private val onTestClick: ((PrinterData) -> Unit)?,
    private val onSettingClick: ((PrinterData) -> Unit)?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Fetched once at construction and used by findBondedDevice.
     */
    private val btAdapter =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    private val printerStore = PrinterStorage(context)

    /**
     * getPrinters casts every entry of type 2 or 4 to PrinterData, so no other subclass may use
     * those view types.
     */
    @JvmField val items = mutableListOf<PrinterItem>()

    /**
     * Filters before casting; for items of types 2, 4 and 0, only the first two are returned.
     */
    fun getPrinters(): List<PrinterData> {
        return items
            .filter { it.viewType == 2 || it.viewType == 4 }
            .map { it as PrinterData }
    }

    fun savePairedPrinters() {
        // Only paired (type 2) entries are saved; scanned ones are left out.
        val printers = getPrinters().filter { it.viewType == 2 }
        val storedPrinters = printers.map {
            PrinterStorage.PrinterItem(it.name, it.macAddress, it.isDefault, it.isPairing)
        }
        val json = printerStore.gson.toJson(storedPrinters)
        // Replaces whatever list was stored under "INSTALLED_PRINTERS" with the current paired
        // set.
        printerStore.editor.putString("INSTALLED_PRINTERS", json).commit()
    }

    fun addDevice(btDevice: BluetoothDevice, name: String?) {
        // if the item already exists in the adapter then discard
        if (getPrinters().any { it.viewType == 2 && it.macAddress == btDevice.address }) return

        val printer = PrinterData(
            name = name ?: btDevice.name,
            macAddress = btDevice.address,
            device = btDevice,
        )
        // Type 2 gives the entry the paired layout and includes it when saving.
        printer.viewType = 2
        items.add(printer)

        // Saving after each add keeps storage in step with items; a duplicate address returns
        // early and saves nothing.
        savePairedPrinters()
    }

    /**
     * Type 2 builds the paired layout by hand; type 4 and all other types use the scanned-printer
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.paired_printer_item, parent, false)
                // bind the paired printer layout, reporting the first missing child view
                var missingId = R.id.iv_printer
                // missingId is moved forward before each lookup, so on failure it names the first
                // absent view.
                val ivPrinter = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_printer)
                if (ivPrinter != null) {
                    missingId = R.id.iv_setting
                    val ivSetting = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_setting)
                    if (ivSetting != null) {
                        missingId = R.id.tv_printer_address
                        val tvPrinterAddress =
                            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_printer_address)
                        if (tvPrinterAddress != null) {
                            missingId = R.id.tv_printer_name
                            val tvPrinterName =
                                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_printer_name)
                            if (tvPrinterName != null) {
                                missingId = R.id.tv_test_printer
                                val tvTestPrinter =
                                    ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_test_printer)
                                if (tvTestPrinter != null) {
                                    missingId = R.id.view_divider
                                    val viewDivider = ViewBindings.findChildViewById<View>(view, R.id.view_divider)
                                    if (viewDivider != null) {
                                        // Reached only when all six child views exist; the root is
                                        // cast to ConstraintLayout.
                                        return PairedPrinterHolder(
                                            ScreenBinding(
                                                view as ConstraintLayout,
                                                ivPrinter,
                                                ivSetting,
                                                tvPrinterAddress,
                                                tvPrinterName,
                                                tvTestPrinter,
                                                viewDivider
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                // Turns the missing ID into its resource name for the error message.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }

            4 -> ScannedPrinterHolder(
                ItemLayoutBinding.inflatePrinterItem(LayoutInflater.from(parent.context), parent, false)
            )

            else -> ScannedPrinterHolder(
                ItemLayoutBinding.inflatePrinterItem(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // The item's own viewType is what sends it to the matching branch of onCreateViewHolder.
        return items[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Only PrinterData items are bound; other items are left unbound.
        if (item is PrinterData) {
            if (holder is PairedPrinterHolder) {
                // Paired rows are bound only when both the test and setting handlers exist.
                if (onTestClick != null && onSettingClick != null) {
                    holder.binding.apply {
                        root
                        (subtitleView as TextView).text = item.name
                        (titleView as TextView).text = item.macAddress
                        (detailView as View).setOnClickListener { onTestClick(item) }
                        (primaryView as View).setOnClickListener { onSettingClick(item) }
                    }
                }
            } else if (onItemClick != null) {
                // This cast holds because onCreateViewHolder returns ScannedPrinterHolder for
                // every type other than 2.
                val btHolder = holder as ScannedPrinterHolder
                btHolder.binding.apply {
                    // The whole row is the click target and passes the item to onItemClick.
                    root.setOnClickListener { onItemClick(item) }
                    (fifthView as TextView).text = item.name
                    (fourthView as TextView).text = item.macAddress
                }
            }
        }
    }

    /**
     * Compares addresses case-insensitively among bonded devices and returns null when none match.
     */
    fun findBondedDevice(address: String): BluetoothDevice? {
        // enable() does not wait for the radio to come on, so the bonded set may still be empty
        // right after this call.
        if (!btAdapter.isEnabled) btAdapter.enable()
        return btAdapter.bondedDevices.firstOrNull {
            it.address.equals(address, true)
        }
    }

    fun removeUnpairedPrinters(clearUnpaired: Boolean) {
        // Does nothing unless clearUnpaired is true; paired entries and storage are never touched.
        if (!clearUnpaired) return

        getPrinters()
            .filter { it.viewType == 4 }
            .forEach { printer -> items.removeAll { it === printer } }
    }

    /**
     * Also true when the list is empty.
     */
    fun noPairedPrinters() =
        getPrinters().all { it.viewType != 2 }
}
