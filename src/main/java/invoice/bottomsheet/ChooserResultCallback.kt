package invoice.bottomsheet

import androidx.activity.result.ActivityResultCallback
import logging.Logger

/**
 * The invoice kind chooser's result (moved out of CallbackDispatcher): the invoice screen's
 * actions go to the caller's callback, then the sheet closes.
 */
class ChooserResultCallback(private val sheet: CreateInvoiceChooserSheet) : ActivityResultCallback<ArrayList<String>?> {
    override fun onActivityResult(selected: ArrayList<String>?) {
        Logger.log("--->inside Choose $selected")
        selected?.let { sheet.onInvoiceSelected?.invoke(it) }
        sheet.dismiss()
    }
}
