/*
 * Dialog callback that does nothing but dismiss the dialog it receives.
 */
package account

import android.app.Dialog

val DismissDialogAction: (Dialog) -> Unit = {
  it.dismiss()
}
