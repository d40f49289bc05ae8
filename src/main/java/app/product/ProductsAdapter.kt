/*
 * Binds paged Products into a RecyclerView as product cards (view type 0), with a separate
 * empty-state row type (1) whose text depends on totalCount, searchQuery and category.
 * onCreateViewHolder inflates a layout per type, onBindViewHolder fills it from getItem, and
 * DIFF_CALLBACK lets the paging adapter match rows by productId. Taps on a card, its share area,
 * its options button and its availability switch go to listener objects that receive this adapter
 * and the product. ProductsAdapterListener is the host's hook, and localStoreManager decides
 * whether the first-row inventory tooltip still needs showing.
 */
package app.product

import android.app.Activity
import android.content.Context
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import app.createproduct.ActionClickListener
import app.delivery.CheckedChangeListener
import androidx.paging.PagingDataAdapter
import app.callbacks.StoreSession
import app.ui.binding.ProductStockBinding
import binding.ItemLayoutBinding
import com.bumptech.glide.Glide
import com.tokoko.and.R
import com.seldeno.android.models.Category
import com.seldeno.android.models.Products
import com.seldeno.android.utils.Utility
import com.seldeno.android.utils.formatRupiahWithDefaults
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.loadImageWithPlaceholder
import com.seldeno.android.utils.show
import com.seldeno.android.utils.takeBeforeDot

/**
 * context and activity may be null: a null context skips image resets, status colors and
 * empty-state text, and the anchored tooltip needs both. showInventory picks which of the two
 * inventory layouts a card shows, and showStockRefresh only matters when it is true.
 */
