/*
 * Shows a read-only list of wholesale prices, where each row has a ">" quantity label, the price
 * formatted with formatRupiah(true), a separator and a remove button. onBindViewHolder reads
 * prices afresh on each call, so changes to the list appear only after the rows are rebound.
 */
package product.prices.listeners

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.tokoko.and.R
import app.delivery.ViewUtils
import app.ui.items.ItemActionClickListener
import com.seldeno.android.models.WholesalePrice
import com.seldeno.android.utils.formatRupiah
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show

class WholesalePriceListAdapter(
    @JvmField var prices: MutableList<WholesalePrice>,
    @JvmField val removeListener: RemovePriceListener
) : RecyclerView.Adapter<WholesalePriceListAdapter.WholesalePriceItemViewHolder>() {

    override fun getItemCount(): Int = prices.size

    override fun onBindViewHolder(holder: WholesalePriceItemViewHolder, position: Int) {
        val price = prices[position]

        // String templates turn a null minQuantity into the text ">null".
        holder.minQuantityText.text = ">${price.minQuantity}"
        // A null price passes null to the view, leaving the price text empty.
        holder.priceText.text = price.price?.toLong()?.formatRupiah(true)
        // Only the last row hides its separator; because this depends on prices.size, a row needs
        // rebinding after the list grows or shrinks to move the separator.
        if (position == prices.size - 1) {
            holder.separator.gone()
        } else {
            holder.separator.show()
        }
        // Rebuilt on every bind so that the listener carries this row's element and current
        // position.
        holder.removeButton.setOnClickListener(ItemActionClickListener(this, price, position))
    }

    class WholesalePriceItemViewHolder internal constructor(view: View) :
        RecyclerView.ViewHolder(view) {
        val minQuantityText: AppCompatTextView = view.findViewById(R.id.min_quantity)
        val priceText: AppCompatTextView = view.findViewById(R.id.price)
        val removeButton: AppCompatImageView = view.findViewById(R.id.remove_price)
        val separator: View = view.findViewById(R.id.separator)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): WholesalePriceItemViewHolder {
        val view: View =
            ViewUtils.inflateView(
                parent,
                "parent",
                R.layout.list_item_wholesale_price_view,
                parent,
                false
            )
        return WholesalePriceItemViewHolder(view)
    }

    interface RemovePriceListener {
        fun onRemove()
    }

}
