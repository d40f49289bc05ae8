/*
 * Adapts outside search results for an autocomplete field. submitData turns each found customer
 * into an AddCustomerDetails and redraws, and getCount, getItem, getView and the filter all read
 * that one list. The filter never narrows it, so the rows shown are always the last list
 * submitted, whatever has been typed.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import com.seldeno.android.ui.invoice.model.InvoiceCustomers
import com.tokoko.and.R
import invoice.AddCustomerDetails

/**
 * The store's customers that match the name being typed on the invoice's customer form, shown
 * with their phone; picking one gives its AddCustomerDetails.
 */
class CustomerAutocompleteAdapter(context: Context, private val resourceId: Int) :
    ArrayAdapter<AddCustomerDetails>(context, resourceId) {
    /**
     * Every override reads this list instead of ArrayAdapter's own storage, which stays empty.
     */
    private var customers: List<AddCustomerDetails> = emptyList()

    fun submitData(found: List<InvoiceCustomers>) {
        customers = found.map { AddCustomerDetails(it.name, it.phone, it.address, it.id) }
        notifyDataSetChanged()
    }

    override fun getCount() = customers.size

    /**
     * getOrNull gives null past the end instead of throwing: position 3 of three customers is
     * null.
     */
    override fun getItem(position: Int): AddCustomerDetails? = customers.getOrNull(position)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(resourceId, parent, false)
        val customer = customers[position]
        view.findViewById<TextView>(R.id.tvName).text = customer.customerName
        view.findViewById<TextView>(R.id.tvPhone).text = customer.customerPhoneNumber
        return view
    }

    /** The server already searched; the list is shown as it came. */
    override fun getFilter() = object : Filter() {
        override fun performFiltering(constraint: CharSequence?) =
            FilterResults().apply { values = customers; count = customers.size }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) = notifyDataSetChanged()

        // A picked suggestion fills the field with the customer's name; any other value gives an
        // empty string.
        override fun convertResultToString(resultValue: Any?) = (resultValue as? AddCustomerDetails)?.customerName.orEmpty()
    }
}
