/*
 * Shows customers as checkable rows, keeping one checked flag per adapter position in
 * checkedStates. Each bind fills a row's texts, clears any pending positions to unchecked,
 * restores the checkbox from checkedStates, and then attaches ProductCheckListener and
 * ItemClickListener. Both listeners receive the adapter, position, holder and customer, so they
 * can reach the adapter's shared state.
 */
package ellavel

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.addon.ItemClickListener
import app.catalogue.ProductCheckListener
import com.google.android.material.checkbox.MaterialCheckBox
import com.tokoko.and.R
import com.seldeno.android.models.Customer

class CustomerListAdapter(
    var customers: List<Customer>,
    @JvmField val selectionListener: OnCustomerCheckedListener
) : RecyclerView.Adapter<CustomerListAdapter.CustomerViewHolder>() {

    @JvmField val checkedStates = SparseBooleanArray()
    @JvmField val customerIndexById = hashMapOf<String, Int>()
    var pendingIndexById = hashMapOf<String, Int>()

    override fun getItemCount(): Int {
        return customers.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerViewHolder {
        return CustomerViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_customer, parent, false)
        )
    }

    override fun onBindViewHolder(holder: CustomerViewHolder, position: Int) {
        val customer = customers[position]
        if (customer.name.isNotEmpty()) {
            // The guard keeps substring from running on an empty name; "Budi" gives "B".
            holder.avatarText.text = customer.name.substring(0, 1)
        }
        holder.nameText.text = customer.name
        holder.phoneText.text = customer.phoneNumber
        // Every bind, for any row, resets all pending positions, then drops only the bound
        // customer's id. For example, with {a:2, b:5}, binding customer a unchecks positions 2 and
        // 5 and leaves {b:5}.
        if (pendingIndexById.isNotEmpty()) {
            for ((_, value) in pendingIndexById) {
                checkedStates.put(value, false)
            }
            pendingIndexById.remove(customer.storeCustomerId)
        }
        // Positions never stored default to unchecked.
        holder.checkBox.isChecked = checkedStates[position, false]
        // The new listener is attached after isChecked is set, so this bind's own state change
        // does not reach it.
        holder.checkBox.setOnCheckedChangeListener(
            ProductCheckListener(
                this,
                position,
                holder,
                customer
            )
        )
        holder.itemView.setOnClickListener(
            ItemClickListener(
                this,
                position,
                holder,
                customer
            )
        )
    }

    class CustomerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatarText = itemView.findViewById<AppCompatTextView>(R.id.customer_avatar_text)
        val nameText = itemView.findViewById<AppCompatTextView>(R.id.customer_name)
        val phoneText = itemView.findViewById<AppCompatTextView>(R.id.customer_phone)
        @JvmField val checkBox = itemView.findViewById<MaterialCheckBox>(R.id.ivCheck)
        private val imageView = itemView.findViewById<AppCompatImageView>(R.id.customer_image)
    }

    /**
     * Receives the new checked state together with the customer it belongs to.
     */
    interface OnCustomerCheckedListener {
        fun onCustomerChecked(isChecked: Boolean, customer: Customer)
    }
}
