/*
 * Shows selected customers as list rows with an avatar letter, name, phone, rupiah-formatted
 * credit limit and markup percentage. ListAdapter diffs each new list with CustomerDiffCallback.
 * Each row's change-limit and delete buttons get a PaymentItemClickListener built from this
 * adapter, the row's bind-time position and an action code. A deletable list keeps its last
 * remaining row from showing a delete button.
 */
package ellavel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tokoko.and.R
import com.seldeno.android.models.TermsOfPaymentCustomerSelected
import com.seldeno.android.utils.formatRupiah
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show

class TermsCustomerAdapter(@JvmField val callback: CustomerActionCallback, private val deletable: Boolean) :
    ListAdapter<TermsOfPaymentCustomerSelected, TermsCustomerAdapter.CustomerViewHolder>(CustomerDiffCallback) {

    /**
     * DiffUtil checks contents only for pairs that this callback already reports as the same item.
     */
    object CustomerDiffCallback : DiffUtil.ItemCallback<TermsOfPaymentCustomerSelected>() {
        override fun areItemsTheSame(
            oldItem: TermsOfPaymentCustomerSelected,
            newItem: TermsOfPaymentCustomerSelected
        ): Boolean {
            // Identity is full equals() on the two entries, so any differing field makes them
            // count as different items.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: TermsOfPaymentCustomerSelected,
            newItem: TermsOfPaymentCustomerSelected
        ): Boolean {
            // Two entries count as unchanged when their storeCustomerId values match, whatever
            // their other fields hold.
            return oldItem.storeCustomerId == newItem.storeCustomerId
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_selected_customer, parent, false)
        // The holder keeps the adapter's callback so each row can reach the same listener.
        return CustomerViewHolder(view, callback)
    }

    override fun onBindViewHolder(holder: CustomerViewHolder, position: Int) {
        val cust = getItem(position)
        // The avatar letter is the first character of the name; an empty name leaves it empty.
        val firstLetter = cust.name.take(1)
        holder.apply {
            avatarText.text = firstLetter
            nameText.text = cust.name
            phoneText.text = cust.phoneNumber
            // If topDetails or totalCredit is null, the safe calls yield null and the text view
            // shows nothing.
            shoppingLimitText.text = cust.topDetails?.totalCredit?.formatRupiah(true)
            // A null markup shows as "0.0 %", and a markup of 2.5 shows as "2.5 %".
            specialPriceText.text = "${cust.topDetails.markup ?: 0.0f} %"
            // hide delete button when the only customer of a deletable list is shown
            bindingAdapter?.let {
                // The button is hidden only when all three conditions hold. For example, a
                // deletable list with one row at position 0 hides it, while a two-item list shows
                // it. If bindingAdapter is null, the visibility left from a recycled row is kept.
                if (deletable && bindingAdapterPosition == 0 && it.itemCount <= 1) {
                    deleteButton.gone()
                } else {
                    deleteButton.show()
                }
            }
            // set click listener
            changeLimitButton.setOnClickListener(PaymentItemClickListener(this@TermsCustomerAdapter, position, 0))
            deleteButton.setOnClickListener(PaymentItemClickListener(this@TermsCustomerAdapter, position, 1))
        }
    }

    /**
     * Each view is looked up once when the holder is created, and the same holder is reused across
     * rebinds.
     */
    class CustomerViewHolder(view: View, val callback: CustomerActionCallback) : RecyclerView.ViewHolder(view) {
        val avatarText = itemView.findViewById<AppCompatTextView>(R.id.customer_avatar_text)
        val customerImage = itemView.findViewById<AppCompatImageView>(R.id.customer_image)
        val nameText = itemView.findViewById<AppCompatTextView>(R.id.customer_name)
        val phoneText = itemView.findViewById<AppCompatTextView>(R.id.customer_phone)
        val deleteButton = itemView.findViewById<AppCompatImageView>(R.id.customer_delete)
        val changeLimitButton = itemView.findViewById<AppCompatTextView>(R.id.tvChangeLimitPrice)
        val shoppingLimitText = itemView.findViewById<AppCompatTextView>(R.id.tvShoppingLimitValue)
        val specialPriceText = itemView.findViewById<AppCompatTextView>(R.id.tvSpecialPriceValue)
    }

    /**
     * Implementers receive an adapter position for each action, so they resolve the customer from
     * their own list at that index.
     */
    interface CustomerActionCallback {
        fun onEditLimit(position: Int)
        fun onDeleteCustomer(position: Int)
    }

}
