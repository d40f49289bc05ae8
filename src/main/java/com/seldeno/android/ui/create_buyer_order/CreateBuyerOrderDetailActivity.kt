/*
 * Seeds the view model from the intent's products and per-product counts and rebuilds the order
 * request. It then places the payment fragment in the container, and that fragment reports the
 * courier rate back through onPriceChanged. Save runs through ClickHandler with a progress
 * indicator bound to the button. Quantity and status changes reach BuyerOrderObserver, and back
 * returns the remaining cart as a RESULT_CANCELED result.
 */
package com.seldeno.android.ui.create_buyer_order

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import app.addons.CreateBuyerOrderPayDigitalPaymentFragment
import app.addons.CreateBuyerOrderAction
import app.addons.CreateBuyerOrderViewModel
import app.buyerorder.SaveButtonProgress
import app.ui.listeners.UiState
import androidx.lifecycle.viewModelScope
import com.github.razir.progressbutton.showProgress
import java.util.UUID
import kotlinx.coroutines.launch
import app.buyerorder.BuyerOrderObserver
import app.callbacks.StoreSession
import app.click.ClickHandler
import app.ui.binding.ScreenBinding
import com.github.razir.progressbutton.bindProgressButton
import com.google.android.material.appbar.MaterialToolbar
import com.seldeno.android.models.OrderTypes
import com.seldeno.android.models.Products
import com.seldeno.android.utils.formatRupiah
import com.tokoko.and.R
import org.koin.android.ext.android.inject

/**
 * The point of sale's checkout: the products picked (extras "product_selected" and
 * "product_selected_count"), the buyer, delivery and payment (CreateBuyerOrderPayDigitalPaymentFragment),
 * the total and Save, which places the order (ClickHandler) and opens its receipt
 * (BuyerOrderObserver). Back hands the cart as it now stands to the product list.
 */
class CreateBuyerOrderDetailActivity : AppCompatActivity(), CreateBuyerOrderPayDigitalPaymentFragment.Callback {

    companion object {
        @JvmField
        val ID = 0
    }

    /**
     * Created lazily on first access and scoped to this activity.
     */
    val viewModel: CreateBuyerOrderViewModel by viewModels()

    @JvmField
    val session: Lazy<StoreSession> = inject()

    lateinit var binding: ScreenBinding

    /** The products' total (BuyerOrderObserver); the delivery fee is added to what the screen shows. */
    @JvmField
    var totalAmount = 0L

    /**
     * Read from the intent and handed back unchanged on back, so the product list keeps its
     * origin.
     */
    @JvmField
    var fromTokokoKeyboard = false

    /**
     * The last courier rate reported, which is 0 until the payment fragment calls onPriceChanged.
     */
    private var deliveryFee = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_create_buyer_order_detail, null) as ConstraintLayout
        binding = ScreenBinding(
            root,
            root.findViewById<FrameLayout>(R.id.checkoutContainer),
            root.findViewById<MaterialToolbar>(R.id.toolbar),
            root.findViewById<AppCompatTextView>(R.id.tvTotalLabel),
            root.findViewById<AppCompatTextView>(R.id.tvTotalAmount),
            root.findViewById<AppCompatTextView>(R.id.tvSave),
            root.findViewById<ConstraintLayout>(R.id.bottomBar)
        )
        setContentView(root)
        (binding.secondaryView as MaterialToolbar).setNavigationOnClickListener { onBackPressed() }

        fromTokokoKeyboard = intent.getBooleanExtra("from_tokoko_keyboard", false)
        val products = intent.getParcelableArrayListExtra<Products>("product_selected") ?: arrayListOf()
        @Suppress("UNCHECKED_CAST")
        val counts = intent.getSerializableExtra("product_selected_count") as HashMap<String, Int>? ?: HashMap()
        viewModel.productsData.value = products
        // Indexes the products by id; if two products share an id, the later one wins.
        products.forEach { viewModel.productsById[it.productId] = it }
        viewModel.quantitiesData.value = counts
        // Runs after both products and quantities are set, because the request is built from the
        // two together.
        viewModel.rebuildOrderRequest()

        viewModel.quantities.observe(this, BuyerOrderObserver(this, 0))
        viewModel.status.observe(this, BuyerOrderObserver(this, 1))
        val saveButton = binding.saveButton as AppCompatTextView
        // The progress-button library needs this binding before showProgress can be called on the
        // button.
        bindProgressButton(saveButton)
        saveButton.setOnClickListener(ClickHandler(this))

        if (savedInstanceState == null) {
            val fragment = CreateBuyerOrderPayDigitalPaymentFragment().apply {
                // Falls back to the PHYSICAL order type when the caller passed none.
                arguments = bundleOf("order_type" to (intent.getStringExtra("order_type") ?: OrderTypes.PHYSICAL.name))
            }
            supportFragmentManager.beginTransaction().replace(R.id.checkoutContainer, fragment).commit()
        }
    }

    /** The courier's rate (0 for pick up): the total shown is the products' total plus it. */
    override fun onPriceChanged(price: Long) {
        // For example, with totalAmount 50000 and a rate of 10000, the screen shows
        // formatRupiah(60000, true).
        deliveryFee = price
        (binding.totalAmountText as AppCompatTextView).text = formatRupiah(totalAmount + deliveryFee, true)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val quantities = viewModel.quantities.value ?: HashMap()
        // Keeps only the products that still have a count. For example, products A, B and C with
        // counts {A:2, C:1} return [A, C].
        val cart = ArrayList(viewModel.products.value.orEmpty().filter { quantities.containsKey(it.productId) })
        setResult(Activity.RESULT_CANCELED, Intent().putExtras(bundleOf(
            "product_selected" to cart,
            "product_selected_count" to quantities,
            "from_tokoko_keyboard" to fromTokokoKeyboard
        )))
        // Comes after setResult, so the result is in place before the activity finishes.
        super.onBackPressed()
    }
}
