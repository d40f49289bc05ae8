/*
 * Binds a position-keyed map of customer entries to rows that each have a name field, a phone
 * field, a delete button and an add-more control. Each bind first detaches the row's old watchers.
 * It then fills the fields, shows or hides controls by list size and row position, and applies the
 * error style. Last, it attaches new NameTextWatcher and PhoneTextWatcher instances that write
 * edits back into the same map. Clicks and validation requests go out through AddCustomerListener,
 * and updateCustomerState brings results back and rebinds one row.
 */
package app.customer

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tokoko.and.R
import com.tokoko.and.databinding.ItemAddCustomerBinding
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.normalizePhoneNumber
import com.seldeno.android.utils.show
import kotlinx.coroutines.Job

/**
 * Rows are looked up by adapter position, so the map keys must run from 0 to size minus 1;
 * getValue throws for a missing key.
 */
class AddCustomerAdapter(
    val context: Context,
    @JvmField var customers: HashMap<Int, AddCustomerDataModel>,
    @JvmField val listener: AddCustomerListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Shared by every row, so starting a validation from any row cancels one still pending from
     * another.
     */
    var validationJob: Job? = null

    override fun getItemCount(): Int = customers.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as CustomerViewHolder
        val customer = customers.getValue(position)
        val formattedNumber =
            StringBuilder("+62").append(customer.contactNumber.toString().normalizePhoneNumber())
                .toString()
        // Detaching before setText matters, because setText fires attached watchers, which would
        // write this row's values over another entry or start a validation.
        holder.nameWatcher?.let { holder.binding.editName.removeTextChangedListener(it) }
        holder.phoneWatcher?.let { holder.binding.editPhone.removeTextChangedListener(it) }
        holder.binding.editName.setText(customer.contactName ?: "")
        holder.binding.editPhone.setText(formattedNumber)
        // Puts the cursor after the prefix and digits so typing appends.
        holder.binding.editPhone.setSelection(formattedNumber.length)
        holder.binding.ivDeleteCustomer.setOnClickListener {
            listener.onDeleteClicked(holder.bindingAdapterPosition)
        }
        holder.binding.tvSelectContact.setOnClickListener {
            listener.onAddMoreClicked()
        }
        holder.binding.clAddMoreContacts.setOnClickListener {
            listener.onAddMoreClicked()
        }
        holder.binding.infoHeading.text =
            context.getString(R.string.customer_list_number, holder.bindingAdapterPosition + 1)
        // Hiding delete on the only row keeps at least one entry in the list.
        if (customers.size <= 1) {
            holder.binding.ivDeleteCustomer.gone()
        } else {
            holder.binding.ivDeleteCustomer.show()
        }
        // Add-more shows only on the last row and only while there are fewer than 20 entries: with
        // 3 entries it shows at position 2, and with 20 it shows nowhere.
        if (customers.size == holder.bindingAdapterPosition + 1 && customers.size < 20) {
            holder.binding.clAddMoreContacts.show()
        } else {
            holder.binding.clAddMoreContacts.gone()
        }
        // Show or hide the phone error state
        if (customer.isError) {
            holder.binding.editPhone.background = 
                ContextCompat.getDrawable(context, R.drawable.rounded_border_input_error)
            if (customer.errorMessage != null) {
                holder.binding.tvError.text = customer.errorMessage
            }
            holder.binding.tvError.show()
        } else {
            holder.binding.editPhone.background = 
                ContextCompat.getDrawable(context, R.drawable.rounded_border_input)
            holder.binding.tvError.gone()
        }
        // Add text listeners
        holder.nameWatcher = NameTextWatcher(this, holder)
            .also { holder.binding.editName.addTextChangedListener(it) }
        holder.phoneWatcher = PhoneTextWatcher(this, holder)
            .also { holder.binding.editPhone.addTextChangedListener(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemAddCustomerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CustomerViewHolder(binding)
    }

    /**
     * Keeps the name and number and replaces only the error state and source. A null message is
     * stored as "", and notifyItemChanged rebinds the row so the error style is applied again.
     */
    fun updateCustomerState(
        isError: Boolean,
        position: Int,
        errorMessage: String?,
        customerSource: String
    ) {
        val oldCustomerData = customers.getValue(position)
        val updatedCustomer = AddCustomerDataModel(
            contactName = oldCustomerData.contactName,
            contactNumber = oldCustomerData.contactNumber,
            isError = isError,
            errorMessage = errorMessage ?: "",
            customerSource = customerSource
        )
        customers[position] = updatedCustomer
        notifyItemChanged(position)
    }

    /**
     * The watchers are kept here so the next bind of this holder can remove them.
     */
    inner class CustomerViewHolder(val binding: ItemAddCustomerBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var nameWatcher: TextWatcher? = null
        var phoneWatcher: TextWatcher? = null
    }

    interface AddCustomerListener {
        fun onDeleteClicked(position: Int)
        fun onAddMoreClicked()
        /**
         * PhoneTextWatcher calls this with a snapshot of the row and its position at the moment
         * the launched block runs.
         */
        fun onCustomerChanged(customer: AddCustomerDataModel, pos: Int)
        fun setSubmitEnabled(status: Boolean)
    }
}
