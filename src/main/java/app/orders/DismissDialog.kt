/*
 * Dialog callback that closes the given dialog and does nothing else.
 */
package app.orders

import android.app.Dialog

object DismissDialog : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
    }
}
