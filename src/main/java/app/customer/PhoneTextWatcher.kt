/*
 * Writes each change to a row's phone field back into the adapter's map. When the text is long
 * enough and differs from what was stored, it asks the listener to validate it. The adapter's
 * shared validationJob means a newer request cancels any older one that is still pending.
 */
package app.customer

import android.text.Editable
import android.text.TextWatcher
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PhoneTextWatcher(
    private val adapter: AddCustomerAdapter,
    private val holder: AddCustomerAdapter.CustomerViewHolder
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // This must be computed before the map is overwritten below, since afterwards the stored
        // number always equals the field text.
        val isNumberChanged =
            s.toString() != adapter.customers.getValue(holder.bindingAdapterPosition).contactNumber
        // The length test below counts the +62 prefix: "+62" plus 8 digits is 11 characters and
        // triggers a request, while "+62" plus 7 digits is 10 and does not.
        adapter.customers[holder.bindingAdapterPosition] = AddCustomerDataModel(
            contactName = holder.binding.editName.text.toString(),
            contactNumber = s.toString(),
            isError = adapter.customers.getValue(holder.bindingAdapterPosition).isError,
            errorMessage = adapter.customers.getValue(holder.bindingAdapterPosition).errorMessage,
            customerSource = adapter.customers.getValue(holder.bindingAdapterPosition).customerSource
        )
        // Check if the field is of > 10 digits and number is diff then previous
        if (s.toString().length > 10 && isNumberChanged) {
            // Call api
            Logger.log("----> Number is different or has more than 10 digits including +62")
            // On fast typing, cancelling drops a launched block that has not run yet, so only the
            // latest change reaches the listener.
            adapter.validationJob?.cancel()
            adapter.validationJob = GlobalScope.launch(Dispatchers.Main) {
                // The name, the stored error fields and the position are read again when the block
                // runs, not when the text changed.
                adapter.listener.onCustomerChanged(
                    AddCustomerDataModel(
                        holder.binding.editName.text.toString(),
                        s.toString(),
                        adapter.customers.getValue(holder.bindingAdapterPosition).isError,
                        adapter.customers.getValue(holder.bindingAdapterPosition).errorMessage,
                        adapter.customers.getValue(holder.bindingAdapterPosition).customerSource
                    ),
                    holder.bindingAdapterPosition
                )
            }

        } else {
            // Don't call api
            Logger.log("----> Number is same or has less than 10 digits, no api call")
        }

    }
}
