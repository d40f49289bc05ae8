/*
 * Binds cart rows for a RecyclerView from orderItems, with each product's quantity looked up in
 * quantities by productId. A product whose id is a key in quantities gets the quantity editor, the
 * stock warning and wholesale tier pricing; any other product gets the add button and its base
 * price. Price text comes from updatePrice or from the tier logic in bindSelectedProduct, both
 * using the summed price of selected add-on options. Typed quantities flow from each row's
 * QuantityWatcher to listener.onQuantityChanged, gated by the adapter-wide isTextEditing flag.
 * Taps are passed to CartEditClickListener and CartRowClickListener.
 */
package app.addons

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CreateBuyerOrderBinding
import com.tokoko.and.R
import com.seldeno.android.models.AddOn
import com.seldeno.android.models.Products
import com.seldeno.android.utils.formatRupiahWithDefaults
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.loadImageWithPlaceholder
import com.seldeno.android.utils.show

/**
 * A product counts as in the cart when its productId is a key in quantities; if quantities is
 * null, every row shows the add button. trackStock switches both the inventory label and the
 * out-of-stock warning.
 */
class CartAdapter(
    val context: Context?,
    val orderItems: List<Products>,
    @JvmField var quantities: HashMap<String, Int>?,
    @JvmField val listener: CartListener,
    @JvmField val trackStock: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * In this adapter it is read only by getItemCount.
     */
    var updatePriceText = false
    /**
     * Shared by every row's QuantityWatcher: onTextChanged sets it and afterTextChanged reads and
     * clears it.
     */
    var isTextEditing = false

    /**
     * Within this adapter, only onQuantityChanged is called directly, from QuantityWatcher.
     */
    interface CartListener {
        fun onWholesalePriceClick(product: Products)
        fun onDecrease(productId: String, position: Int)
        fun onRemove(productId: String, position: Int)
        fun onQuantityChanged(product: Products, newQuantity: Int, position: Int)
        fun onIncrease(product: Products, position: Int)
        fun onEditProduct(product: Products, quantity: Int)
    }

    /**
     * Sums the prices of selected options across all add-ons. Null add-on or option lists count as
     * empty, and options without a price are skipped. For example, selected options at 2000 and
     * 3000 give 5000; with none selected it gives 0.
     */
    private fun calculateAddonsPrice(product: Products): Long {
        return product.availableAddOns?.flatMap { it.options ?: emptyList() }?.filter { it.selected }
            ?.mapNotNull { it.price?.toLong() }?.sum() ?: 0
    }

    /**
     * Uses priceDiscounted when it is non-zero, otherwise price. The add-on sum is added only when
     * the quantity is non-zero and addonsSelected is empty.
     */
    fun updatePrice(
        binding: CreateBuyerOrderBinding,
        product: Products,
        quantity: Int?,
        addonsSelected: List<AddOn>
    ) {
        val addonPrice = calculateAddonsPrice(product)
        // On the discounted path a null quantity drops the add-on sum. On the regular path below,
        // null passes the quantity != 0 test, so the sum is added.
        if (product.priceDiscounted != 0L) {
            if (quantity != null && quantity != 0 && addonsSelected.isEmpty()) {
                binding.productPriceText.text =
                    formatRupiahWithDefaults(product.priceDiscounted + addonPrice, false, 1)
            } else {
                binding.productPriceText.text =
                    formatRupiahWithDefaults(product.priceDiscounted, false, 1)
            }
        } else if (quantity != 0 && addonsSelected.isEmpty()) {
            binding.productPriceText.text =
                formatRupiahWithDefaults(product.price + addonPrice, false, 1)
        } else {
            binding.productPriceText.text =
                formatRupiahWithDefaults(product.price, false, 1)
        }
    }

    /**
     * Switches the row to its in-cart state, then picks the price: an active wholesale tier if one
     * applies, otherwise updatePrice.
     */
    private fun bindSelectedProduct(
        holder: ProductViewHolder,
        product: Products,
        quantity: Int?,
        addonsSelected: List<AddOn>
    ) {
        val binding = holder.binding
        binding.viewProductSelection.show()
        binding.addProduct.gone()
        binding.tvCount.setText(quantity.toString())
        // Puts the caret after the digits, so typing continues at the end of the number.
        binding.tvCount.setSelection(quantity.toString().length)

        if (trackStock) {
            if (quantity != null) {
                // A missing stock counts as 0.0. With stock 5.0, quantity 6 shows the warning and
                // quantity 5 hides it. A null quantity leaves the warning's visibility as it was.
                if (quantity.toDouble() > (product.stock ?: 0.0)) {
                    binding.tvOutOfStock.show()
                } else {
                    binding.tvOutOfStock.gone()
                }
            }
        } else {
            binding.tvOutOfStock.gone()
        }

        val wholesalePriceObj = product.wholesalePrices
        if (quantity != null && wholesalePriceObj?.enable == true && !wholesalePriceObj.prices.isNullOrEmpty()
        ) {
            val prices = wholesalePriceObj.prices!!
            // Last tier whose minimum quantity is reached with one more unit, and at the current quantity
            val nextPriceEntry = prices
                .lastOrNull { entry ->
                    entry.minQuantity?.let { qty -> return@let qty <= quantity + 1 } ?: false
                }
            // A tier matching the current quantity also matches quantity + 1, so a non-null
            // activePriceEntry implies a non-null nextPriceEntry. Tiers with a null minQuantity
            // never match. Example with tiers min 5 at 9000 and min 10 at 8000: quantity 4 has no
            // active tier and falls back to updatePrice; quantity 9 gets 9000 and the check icon.
            val activePriceEntry = prices
                .lastOrNull { entry ->
                    entry.minQuantity?.let { qty -> return@let qty <= quantity } ?: false
                }

            if (nextPriceEntry != null) {
                val addonPrice = calculateAddonsPrice(product)
                if (activePriceEntry != null) {
                    // Same add-on rule as updatePrice, applied to the tier price instead of the
                    // base price.
                    val finalPrice = if (quantity != 0 && addonsSelected.isEmpty()) {
                        activePriceEntry.price?.plus(addonPrice)
                    } else {
                        activePriceEntry.price
                    }
                    binding.productPriceText.text =
                        finalPrice?.let { formatRupiahWithDefaults(it.toLong(), false, 1) }
                    binding.ivCheck.show()
                } else {
                    binding.ivCheck.gone()
                    updatePrice(binding, product, quantity, addonsSelected)
                }
            } else {
                binding.ivCheck.gone()
                updatePrice(binding, product, quantity, addonsSelected)
            }
        } else {
            binding.ivCheck.gone()
            updatePrice(binding, product, quantity, addonsSelected)
        }
    }

    override fun getItemCount(): Int {
        // Until updatePriceText is set, only the first item, if any, is shown, whatever the size of
        // orderItems.
        return if (!updatePriceText) minOf(1, orderItems.size) else orderItems.size
    }

    /**
     * Rebinds every view a recycled row may still hold, so each visibility is set on both
     * branches.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ProductViewHolder
        val product = orderItems[position]
        val binding = viewHolder.binding

        // With a null or empty image list the ImageView is not touched, so it keeps whatever it
        // showed before.
        product.productImage?.takeIf { it.isNotEmpty() }?.let { images ->
            (binding.productImage as ImageView).loadImageWithPlaceholder(images[0], R.drawable.no_image)
        }
        binding.productNameText.text = product.productName

        val quantity = quantities?.get(product.productId)
        // Add-ons with at least one selected option; feeds both the price rules and the add-on
        // summary list.
        val addonsSelected = product.availableAddOns
            ?.filter { it.options?.any { option -> option.selected } == true }
            ?.toMutableList() ?: mutableListOf()

        // Checks for the key rather than for a non-null quantity.
        if (quantities?.containsKey(product.productId) == true) {
            bindSelectedProduct(viewHolder, product, quantity, addonsSelected)
        } else {
            binding.viewProductSelection.gone()
            binding.addProduct.show()
            updatePrice(binding, product, quantity, addonsSelected)
        }

        if (trackStock) {
            binding.inventoryLeft.show()
            binding.inventoryLeft.text = context?.getString(
                R.string.inventory_left,
                product.stock?.toInt().toString()
            )
        } else {
            binding.inventoryLeft.gone()
        }

        val wholesalePrice = product.wholesalePrices
        // Same condition that enables tier pricing in bindSelectedProduct.
        if (wholesalePrice?.enable == true && !wholesalePrice.prices.isNullOrEmpty()) {
            binding.wholesalePriceTag.show()
            binding.wholesalePriceCheck.show()
        } else {
            binding.wholesalePriceTag.gone()
            binding.wholesalePriceCheck.gone()
        }

        // Example: quantity 2 with one add-on that has a selected option shows the summary.
        // Quantity 0, or no selections, hides it. A new layout manager and AddOnInfoAdapter are
        // created on every bind.
        if ((quantity ?: 0) > 0 && addonsSelected.isNotEmpty()) {
            (binding.separator as View).show()
            binding.addonsInfoRv.show()
            binding.addonsEdit.show()
            binding.addonsInfoRv.layoutManager = LinearLayoutManager(binding.addonsInfoRv.context)
            binding.addonsInfoRv.adapter = AddOnInfoAdapter(addonsSelected)
        } else {
            (binding.separator as View).gone()
            binding.addonsInfoRv.gone()
            binding.addonsEdit.gone()
        }

        // Edit the add-ons, add, one less, one more, remove, and the wholesale tiers
        // (CartEditClickListener, CartRowClickListener); the positions are read when the click
        // happens, so they reflect any moves since binding.
        binding.addonsEdit.setOnClickListener(CartEditClickListener(this, product, 0))
        binding.addProduct.setOnClickListener(CartRowClickListener(viewHolder, this, product, 0))
        (binding.decrementIcon as View).setOnClickListener(CartRowClickListener(viewHolder, this, product, 1))
        (binding.incrementIcon as View).setOnClickListener(CartRowClickListener(viewHolder, this, product, 2))
        (binding.deleteIcon as View).setOnClickListener(CartRowClickListener(this, product, viewHolder))
        binding.wholesalePriceCheck.setOnClickListener(CartEditClickListener(this, product, 1))

        // The watcher is attached once per holder, so each bind points it at the row's current
        // position and product. The earlier setText in bindSelectedProduct runs while it still
        // holds the previous values.
        viewHolder.quantityWatcher.apply {
            this.position = viewHolder.bindingAdapterPosition
            this.product = orderItems[this.position]
        }
    }

    /**
     * Adds the watcher here, once per holder, so rebinding never stacks extra watchers on tvCount.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = ProductViewHolder(
            CreateBuyerOrderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
        holder.quantityWatcher = QuantityWatcher(holder.binding.tvCount)
        holder.binding.tvCount.addTextChangedListener(holder.quantityWatcher)
        return holder
    }

    inner class ProductViewHolder(@JvmField val binding: CreateBuyerOrderBinding) :
        RecyclerView.ViewHolder(binding.rootCard) {
        /**
         * Set in onCreateViewHolder before the holder is returned; onBindViewHolder relies on
         * that.
         */
        lateinit var quantityWatcher: QuantityWatcher
    }

    /**
     * Reports typed quantities for the row it was last bound to.
     */
    inner class QuantityWatcher(val quantityInput: AppCompatEditText) : TextWatcher {
        var product: Products? = null
        var position = 0

        override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
            isTextEditing = true
        }

        override fun afterTextChanged(editable: Editable) {
            if (isTextEditing) {
                // Only text in the focused field is reported, so setText during binding on an
                // unfocused row does not reach the listener. Blank text is ignored.
                if (quantityInput.hasFocus() && quantityInput.text.toString().isBlank()
                        .not()
                ) {
                    // Non-numeric text or numbers beyond Int range give null and are dropped. "12"
                    // reports 12.
                    val newQuantity = quantityInput.text.toString().toIntOrNull()
                    if (newQuantity != null) {
                        product?.let { listener.onQuantityChanged(it, newQuantity, position) }
                    }
                }
                // Cleared whether or not anything was reported, ready for the next change.
                isTextEditing = false
            }
        }
    }
}
