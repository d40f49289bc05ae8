/*
 * Writes each change to a row's name field back into the adapter's map and turns submit on or off
 * depending on whether that name is blank.
 */
package app.customer

import android.text.Editable
import android.text.TextWatcher

class NameTextWatcher(
    private val adapter: AddCustomerAdapter,
    private val holder: AddCustomerAdapter.CustomerViewHolder
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Builds the new entry from the name, the current phone field text and the stored error
        // and source, so editing the name keeps any error already shown.
        adapter.customers[holder.bindingAdapterPosition] = AddCustomerDataModel(
            contactName = s.toString(),
            contactNumber = holder.binding.editPhone.text.toString(),
            isError = adapter.customers.getValue(holder.bindingAdapterPosition).isError,
            errorMessage = adapter.customers.getValue(holder.bindingAdapterPosition).errorMessage,
            customerSource = adapter.customers.getValue(holder.bindingAdapterPosition).customerSource
        )
        // Submit depends only on the row just edited: a blank name such as "  " disables it even
        // when other rows are filled.
        if (s?.toString().isNullOrBlank() || s?.toString().isNullOrEmpty()) {
            adapter.listener.setSubmitEnabled(false)
        } else {
            adapter.listener.setSubmitEnabled(true)
        }
    }
}
