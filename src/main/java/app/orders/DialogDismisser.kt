/*
 * Function object that dismisses the Dialog it is invoked with.
 */
package app.orders

import android.app.Dialog

object DialogDismisser : Function1<Dialog, Unit> {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
    }
}
