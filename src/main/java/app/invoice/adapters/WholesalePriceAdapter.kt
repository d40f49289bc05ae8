/*
 * Shows wholesale price tiers as table rows and highlights the tier that applies to
 * selectedQuantity. The owner fills wholesalePrices in ascending minQuantity order, which the
 * binary search needs, and sets selectedQuantity before rows are bound. Binding the matching row
 * also reports its price and index to the WholesalePriceListener. Those callbacks therefore fire
 * during binding and again whenever that row is rebound.
 */
package app.invoice.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TableLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tokoko.and.R
import com.seldeno.android.models.WholesalePrice
import com.seldeno.android.utils.formatRupiah
import com.seldeno.android.utils.takeBeforeDot
import androidx.core.content.ContextCompat
import app.ui.binding.InvoiceListWithTopBinding
import androidx.viewbinding.ViewBindings

class WholesalePriceAdapter(
    private val context: Context,
    private val listener: WholesalePriceListener
) : RecyclerView.Adapter<WholesalePriceAdapter.WholesalePriceViewHolder>() {

    /**
     * findSelectedQuantity assumes ascending minQuantity order, which is the order
     * WholesalePriceComparator produces.
     */
    val wholesalePrices: ArrayList<WholesalePrice> = arrayListOf()
    /**
     * Compared with tier minimums as a Double, and truncated to Int for the exact-match test in
     * findSelectedQuantity.
     */
    var selectedQuantity: Double = 1.0

    interface WholesalePriceListener {
        fun onPriceSelected(price: Double?)
        fun onIndexSelected(index: Int)
    }

    inner class WholesalePriceViewHolder(val binding: InvoiceListWithTopBinding) :
        RecyclerView.ViewHolder(binding.rootView1 as View)

    override fun getItemCount(): Int {
        return wholesalePrices.size
    }

    override fun onBindViewHolder(holder: WholesalePriceViewHolder, position: Int) {
        val currentItem = wholesalePrices[position]

        // A minimum of 10 is shown as >10.
        holder.binding.tvMinQuantity.text = ">${currentItem.minQuantity}"

        // Only the integer part of the price is formatted: 15000.0 becomes 15000.
        holder.binding.tvWholeSalePrice.text =
            currentItem.price?.toLong()?.formatRupiah(true) ?: ""

        // Tiers with a null minimum skip this block, so their background and text colours stay as
        // they were.
        currentItem.minQuantity?.let { minQuantity ->
            if (minQuantity == findSelectedQuantity()) {
                listener.onPriceSelected(currentItem.price)
                findWholesaleIndex()

                holder.itemView.setBackground(ContextCompat.getDrawable(context, R.color.grey200))
                holder.binding.tvWholeSalePrice.setTextColor(ContextCompat.getColor(context, R.color.black80))
                holder.binding.tvMinQuantity.setTextColor(ContextCompat.getColor(context, R.color.black80))

            } else {
                // Non-matching rows are reset to white, so a recycled view that was highlighted
                // loses its highlight.
                holder.itemView.setBackground(ContextCompat.getDrawable(context, R.color.white))
                holder.binding.tvWholeSalePrice.setTextColor(ContextCompat.getColor(context, R.color.black80))
                holder.binding.tvMinQuantity.setTextColor(ContextCompat.getColor(context, R.color.black80))
            }
        }
    }

    // Binary search over the price tiers; returns the tier minimum matching the selected
    // quantity, else the largest minimum below it that was visited, or 0
    private fun findSelectedQuantity(): Int {
        // With minimums 1, 5 and 10, quantity 7.0 visits 5 then 10 and returns 5, and quantity
        // 10.0 visits 5 then matches 10 and returns 10. Quantity 0.5 returns 0, which highlights
        // no row unless a tier has minimum 0. An empty list returns 0, and a null minimum counts
        // as 1.
        var foundQuantity = 0
        var low = 0
        var high = wholesalePrices.size - 1
        while (low <= high) {
            val mid = low + (high - low) / 2
            val minQuantity = wholesalePrices[mid].minQuantity ?: 1
            when {
                minQuantity > selectedQuantity -> {
                    high = mid - 1
                }

                else -> {
                    if(foundQuantity < minQuantity)
                        foundQuantity = minQuantity
                    low = mid + 1
                }
            }

            // Because the quantity is truncated, 10.5 also stops at a tier of 10.
            if (minQuantity == selectedQuantity.toInt()) {
                foundQuantity = wholesalePrices[mid].minQuantity ?: 1
                break
            }
        }

        return foundQuantity
    }

    private fun findWholesaleIndex() {
        // Reports the index of the first tier whose minimum matches the selected quantity
        val wholeSale =
            wholesalePrices.firstOrNull {
                // Tiers with a null minimum never match here, although the search counted them as
                // 1; with no match, indexOf(null) yields -1.
                it.minQuantity != null &&
                        it.minQuantity == findSelectedQuantity()
            }
        listener.onIndexSelected(wholesalePrices.indexOf(wholeSale))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WholesalePriceViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_invoice_wholesale, parent, false)
        // missingId follows each lookup, so the exception names the first missing view. All three
        // children are required, and the root must be a TableLayout.
        var missingId = R.id.tvMinQuantity
        val tvMinQuantity = ViewBindings.findChildViewById<TextView>(view, R.id.tvMinQuantity)
        if (tvMinQuantity != null) {
            missingId = R.id.tvWholeSalePrice
            val tvWholeSalePrice = ViewBindings.findChildViewById<TextView>(view, R.id.tvWholeSalePrice)
            if (tvWholeSalePrice != null) {
                missingId = R.id.view1
                val lineView = ViewBindings.findChildViewById<View>(view, R.id.view1)
                if (lineView != null) {
                    return WholesalePriceViewHolder(
                        InvoiceListWithTopBinding(
                            view as TableLayout,
                            tvMinQuantity,
                            tvWholeSalePrice,
                            lineView
                        )
                    )
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }
}

// The row's views in the shared binding (its TableLayout variant): the tier's minimum and price.
private val InvoiceListWithTopBinding.tvMinQuantity get() = topView as TextView
private val InvoiceListWithTopBinding.tvWholeSalePrice get() = progressView as TextView
