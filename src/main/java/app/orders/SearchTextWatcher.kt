/*
 * Turns free-text typing in a cancellation sheet into the selected reason and replaces any choice
 * made from the list.
 */
package app.orders

import com.google.android.material.radiobutton.MaterialRadioButton

import android.text.Editable
import android.text.TextWatcher

class SearchTextWatcher(val fragment: CancellationReasonSheet) : TextWatcher{
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {}
    /**
     * Each keystroke checks the secondary radio button, clears the list selections, stores the
     * trimmed text and redraws the adapter.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        (fragment.binding?.secondaryView as MaterialRadioButton?)?.isChecked = true
        fragment.reasonsAdapter?.reasons?.forEach { it.selected = false }
        fragment.reason = s.toString().trim()
        fragment.onReasonSelected(fragment.reason, true)
        fragment.reasonsAdapter?.notifyDataSetChanged()
    }
}
