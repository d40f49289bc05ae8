/*
 * Binds AddressSuggestion items to rows that show each name, and passes a tapped row's suggestion
 * to the AddressSelectionListener. The list is a public var. The owner either refills it in place
 * or replaces it, then calls notifyDataSetChanged, because the adapter never reports changes
 * itself.
 */
package app.delivery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tokoko.and.R
import com.tokoko.and.databinding.ElementAddressSuggestionBinding
import com.seldeno.android.models.AddressSuggestion

class AddressSuggestionAdapter(
    var addressSuggestions: ArrayList<AddressSuggestion>,
    @JvmField val listener: AddressSelectionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class SuggestionViewHolder(val binding: ElementAddressSuggestionBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return addressSuggestions.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates SuggestionViewHolder.
        holder as SuggestionViewHolder
        val suggestion: AddressSuggestion = addressSuggestions[position]
        holder.binding.title.text = suggestion.name
        // The click listener captures the suggestion bound at this position. Rebinding the holder
        // replaces the listener, so a recycled row reports its current item.
        holder.binding.root.setOnClickListener {
            listener.onAddressSelected(suggestion)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ElementAddressSuggestionBinding.bind(
            LayoutInflater.from(parent.context).inflate(
                R.layout.element_address_suggestion,
                parent,
                false
            )
        )
        return SuggestionViewHolder(binding)
    }

    interface AddressSelectionListener {
        fun onAddressSelected(suggestion: AddressSuggestion)
    }
}
