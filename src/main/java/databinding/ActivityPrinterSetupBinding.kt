/*
 * Wraps the printer setup screen: its list, the empty state bound through
 * ScreenBinding.bindPrinter, and two small bindings for the rename panel (name input and remove
 * button) and for the bar with the add button, each searching only its own block.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.binding.ScreenBinding
import com.tokoko.and.R

/** The printer setup screen (activity_printer_setup). */
class ActivityPrinterSetupBinding(private val rootView: View) : ViewBinding {
    val ivBack: ImageView = rootView.findViewById(R.id.iv_back)
    val rvPrinter: RecyclerView = rootView.findViewById(R.id.rv_printer)
    /** The empty state (layout_no_printer), bound as ScreenBinding.bindPrinter binds it. */
    val noPrinterView: ScreenBinding = ScreenBinding.bindPrinter(rootView.findViewById(R.id.no_printer_view))
    @JvmField val nameLayout = PrinterNameLayoutBinding(rootView.findViewById(R.id.name_layout))
    /**
     * Only the action_text subtree is searched, so btnAddPrinter here is the bar's button even
     * though layout_no_printer also has a btn_add_printer.
     */
    @JvmField val actionText = PrinterActionBinding(rootView.findViewById(R.id.action_text))

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityPrinterSetupBinding(inflater.inflate(R.layout.activity_printer_setup, null, false))
    }
}

/** The rename panel of a saved printer. */
class PrinterNameLayoutBinding(private val rootView: View) : ViewBinding {
    @JvmField val nameInput: AppCompatEditText = rootView.findViewById(R.id.name_input)
    val btnRemovePrinter: AppCompatButton = rootView.findViewById(R.id.btn_remove_printer)

    override fun getRoot(): View = rootView
}

/** The button bar under the printer list. */
class PrinterActionBinding(private val rootView: View) : ViewBinding {
    val btnAddPrinter: AppCompatButton = rootView.findViewById(R.id.btn_add_printer)

    override fun getRoot(): View = rootView
}
