/*
 * Shows one row per wholesale price tier in a RecyclerView, binding each row's two text views by
 * hand after inflating the row layout.
 */
package app.addons

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.tokoko.and.R
import com.seldeno.android.models.WholesalePrice
import com.seldeno.android.utils.formatRupiah
import binding.SmallLayoutBinding

/** Helper Adapter to handle wholesale prices. */
class WholesalePriceAdapter(
        val prices: List<WholesalePrice>,
) : RecyclerView.Adapter<WholesalePriceAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: SmallLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * missingId always holds the id being looked up. If either child view is absent, the
         * exception names that resource, e.g. prices_title when the first lookup fails.
         */
        val view = LayoutInflater.from(parent.context).inflate(R.layout.element_wholesale_price, parent, false)
        // Id of the child view that is looked up next, reported if it is missing
        var missingId = R.id.prices_title
        val pricesTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.prices_title)
        if (pricesTitle != null) {
            missingId = R.id.quantities_title
            val quantitiesTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.quantities_title)
            if (quantitiesTitle != null) {
                return ViewHolder(SmallLayoutBinding(view as LinearLayout, pricesTitle, quantitiesTitle))
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A tier with minQuantity 10 shows ">10" in secondView. firstView gets the price as rupiah
        // after truncation to Long, or null text when price is null.
        val wholesalePrice = prices[position]

        (holder.binding.secondView as AppCompatTextView).text = ">${wholesalePrice.minQuantity}"
        (holder.binding.firstView as AppCompatTextView).text = wholesalePrice.price?.let { formatRupiah(it.toLong(), true) }
    }

    override fun getItemCount() = prices.size
}
