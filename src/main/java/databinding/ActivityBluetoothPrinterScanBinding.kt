/*
 * Wraps the printer scan screen and gives two included blocks their own bindings: the scanning
 * indicator, kept only as its root, and the no-printer state, whose hint and add and refresh
 * buttons are found inside that block's subtree.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tokoko.and.R

/** The printer scan screen (activity_bluetooth_printer_scan). */
class ActivityBluetoothPrinterScanBinding(private val rootView: View) : ViewBinding {
    val ivBack: ImageView = rootView.findViewById(R.id.iv_back)
    val tvNameTrx: TextView = rootView.findViewById(R.id.tv_name_trx)
    /**
     * ScanningPrinterBinding does no lookups, so this gives access to the included view only as a
     * whole.
     */
    val scanningPrinterView = ScanningPrinterBinding(rootView.findViewById(R.id.scanning_printer_view))
    val rvPrinter: RecyclerView = rootView.findViewById(R.id.rv_printer)
    val noPrinterView = LayoutNoPrinterBinding(rootView.findViewById(R.id.no_printer_view))

    override fun getRoot(): View = rootView

    companion object {
        /**
         * With a null parent nothing is attached, and the root's layout_width and layout_height
         * get no LayoutParams until it is added to a container.
         */
        fun inflate(inflater: LayoutInflater) =
            ActivityBluetoothPrinterScanBinding(inflater.inflate(R.layout.activity_bluetooth_printer_scan, null, false))
    }
}

class ScanningPrinterBinding(val layoutScanningPrinter: View) : ViewBinding {
    override fun getRoot(): View = layoutScanningPrinter
}

/** layout_no_printer by its views' names. */
class LayoutNoPrinterBinding(val layoutNoPrinter: View) : ViewBinding {
    val tvPrinterHint: TextView = layoutNoPrinter.findViewById(R.id.tv_printer_hint)
    val btnAddPrinter: AppCompatButton = layoutNoPrinter.findViewById(R.id.btn_add_printer)
    val btnRefreshScanPrinter: AppCompatButton = layoutNoPrinter.findViewById(R.id.btn_refresh_scan_printer)

    override fun getRoot(): View = layoutNoPrinter
}
