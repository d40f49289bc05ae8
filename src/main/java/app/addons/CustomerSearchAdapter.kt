/*
 * Suggests customers as a name is typed. The filter picks from the full list given at
 * construction, and publishResults replaces filteredCustomers, which getCount, getItem and getView
 * read. The full list itself is never changed, so each new text filters from all customers again.
 */
package app.addons

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import androidx.appcompat.widget.AppCompatTextView
import com.seldeno.android.models.Customer
import com.tokoko.and.R

/**
 * The store's customers suggested under the buyer's name as it is typed: those whose name or phone
 * contains the text. filteredCustomers holds the suggestions shown, in order.
 */
class CustomerSearchAdapter(
    context: Context,
    private val layoutId: Int,
    private val customers: List<Customer>
) : ArrayAdapter<Customer>(context, layoutId) {

    @JvmField
    var filteredCustomers: List<Customer> = customers

    override fun getCount(): Int = filteredCustomers.size

    override fun getItem(position: Int): Customer = filteredCustomers[position]

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(layoutId, parent, false)
        val customer = filteredCustomers[position]
        view.findViewById<AppCompatTextView>(R.id.tvName).text = customer.name
        view.findViewById<AppCompatTextView>(R.id.tvPhone).text = customer.phone
        return view
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // Null, empty or all-blank text leaves the whole list.
            val text = constraint?.toString()?.trim().orEmpty()
            val matches = if (text.isEmpty()) customers else customers.filter {
                // Name matches ignore case, while phone matches are exact substrings: "dan" finds
                // Dani, and "0812" finds any phone containing it.
                it.name.contains(text, ignoreCase = true) || it.phone.contains(text)
            }
            return FilterResults().apply { values = matches; count = matches.size }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Null results fall back to the full list.
            filteredCustomers = results?.values as List<Customer>? ?: customers
            notifyDataSetChanged()
        }

        override fun convertResultToString(resultValue: Any?): CharSequence =
            (resultValue as? Customer)?.name ?: ""
    }
}
