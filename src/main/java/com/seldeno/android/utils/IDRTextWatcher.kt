/*
 * Reformats the field as Rupiah on each edit: it strips dots and "Rp", parses a Long, writes back
 * the formatRupiah text, moves the cursor to the end and reports the number.
 */
package com.seldeno.android.utils

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText

class IDRTextWatcher(
    private val editText: AppCompatEditText,
    private val onValueChanged: ((Long?) -> Unit)? = null
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Detaching first stops setText from re-entering afterTextChanged in a loop.
        editText.removeTextChangedListener(this)

        val parsed = s.toString()
            .replace(".", "")
            .replace("Rp", "")
            .toLongOrNull()
        val formatted = parsed?.let { formatRupiah(it, false) }
        // Empty, non-numeric or overflowing input parses to null, which clears the field and
        // passes null to the callback.
        editText.setText(formatted)
        formatted?.let { editText.setSelection(it.length) }

        editText.addTextChangedListener(this)
        onValueChanged?.invoke(parsed)
    }
}
