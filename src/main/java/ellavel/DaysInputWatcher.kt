/*
 * Keeps a text view's enabled state and the view model's defaultPayBackDays in step with the typed
 * number of days; only onTextChanged does anything.
 */
package ellavel

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatTextView
import com.seldeno.android.ui.term_payment.TopSetupFragment

class DaysInputWatcher(
  val view: AppCompatTextView?,
  val fragment: TopSetupFragment
) : TextWatcher {
  override fun afterTextChanged(sequence: Editable?) = Unit

  override fun beforeTextChanged(
    sequence: CharSequence?,
    start: Int,
    before: Int,
    count: Int
  ) = Unit

  override fun onTextChanged(
    sequence: CharSequence?,
    start: Int,
    before: Int,
    count: Int
  ) {
    when {
      // Null or blank input disables the view and stores 0.
      sequence.isNullOrBlank() -> {
        view?.isEnabled = false
        fragment.viewModel.defaultPayBackDays = 0
      }
      else -> {
        view?.isEnabled = true
        // Expects digits only; "30" stores 30 and enables the view.
        fragment.viewModel.defaultPayBackDays = sequence.toString().toInt()
      }
    }
  }
}
