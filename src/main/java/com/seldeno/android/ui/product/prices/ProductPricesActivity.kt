/*
 * Converts between stored wholesale prices and the rows the adapter edits. Each stored price
 * becomes a row holding its flat and percentage discount against the product price. The switch and
 * the flat/percentage buttons change discountType and wholesaleEnabled, and showDiscountType
 * redraws from those two fields. After every row edit, onChanged rebuilds the save button's
 * handler from the filled rows. A first-use tooltip is anchored to the switch until the session's
 * firstTooltipKey is set.
 */
package com.seldeno.android.ui.product.prices

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.StoreSession
import app.complaints.CheckedChangeHandler
import app.orders.OrderItemsList
import app.seller.WholesalePriceWithDiscount
import app.ui.binding.ProductPricesBinding
import com.seldeno.android.models.DiscountType
import com.seldeno.android.models.Products
import com.seldeno.android.models.WholesalePrice
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.setGreyStyle
import com.seldeno.android.utils.setPrimaryStyle
import com.seldeno.android.utils.show
import com.seldeno.android.utils.Utility
import com.tokoko.and.R
import org.koin.android.ext.android.inject
import product.prices.listeners.PriceChangeListener
import product.prices.listeners.PricesClickListener
import product.prices.listeners.TooltipClickListener
import product.prices.listeners.WholesalePriceAdapter
import product.prices.listeners.WholesaleTooltipDefaultListener

/**
 * The wholesale-price editor of the product form: rows of minimum quantity and unit price, either
 * typed as prices or, with the switch on, as a flat or percentage discount off the product price.
 * Save (OrderItemsList case 8) checks the rows and returns the product under the "product" extra.
 */
class ProductPricesActivity : AppCompatActivity(), PriceChangeListener, WholesalePriceAdapter.PriceChangeListener {
    lateinit var binding: ProductPricesBinding
    lateinit var product: Products
    lateinit var pricesAdapter: WholesalePriceAdapter
    @JvmField var discountType: DiscountType = DiscountType.FLAT
    /** The discount switch; saved as the wholesale prices' automatic fill-up. */
    @JvmField var wholesaleEnabled = false
    val preferences: StoreSession by inject()

    fun getStoreSession(): StoreSession = preferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProductPricesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        product = intent.getParcelableExtra("product") ?: Products()
        val wholesalePrices = product.wholesalePrices
        // With no stored prices, the editor starts with a flat type and the switch off.
        discountType = wholesalePrices?.discountType ?: DiscountType.FLAT
        wholesaleEnabled = wholesalePrices?.isAutomaticFillUpAllowed == true
        val total = product.price
        val rows = wholesalePrices?.prices.orEmpty().map {
            // The flat discount is the product price minus the row price, and the percentage is
            // flat times 100 over the product price. For example, 10000 and 9000 give 1000 and 10.
            // When the product price is 0 or less, the percentage stays null, which avoids a
            // division by zero.
            val flat = it.price?.let { price -> total - price }
            val percentage = if (flat != null && total > 0) flat * 100 / total else null
            WholesalePriceWithDiscount(it.minQuantity, it.price, percentage, flat)
        }.toMutableList()
        // Like the add-on editor, there is always at least one blank row.
        if (rows.isEmpty()) rows.add(WholesalePriceWithDiscount(null, null, null, null))
        // The adapter receives the type as its enum name string and the product price, so it can
        // turn discounts back into prices.
        pricesAdapter = WholesalePriceAdapter(this, total, rows, this, discountType.name, wholesaleEnabled)
        binding.wholesalePricesRv.layoutManager = LinearLayoutManager(this)
        binding.wholesalePricesRv.adapter = pricesAdapter

        // The switch is set before its listener is attached, so restoring the saved state does not
        // fire CheckedChangeHandler.
        binding.wholesaleSwitch.isChecked = wholesaleEnabled
        showDiscountType()
        binding.wholesaleSwitch.setOnCheckedChangeListener(CheckedChangeHandler(this))
        binding.wholesaleTypeFlat.setOnClickListener(PricesClickListener(this, 1))
        binding.wholesaleTypePerc.setOnClickListener(PricesClickListener(this, 2))
        binding.addPriceButton.setOnClickListener(PricesClickListener(this, 0))
        binding.backButton.setOnClickListener { finish() }
        // Called once here so the save button has a handler even before any edit.
        onChanged()
        if (!preferences.getBoolean(preferences.firstTooltipKey, false)) {
            // Posting waits until the switch is laid out, so the tooltip can be anchored to its
            // position.
            binding.wholesaleSwitch.post {
                Utility().showAnchoredDialog(
                    R.layout.layout_wholesale_tooltip_one, binding.wholesaleSwitch, this, this,
                    false, false, false, true, -7829368, null, false, 1, null,
                    { tip -> tip.findViewById<View>(R.id.tooltip_next)?.setOnClickListener(TooltipClickListener(this, tip, 0)) },
                    WholesaleTooltipDefaultListener,
                )
            }
        }
    }

    private fun showDiscountType() {
        // With the switch on, the type chooser replaces the title and hint.
        if (wholesaleEnabled) {
            binding.clWholesalePriceTypeWholesaleOn.show()
            binding.wholesalePriceTitle.gone()
            binding.wholesalePriceHint.gone()
        } else {
            binding.clWholesalePriceTypeWholesaleOn.gone()
            binding.wholesalePriceTitle.show()
            binding.wholesalePriceHint.show()
        }
        // The selected type gets the primary style and the other one the grey style.
        if (discountType == DiscountType.FLAT) {
            binding.wholesaleTypePerc.setGreyStyle()
            binding.wholesaleTypeFlat.setPrimaryStyle()
        } else {
            binding.wholesaleTypeFlat.setGreyStyle()
            binding.wholesaleTypePerc.setPrimaryStyle()
        }
    }

    /** After each row edit the save button checks the rows that hold a quantity or a price. */
    override fun onChanged() {
        // Rows with neither a quantity nor a price are dropped, but half-filled rows stay and are
        // left for OrderItemsList to check. For example, rows (10, 9000), (empty, empty) and
        // (empty, 8500) give two WholesalePrice entries.
        val filledPrices = pricesAdapter.wholesalePrices
            .filter { it.minQuantity != null || it.price != null }
            .map { WholesalePrice(it.minQuantity, it.price) }
        // A new handler is set on each change, holding the rows as they were at that moment.
        binding.saveButton.setOnClickListener(OrderItemsList(filledPrices, this))
    }

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun newIntent(context: Context, product: Products): Intent =
            Intent(context, ProductPricesActivity::class.java).putExtra("product", product)
    }
}
