/*
 * Mirrors each edit of the name field into the fragment's store model and refreshes the character
 * counter text.
 */
package app.createstore

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.tokoko.and.R
import com.seldeno.android.create_store.FragmentEditStore

class StoreNameLimitWatcher(val store: FragmentEditStore, val nameInput: EditText?) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        with(store) {
            // Inside with(store), this.store is the fragment's store property, not this watcher's.
            this.store?.storeName = s.toString()
            // Fills character_limit with the current length and a fixed 150, so 12 typed
            // characters give 12 and 150.
            binding?.characterLimitText?.text =
                nameInput?.context?.getString(
                    R.string.character_limit,
                    s?.length,
                    150
                )
        }
    }
}
