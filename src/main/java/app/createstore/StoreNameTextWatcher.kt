/*
 * Checks the store-name field after every edit. A name containing the reserved word, in any letter
 * case, is cleared and gets an error. The activity's validation then runs again, and the title
 * shows the current character count.
 */
package app.createstore

import android.text.Editable
import android.text.TextWatcher
import com.tokoko.and.R
import com.seldeno.android.create_store.CreateStoreV2Activity

class StoreNameTextWatcher(private val activity: CreateStoreV2Activity) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        if (activity.binding.etStoreName.text?.contains("acmestore", ignoreCase = true) == true) {
            activity.binding.etStoreName.error = activity.resources.getString(R.string.cant_use_tokoko_name)
            // Clearing the text starts this watcher again with empty text, so validation and the
            // count run once more, this time for the empty field.
            activity.binding.etStoreName.setText(null)
        }

        activity.validateInputs()
        // The count comes from the edited text: for example "Toko" gives 4.
        activity.binding.tvTitle.text = activity.getString(R.string.store_name_char_limit, editable?.length)
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
}
