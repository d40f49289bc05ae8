package app.delivery

import android.text.Editable
import android.text.TextWatcher
import com.seldeno.android.ui.account.delivery.DeliveryFormScreen

    /**
 * The [android.text.TextWatcher] for the address name input field.
 *
 * @property screen The host screen
 */
class AddressNameWatcher(private val screen: DeliveryFormScreen) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Do nothing...
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        screen.viewModel.apply {
            // Runs on every keystroke. A null `storeModel` drops the text, but the save state is
            // still recomputed.
            storeModel?.addrName = s.toString()
            updateCanSave()
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // Do nothing...
    }

}
