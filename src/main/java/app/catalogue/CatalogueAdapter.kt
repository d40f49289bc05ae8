/*
 * Shows paged catalogue products as rows with an image, a name, a price and a checkbox, keeping
 * each checkbox in step with a list of selected product IDs. onCreateViewHolder builds each row by
 * looking up four child views into a MultiLayoutBinding, and onBindViewHolder fills the row from
 * the item at that position. Selection lives in selectedIds, and checkedItems is rebuilt from it
 * on every bind. Each checkbox gets a ProductCheckListener holding the adapter, the item, the
 * position and the holder. DIFF_CALLBACK lets the paging adapter match items by productId when new
 * pages arrive.
 */
package app.catalogue

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import binding.MultiLayoutBinding
import com.bumptech.glide.Glide
import com.google.android.material.checkbox.MaterialCheckBox
import com.tokoko.and.R
import com.seldeno.android.api.models.FilterProductCatalogueResponse
import com.seldeno.android.utils.formatRupiah

class CatalogueAdapter(@JvmField val listener: SelectionListener) : PagingDataAdapter<FilterProductCatalogueResponse, CatalogueAdapter.ProductViewHolder>(DIFF_CALLBACK) {
    /**
     * These are the product IDs that are checked. The list is read on every bind, so a row shows
     * as checked whenever its item's productId is in it.
     */
    @JvmField var selectedIds = ArrayList<String>()
    /**
     * This holds a checked flag per adapter position, not per product. Each bind overwrites the
     * entry, so the array only reflects rows bound so far.
     */
    @JvmField var checkedItems = SparseBooleanArray()

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val item = getItem(position)
        // getItem returns null for placeholder rows when the paging config enables them, and such
        // rows are left as they are.
        if(item != null) {
            val root = holder.binding.root
            (holder.binding.thirdView as AppCompatTextView).text = item.productName
            (holder.binding.fourthView as AppCompatTextView).text = item.price.formatRupiah(true)
            // The position's checked flag is taken from selectedIds, so it follows the product
            // bound here when paged items shift.
            checkedItems.put(position, selectedIds.contains(item.productId))
            (holder.binding.secondView as MaterialCheckBox).isChecked = checkedItems.get(position, false)

            if (item.images != null && item.images.isNotEmpty()) {
                Glide.with(root.context)
                    .load(item.images[0].imageUrl)
                    .into(holder.binding.firstView as AppCompatImageView)
            } else {
                // Clearing both the Glide request and the drawable stops a recycled row from
                // showing the previous product's image.
                Glide.with(root.context).clear(holder.binding.firstView as AppCompatImageView)
                (holder.binding.firstView as AppCompatImageView).setImageDrawable(null)
            }

            (holder.binding.secondView as MaterialCheckBox).isClickable = true
            (holder.binding.secondView as MaterialCheckBox).setOnCheckedChangeListener(
                ProductCheckListener(
                    this@CatalogueAdapter,
                    item,
                    position,
                    holder
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(com.tokoko.and.R.layout.element_catalogue_add_product, parent, false)
        // Look up each required child view; the last ID tried names the missing one
        var missingId = com.appsflyer.R.id.checkbox
        val checkBox = ViewBindings.findChildViewById<MaterialCheckBox>(itemView, com.appsflyer.R.id.checkbox)
        if (checkBox != null) {
            missingId = R.id.image_product
            val imageView = ViewBindings.findChildViewById<AppCompatImageView>(itemView, R.id.image_product)
            if (imageView != null) {
                missingId = R.id.txt_product_price
                val priceView = ViewBindings.findChildViewById<AppCompatTextView>(itemView, R.id.txt_product_price)
                if (priceView != null) {
                    missingId = R.id.txt_product_title
                    val titleView = ViewBindings.findChildViewById<AppCompatTextView>(itemView, R.id.txt_product_title)
                    if (titleView != null) {
                        // The inflated root must be a ConstraintLayout, or the cast throws
                        // ClassCastException.
                        val binding = MultiLayoutBinding(itemView as ConstraintLayout, checkBox, imageView, priceView, titleView)
                        return ProductViewHolder(binding)
                    }
                }
            }
        }
        // For example, if the checkbox and image are found but the price view is not, missingId is
        // txt_product_price and the exception names that resource.
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FilterProductCatalogueResponse>() {
            override fun areItemsTheSame(
                oldItem: FilterProductCatalogueResponse,
                newItem: FilterProductCatalogueResponse
            ): Boolean {
                // Two items with the same product ID count as the same row, so a reloaded page
                // updates rows in place instead of removing and reinserting them.
                return oldItem.productId == newItem.productId
            }

            override fun areContentsTheSame(
                oldItem: FilterProductCatalogueResponse,
                newItem: FilterProductCatalogueResponse
            ): Boolean {
                // This relies on the model's equals, and a false result makes the row rebind.
                return oldItem == newItem
            }
        }

    }

    interface SelectionListener {
        fun onSelectionChanged(ids: ArrayList<String>)
    }
    inner class ProductViewHolder(@JvmField val binding: MultiLayoutBinding) : RecyclerView.ViewHolder(binding.root)
}
