/*
 * Shows a paged list of products, each row with image, name, price, stock line and quantity
 * controls, plus an empty-state row layout. Each row's state comes from selectedQuantities: a
 * product whose id is a key shows the quantity controls, and any other product shows the add
 * button. Prices come from a wholesale tier that matches the quantity, else from bindPrice, with
 * selected add-on prices added in both cases. One QuantityWatcher per row holder reports typed
 * quantities to the listener. The adapter-wide quantityEdited flag is set in onTextChanged and
 * cleared in afterTextChanged.
 */
package app.addons

import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import binding.ItemLayoutBinding
import com.tokoko.and.R
import com.seldeno.android.models.Category
import com.seldeno.android.models.Products
import com.seldeno.android.models.WholesalePrice
import com.seldeno.android.utils.formatRupiahWithDefaults
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.invisible
import com.seldeno.android.utils.loadImageWithPlaceholder
import com.seldeno.android.utils.show
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import app.ui.binding.CreateBuyerOrderBinding
import app.analytics.AnalyticsTracker2
import app.click.ActionClickListener

class ProductsAdapter(
    private val context: Context?,
    @JvmField val listener: ProductActionListener,
    category: Category?,
    @JvmField val trackInventory: Boolean
) :
    PagingDataAdapter<Products, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    /**
     * A single diff callback is shared by every adapter instance; rows are matched by productId
     * and compared by equality.
     */
    private companion object {
        private val DIFF_CALLBACK = ProductDiffCallback()
    }

    /**
     * Within this class only onQuantityChanged is called directly, from QuantityWatcher; the other
     * callbacks are reached only through the click listener objects built in onBindViewHolder.
     */
    interface ProductActionListener {
        fun onProductClick(product: Products, position: Int)
        fun onProductDetails(product: Products)
        fun onOptionSelected(optionID: String, position: Int)
        fun onOptionCleared(optionID: String, position: Int)
        fun onQuantityChanged(product: Products, quantity: Int, position: Int)
    }

    /**
     * Keyed by productId; having the key, not the value, decides whether a row shows its quantity
     * controls. Null makes every row show the add-button state.
     */
    @JvmField var selectedQuantities: HashMap<String, Int>? = null
    private var category: Category? = null
    /**
     * Shared by all QuantityWatcher instances because they are inner classes, so an edit in one
     * row raises the same flag the others read.
     */
    private var quantityEdited = false
    /**
     * searchQuery and resultCount only choose which empty-state text and image are shown.
     */
    var searchQuery = ""
    var resultCount = 0

    /**
     * Copies the constructor's category into the private field read by the empty-state binding.
     */
    init {
        this.category = category
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ProductViewHolder.VIEW_TYPE_ITEM -> ProductViewHolder(
                CreateBuyerOrderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            ).apply {
                // The watcher is attached once per holder here, not on every bind, so a recycled
                // row keeps a single listener; binding only updates its position and product.
                val quantityField = this.binding.quantityInput as AppCompatEditText
                quantityWatcher = QuantityWatcher(quantityField)
                quantityField.addTextChangedListener(this.quantityWatcher)
            }

            EmptyStateViewHolder.VIEW_TYPE_EMPTY_STATE -> EmptyStateViewHolder(
                ItemLayoutBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_no_products, parent, false)
                )
            )

            else -> throw UnsupportedOperationException("ProductsAdapter: Unsupported view type.")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // PagingDataAdapter returns null for placeholder positions; such rows are not bound and
        // keep whatever they showed before.
        val product = getItem(position) ?: return
        when (holder.itemViewType) {
            ProductViewHolder.VIEW_TYPE_ITEM -> {
                val productHolder = holder as ProductViewHolder
                val productBinding = holder.binding

                (productBinding.productImage as ImageView).let {
                    if (!product.productImage.isNullOrEmpty())
                        it.loadImageWithPlaceholder(
                            product.productImage!![0],
                            R.drawable.no_image
                        )
                    else
                        it.setImageDrawable(context?.let { ctx -> ContextCompat.getDrawable(ctx, R.drawable.no_image) })
                }

                productBinding.productNameText.text = product.productName
                // Read before the branch so the unselected path can still pass a possibly null
                // quantity to bindPrice.
                val quantity = selectedQuantities?.get(product.productId)

                productBinding.run {
                    // The key can be present while the stored quantity is null; that case hides
                    // the selection layout and leaves the price text unset.
                    if (selectedQuantities?.containsKey(product.productId) == true) {
                        selectionLayout.show()
                        addProductButton.gone()
                        if (quantity != null) {
                            // A matching wholesale tier shows its price with add-ons and the check
                            // icon; otherwise the normal price is bound and the icon is hidden.
                            // For a tier price of 12000.0 and 2000 of selected add-ons the text is
                            // 14000 formatted; toLong drops any fraction.
                            getProductPrice(product, quantity).run {
                                if (this != null) {
                                    productPriceText.text = second?.toLong()?.formatRupiahWithDefaults()
                                    checkIcon.show()
                                } else {
                                    bindPrice(product, quantity)
                                    checkIcon.gone()
                                }
                            }

                            (quantityInput as AppCompatEditText).setText(quantity.toString())
                            (quantityInput as AppCompatEditText).setSelection(quantity.toString().length)

                            // The out-of-stock text appears only when inventory is tracked and the
                            // quantity exceeds stock, with null stock read as 0.0; a quantity of 3
                            // against stock 2.0 shows it.
                            if (trackInventory && quantity.toDouble() > (product.stock ?: 0.0)) (outOfStockText as View).show()
                            else (outOfStockText as View).gone()
                        } else {
                            (outOfStockText as View).gone()
                            selectionLayout.gone()
                        }
                    } else {
                        (outOfStockText as View).gone()
                        selectionLayout.gone()
                        // With tracking on, the add button needs positive stock; with tracking
                        // off, it needs isAvailable. A null stock counts as zero, which hides the
                        // button.
                        if (trackInventory && (product.stock ?: 0.0) > 0.0) addProductButton.show()
                        else if (!trackInventory && product.isAvailable) addProductButton.show()
                        else addProductButton.gone()
                        bindPrice(product, quantity)
                    }
                    // Tracked inventory always shows the stock count; untracked products show the
                    // not-active text only when unavailable.
                    if (trackInventory) {
                        inventoryLeftText.show()
                        inventoryLeftText.text = context?.getString(
                            R.string.inventory_left,
                            product.stock?.toInt().toString()
                        )
                    } else if (product.isAvailable) {
                        inventoryLeftText.gone()
                    } else {
                        inventoryLeftText.show()
                        inventoryLeftText.text = context?.getString(R.string.not_active)
                    }

                    // The tag and the check text need wholesale pricing enabled and a non-empty
                    // price list; otherwise they get invisible().
                    if (product.wholesalePrices?.enable == true && product.wholesalePrices?.prices != null && product.wholesalePrices?.prices!!.isNotEmpty()) {
                        (wholesaleTagLayout as View).show()
                        (wholesalePriceCheckText as View).show()
                    } else {
                        (wholesaleTagLayout as View).invisible()
                        (wholesalePriceCheckText as View).invisible()
                    }

                    // Listeners are built on every bind so they carry the product now in the row;
                    // the 0, 1 and 2 values and the separate constructor form for delete are
                    // passed as they stand.
                    addProductButton.setOnClickListener(
                        ProductRowClickListener(
                            productHolder,
                            this@ProductsAdapter,
                            product,
                            0
                        )
                    )
                    (decrementIcon as View).setOnClickListener(
                        ProductRowClickListener(
                            productHolder,
                            this@ProductsAdapter,
                            product,
                            1
                        )
                    )
                    (incrementIcon as View).setOnClickListener(
                        ProductRowClickListener(
                            productHolder,
                            this@ProductsAdapter,
                            product,
                            2
                        )
                    )
                    (deleteIcon as View).setOnClickListener(
                        ProductRowClickListener(
                            this@ProductsAdapter,
                            product,
                            productHolder
                        )
                    )

                    (wholesalePriceCheckText as View).setOnClickListener(
                        ActionClickListener(this@ProductsAdapter, product)
                    )
                }

                // Runs after setText above, so the watcher's product and position are still from
                // the previous bind while that text is set. Only the focus check in
                // afterTextChanged keeps that change from being reported under the old product.
                productHolder.quantityWatcher.let {
                    it.position = productHolder.bindingAdapterPosition
                    val currentProduct = getItem(it.position)
                    if (currentProduct != null) it.product = currentProduct
                }
            }

            else -> {
                // Reached for any holder whose view type is not VIEW_TYPE_ITEM; nothing is bound
                // when context is null.
                val emptyStateViewHolder = holder as EmptyStateViewHolder
                val emptyStateBinding = emptyStateViewHolder.binding

                context?.let {
                    // A positive result count or a non-blank query shows the not-found image and
                    // text; otherwise the not-added variant is used, with wording that depends on
                    // whether a category is set.
                    if (resultCount > 0 || !searchQuery.isBlank()) {
                        emptyStateBinding.run {
                            (firstView as ImageView).setImageResource(R.drawable.products_not_found)
                            (fourthView as TextView).text = it.resources.getString(R.string.no_products_found_description)
                            (fifthView as TextView).text = it.resources.getString(R.string.no_products_found_title)
                            if (category != null) {
                                (thirdView as TextView).text = ""
                            }
                        }
                    } else {
                        emptyStateBinding.run {
                            (firstView as ImageView).setImageResource(R.drawable.products_not_added)

                            if (category != null) {
                                (thirdView as TextView).text = it.resources.getString(R.string.no_products_in_category_text)
                                (fourthView as TextView).text = ""
                                (fifthView as TextView).text = ""
                            } else {
                                (thirdView as TextView).text = ""
                                (fourthView as TextView).text = it.resources.getString(R.string.no_products_added_description)
                                (fifthView as TextView).text =
                                    it.resources.getString(R.string.no_products_added_title)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Selected add-on prices are added only when quantity is non-null and non-zero, and they are
     * not multiplied by quantity. For price 10000, no discount, selected add-ons 1500 and 500 and
     * quantity 2, the text is 12000 formatted; with quantity null it is 10000.
     */
    private fun CreateBuyerOrderBinding.bindPrice(
        product: Products,
        quantity: Int?
    ) {
        // Options with a null price are skipped even when selected; only selected options add to
        // the total.
        var selectedTotal = 0L
        product.availableAddOns?.forEach {
            it.options?.forEach { selectedOption ->
                if (selectedOption.price?.toLong() != null) {
                    if (selectedOption.selected) {
                        selectedTotal += selectedOption.price!!.toLong()
                    }
                }
            }
        }
        // A non-zero priceDiscounted replaces price entirely, and this branch leaves the text
        // appearance unchanged.
        if (product.priceDiscounted != 0L) {
            if (quantity != null && quantity != 0) productPriceText.text =
                (product.priceDiscounted + selectedTotal).formatRupiahWithDefaults()
            else productPriceText.text =
                product.priceDiscounted.formatRupiahWithDefaults()
        } else {
            if (quantity != null && quantity != 0) productPriceText.text =
                (product.price + selectedTotal).formatRupiahWithDefaults()
            else productPriceText.text =
                product.price.formatRupiahWithDefaults()

            // Only the undiscounted path resets the style. API 23 and above use the
            // single-argument setTextAppearance, and older levels need the context form, so the
            // style is skipped when context is null.
            context?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    productPriceText.setTextAppearance(R.style.TextSubHeading1_Black)
                else
                    productPriceText.setTextAppearance(it, R.style.TextSubHeading1_Black)
            }
        }
    }

    // Returns the wholesale tier that applies to the quantity with its unit price, or null when no tier applies.
    private fun getProductPrice(product: Products, quantity: Int): Pair<WholesalePrice, Double?>? {
        if (product.wholesalePrices == null ||
            product.wholesalePrices?.enable != true ||
            product.wholesalePrices?.prices.isNullOrEmpty()
        ) return null

        // Any tier with minQuantity <= quantity also satisfies <= quantity + 1, so nextPriceTier
        // is non-null whenever priceTier is, and priceTier alone decides the result.
        val nextPriceTier =
            product.wholesalePrices?.prices?.lastOrNull { it.minQuantity != null && it.minQuantity!! <= quantity + 1 }
        // lastOrNull takes the last qualifying tier in list order, so the chosen tier depends on
        // how the prices are ordered. With tiers at 5 and 10 in that order, quantity 7 picks the 5
        // tier and quantity 4 gets none.
        val priceTier =
            product.wholesalePrices?.prices?.lastOrNull { it.minQuantity != null && it.minQuantity!! <= quantity }

        // Same selected add-on total as bindPrice, computed again here.
        var selectedTotal = 0L
        product.availableAddOns?.forEach {
            it.options?.forEach { selectedOption ->
                if (selectedOption.price?.toLong() != null) {
                    if (selectedOption.selected) {
                        selectedTotal += selectedOption.price!!.toLong()
                    }
                }
            }
        }

        return if (nextPriceTier != null && priceTier != null) {
            // A quantity of 0 returns the tier price without add-ons, which can only happen for a
            // tier with minQuantity 0 or less; a null tier price stays null.
            priceTier to if (quantity == 0) priceTier.price else priceTier.price?.plus(selectedTotal)
        } else null
    }

    /**
     * View type 1; its binding holds the image and three text views that the empty-state branch
     * fills.
     */
    class EmptyStateViewHolder(val binding: ItemLayoutBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {
        companion object {
            const val VIEW_TYPE_EMPTY_STATE = 1
        }
    }

    /**
     * View type 0, the product row.
     */
    class ProductViewHolder(@JvmField val binding: CreateBuyerOrderBinding) : RecyclerView.ViewHolder(
        binding.root as View
    ) {
        companion object {
            const val VIEW_TYPE_ITEM = 0
        }

        /**
         * Assigned in onCreateViewHolder before any bind; reading it on a holder made elsewhere
         * would throw.
         */
        lateinit var quantityWatcher: QuantityWatcher
    }

    /**
     * Inner so it can reach the adapter's listener and the shared quantityEdited flag.
     */
    inner class QuantityWatcher(private val quantityInput: AppCompatEditText) : TextWatcher {
        var position = 0
        var product: Products? = null

        override fun beforeTextChanged(
            charSequence: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        /**
         * Any text change, including one from setText during binding, raises the flag.
         */
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            quantityEdited = true
        }

        /**
         * onTextChanged raises the flag and this clears it, so each edit is handled once. Changes
         * are reported only while the field has focus, which keeps the setText calls made during
         * binding from reaching the listener when the field is unfocused. Text that does not parse
         * as an Int, including values beyond the Int range, is not reported.
         */
        override fun afterTextChanged(editable: Editable) {
            if (quantityEdited) {
                // Clearing the field to empty reports nothing, so the last reported quantity
                // stands until a number is typed.
                if (quantityInput.hasFocus() && !quantityInput.text.toString().isBlank()) {
                    product?.let {
                        quantityInput.text.toString().toIntOrNull()?.let { q ->
                            listener.onQuantityChanged(it, q, position)
                        }
                    }
                }
                quantityEdited = false
            }
        }
    }

    /**
     * Equal productId means the same row, and full equality decides whether it is rebound.
     */
    private class ProductDiffCallback : DiffUtil.ItemCallback<Products>() {
        override fun areItemsTheSame(oldItem: Products, newItem: Products): Boolean {
            return oldItem.productId == newItem.productId
        }

        override fun areContentsTheSame(oldItem: Products, newItem: Products): Boolean {
            return oldItem == newItem
        }
    }
}
