/*
 * Watches the store name field, rejecting text that contains a reserved word, and after every edit
 * asks the view model to generate a store name from the text that remains.
 */
package app.createstore

import android.text.Editable
import android.text.TextWatcher
import com.tokoko.and.R
import com.seldeno.android.create_store.FragmentEditStore

class ReservedNameWatcher(val store: FragmentEditStore) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Store names may not contain the brand word
        if (s.toString().contains("tokoko", ignoreCase = true)) {
            with(store) {
                binding?.storeNameInput?.error = resources.getString(R.string.cant_use_tokoko_name)
                // Clearing the field fires this watcher again synchronously with empty text before
                // this call continues.
                binding?.storeNameInput?.setText(null)
            }
        }
        store.editStoreViewModel.generateStoreName(store.binding?.storeNameInput?.text.toString())
    }

}