class ProductsAdapter(
    @JvmField val context: Context?,
    @JvmField val listener: ProductsAdapterListener,
    private val category: Category?,
    private val showInventory: Boolean,
    private val showStockRefresh: Boolean,
    private val storeId: Long?,
    private val activity: Activity?,
    localStoreManager: StoreSession
) : PagingDataAdapter<Products, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    private val localStoreManager: StoreSession
    /**
     * Read only by the empty-state branch: a value of 0 or less together with a blank searchQuery
     * selects the no-products-added texts, anything else the no-results texts.
     */
    var totalCount: Int = 0
    @JvmField
    var isLoading: Boolean = false
    var searchQuery: String = ""

    /**
     * Implemented by the host screen; in this class only showInventoryTooltip is called directly.
     */
    interface ProductsAdapterListener {
        fun onDeleteProduct(productId: Products, newPrice: Boolean)
        fun onProductAvailabilityChanged(productId: Products, newStock: Boolean)
        fun onDuplicateProduct(productId: Products, newStatus: Boolean)
        fun onProductSelected(productId: Products)
        fun updateStockWhenAddingProduct()
        fun onProductMenuClicked(productId: Products)
        fun showInventoryTooltip(
            stock: Double?,
            productName: String?,
            priceDiscount: Long,
            price: Long,
            productImageUrl: String?
        )
    }

    init {
        this.localStoreManager = localStoreManager
    }

    /**
     * Placeholder items from paging come back null and are skipped, so such a row keeps whatever
     * it showed before.
     */
    override fun onBindViewHolder(holderView: RecyclerView.ViewHolder, position: Int) {
        val product = getItem(position)
        if(product == null) return

        when (holderView.getItemViewType()) {
            ProductViewHolder.VIEW_TYPE_PRODUCT -> {

                val holder = holderView as ProductViewHolder

                val itemBinding = holder.binding
                // null when productImage is null or empty; that null is handed to the image loader
                // together with the no_image placeholder.
                val firstImage = product.productImage?.let { if (it.isNotEmpty()) it[0] else null }

                (itemBinding.productImage as ImageView).loadImageWithPlaceholder(
                    firstImage,

                    placeholderResId = R.drawable.no_image
                )
                itemBinding.productNameText.setText(product.productName)

                if (showInventory) {
                    show(itemBinding.inventoryEnabledLayout as View)
                    gone(itemBinding.inventoryDisabledLayout)
                    if (showStockRefresh) {
                        show(itemBinding.stockIconView)
                    } else {
                        gone(itemBinding.stockIconView)
                    }
                    // A null stock shows the fixed text "10"; otherwise the Double's text, e.g.
                    // "12.0", goes through takeBeforeDot.
                    itemBinding.stockCountText.setText(product.stock?.let { takeBeforeDot(it.toString()) } ?: "10")
                    // The tooltip is considered only for the row at layout position 0, only while
                    // the stored flag (default false) is unset and only when storeId is null. This
                    // class reads the flag but never writes it, so each bind of that row repeats
                    // the listener call and the dialog until the flag becomes true.
                    if (holder.layoutPosition == 0) {
                        val isToolTipShown =
                            localStoreManager.getBoolean(localStoreManager.inventoryTooltipKey, false);
                        if (!isToolTipShown) {
                            if (storeId == null) {
                                listener.showInventoryTooltip(
                                    product.stock,
                                    product.productName,
                                    product.priceDiscounted,
                                    product.price,
                                    firstImage
                                )
                                val anchorView = itemBinding.inventoryEnabledLayout as View
                                // The listener is told even when context or activity is null; only
                                // the anchored dialog is skipped then.
                                if (context != null && activity != null) {
                                    // InventoryTooltipCallback hooks the tooltip's Next button to
                                    // this adapter; dismissing does nothing.
                                    Utility().showAnchoredDialog(
                                        tooltipLayoutId = R.layout.product_inventory_tooltip_one,
                                        anchorView = anchorView,
                                        context = context,
                                        activity = activity,
                                        onShow = InventoryTooltipCallback(this),
                                        onDismiss = NoOpTooltipCallback
                                    )

                                }
                            }
                        }
                    }
                } else {
                    gone(itemBinding.inventoryEnabledLayout as View)
                    show(itemBinding.inventoryDisabledLayout)
                }
                bindAvailability(itemBinding.availabilitySwitch as SwitchCompat, itemBinding.availabilityStatusText, product.isAvailable)

                // show the original price struck through when a discount is set
                val priceDiscount = product.priceDiscounted
                // A priceDiscounted of 0 means no discount. Otherwise, e.g. price 50000 and
                // priceDiscounted 45000, the main text shows the formatted 45000 and
                // beforeDiscountText shows the formatted 50000 with a strikethrough over its whole
                // length.
                if (priceDiscount != 0L) {

                    itemBinding.beforeDiscountText.visibility = View.VISIBLE
                    val priceBeforeDiscount =
                        SpannableString(formatRupiahWithDefaults(product.price))
                    priceBeforeDiscount.setSpan(
                        StrikethroughSpan(), 0, formatRupiahWithDefaults(product.price).length, 0
                    )
                    itemBinding.productPriceText.setText(formatRupiahWithDefaults(product.priceDiscounted))
                    itemBinding.beforeDiscountText.setText(priceBeforeDiscount)
                } else {
                    // set simple price
                    itemBinding.productPriceText.setText(formatRupiahWithDefaults(product.price))
                    // Only the text is cleared; beforeDiscountText keeps the visibility it already
                    // had.
                    itemBinding.beforeDiscountText.setText("")
                }

                (itemBinding.rootView as View).setOnClickListener(
                    ProductActionClickListener(
                        this@ProductsAdapter,
                        product,
                        0
                    )
                )
                (itemBinding.shareLayout as View).setOnClickListener(
                    ProductActionClickListener(
                        this@ProductsAdapter,
                        product,
                        1
                    )
                )
                (itemBinding.availabilitySwitch as SwitchCompat).setOnCheckedChangeListener(
                    CheckedChangeListener(
                        this@ProductsAdapter,
                        holder,
                        product
                    )
                )
                (itemBinding.optionsButton as View).setOnClickListener(
                    ActionClickListener(this@ProductsAdapter, product, holder)
                )
            }

            else -> {

                val emptyView = holderView as EmptyStateViewHolder
                val emptyBinding = emptyView.binding // Use the binding object
                val context = context
                // Empty-state rows need a context for their strings, so without one the row is
                // left as it was.
                if (context == null) return

                // Logic to show the correct empty layout
                if (totalCount <= 0 && searchQuery.isBlank()) {
                    // GENERAL EMPTY STATE
                    (emptyBinding.firstView as ImageView).setImageResource(R.drawable.products_not_added);
                    // With no products at all, a category shows only the category message in
                    // thirdView; without one, thirdView is cleared and the title and description
                    // go into fifthView and fourthView.
                    if (category != null) {

                        // products of a category
                        (emptyBinding.thirdView as TextView).setText(context.resources.getString(R.string.no_products_in_category_text))
                        (emptyBinding.fifthView as TextView).setText("")
                        (emptyBinding.fourthView as TextView).setText("")
                    } else {

                        // all products
                        (emptyBinding.thirdView as TextView).setText("")
                        (emptyBinding.fifthView as TextView).setText(context.resources.getString(R.string.no_products_added_title))
                        (emptyBinding.fourthView as TextView).setText(context.resources.getString(R.string.no_products_added_description))
                    }
                } else {

                    // NO RESULTS FOR SEARCH
                    (emptyBinding.firstView as ImageView).setImageResource(R.drawable.products_not_found)
                    (emptyBinding.fifthView as TextView).setText(context.resources.getString(R.string.no_products_found_title))
                    (emptyBinding.fourthView as TextView).setText(context.resources.getString(R.string.no_products_found_description))
                    // For a search miss, thirdView is cleared only when a category is set;
                    // otherwise it keeps its earlier text.
                    if (category != null) {
                        (emptyBinding.thirdView as TextView).setText("")
                    }
                }
            }
        }
    }

    /**
     * Type 0 gets the product card layout bound through ProductStockBinding, type 1 the
     * empty-state layout; any other type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {

            ProductViewHolder.VIEW_TYPE_PRODUCT -> {
                val layoutView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.element_product, parent, false)
                val view: ProductStockBinding = ProductStockBinding.bind(layoutView)
                return ProductViewHolder(view)
            }

            1 -> {
                val layoutView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_no_products, parent, false)
                val view = ItemLayoutBinding.bind(layoutView)
                return EmptyStateViewHolder(view)
            }

            else -> throw UnsupportedOperationException("ProductsAdapter: Unsupported view type.")
        }
    }

    /**
     * Loading the no_image drawable into a recycled card replaces the old product's picture, and
     * Glide's into cancels any load still pending for that view.
     */
    override fun onViewRecycled(holderView: RecyclerView.ViewHolder) {
        super.onViewRecycled(holderView)
        if (holderView.getItemViewType() == ProductViewHolder.VIEW_TYPE_PRODUCT) {
            val context = context
            if (context == null) return

            val productViewHolder = holderView as ProductViewHolder
            Glide.with(context)
                .load(R.drawable.no_image)
                .into(productViewHolder.binding.productImage as ImageView)
        }
    }

    /**
     * The switch is set even without a context, but the status text and color need one:
     * colorPrimary and the active string when available, red and not_active otherwise.
     */
    fun bindAvailability(checkBox: SwitchCompat, statusText: AppCompatTextView, isAvailable: Boolean) {
        checkBox.setChecked(isAvailable)
        val context = context ?: return
        if (isAvailable) {
            statusText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
            statusText.setText(context.resources.getString(R.string.active))
        } else {
            statusText.setTextColor(ContextCompat.getColor(context, R.color.red))
            statusText.setText(context.resources.getString(R.string.not_active))
        }
    }

    /**
     * VIEW_TYPE_PRODUCT is 0, the value that onBindViewHolder, onCreateViewHolder and
     * onViewRecycled compare against.
     */
    class ProductViewHolder(@JvmField val binding: ProductStockBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            @JvmField
            val VIEW_TYPE_PRODUCT: Int = 0
        }
    }

    /**
     * Holds the empty-state binding, which is filled in the else branch of onBindViewHolder.
     */
    class EmptyStateViewHolder(val binding: ItemLayoutBinding) : RecyclerView.ViewHolder(binding.root) {

    }

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<Products> = ProductDiffCallback()
    }

    /**
     * Rows are matched by productId; a matched row whose new item is not equal to the old one is
     * rebound in place rather than removed and reinserted.
     */
    class ProductDiffCallback : DiffUtil.ItemCallback<Products>() {
        override fun areItemsTheSame(oldItem: Products, newItem: Products): Boolean {
            return oldItem.productId == newItem.productId
        }

        override fun areContentsTheSame(oldItem: Products, newItem: Products): Boolean {
            return oldItem == newItem
        }
    }
}
