package sheet

import android.view.View

/**
 * The error sheet's buttons: 0 closes it (running the action when the sheet was opened with
 * callActionOnDismiss), 1 is the service-down "back" and 2 the retry, each telling the host.
 */
class SheetClickListener(private val sheet: ErrorBottomSheet, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> if (sheet.callActionOnDismiss) sheet.listener?.onBottomSheetAction()
            1 -> sheet.listener?.onBottomSheetAction()
            else -> sheet.listener?.onBottomSheetActionRetry()
        }
        sheet.dismiss()
    }
}
