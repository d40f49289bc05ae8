/*
 * Enables the add-printer button on any text change; nothing here disables it again, even when the
 * text is cleared.
 */
package app.printer

import android.text.Editable
import android.text.TextWatcher
import com.seldeno.android.ui.print.PrinterSetupActivity

class SetupTextWatcher(private val activity: PrinterSetupActivity) : TextWatcher {
  override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

  override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
    activity.binding.actionText.btnAddPrinter.isEnabled = true
  }

  override fun afterTextChanged(editable: Editable?) {}
}
