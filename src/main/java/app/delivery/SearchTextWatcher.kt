package app.delivery

import android.text.Editable
import android.text.TextWatcher
import com.seldeno.android.ui.account.delivery.DeliveryFormScreen

    /**
 * The [android.text.TextWatcher] for the street address search field.
 *
 * @property screen The host screen
 */
class SearchTextWatcher(private val screen: DeliveryFormScreen) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Do nothing...
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Passes the whole current text, not only the changed range. A null value arrives as
        // "null".
        screen.viewModel.updateStreet(s.toString())
    }

    override fun afterTextChanged(s: Editable?) {
        // Do nothing...
    }

}
