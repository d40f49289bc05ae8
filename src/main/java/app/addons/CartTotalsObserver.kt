/*
 * Keeps the cart total and the Next button in step with the quantities map, and reloads the
 * product list when a launched screen returns. For each productId/count entry, the product is
 * looked up first in the main adapter, then in the search adapter, then in
 * fragment.selectedProducts. Each match is priced with totalPrice and added to the total. It is
 * also checked against stock when inventory is tracked. Finally the observer sets Next's enabled
 * state and colour, writes the formatted total, and refreshes the adapters only while their lists
 * are idle.
 */
package app.addons

import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer
import com.tokoko.and.R
import com.seldeno.android.utils.formatRupiah
import app.seller.totalPrice
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class CartTotalsObserver(val fragment: CreateBuyerOrderFragment, variant: Int) : Any(), ActivityResultCallback<Any?>, Observer<Any?> {
    @Override
    public override fun onActivityResult(result: Any?) {
        val result = result as Boolean?
        fragment.adapter.refresh()
    }
    @Override
    public override fun onChanged(value: Any?) {
        val map = value as HashMap<String, Int>?
        var totalPrice = 0L
        var isOutOfStok = false
        map?.let { safeMap ->
            for ((productId, count) in safeMap) {
                // Search in both regular and search adapters
                var product = fragment.adapter.snapshot().firstOrNull { it?.productId == productId }
                if (product == null) {
                    product = fragment.adapterSearch.snapshot().firstOrNull { it?.productId == productId }
                }

                // Add the found product to selectedProducts
                if (product != null && fragment.selectedProducts.none { it.productId == product?.productId }) {
                    // A product is appended only when it is not already selected. The
                    // lookups below take the first match.
                    fragment.selectedProducts.add(product)
                }

                // Sync stock value with selected count if it's different
                val selectedProduct = fragment.selectedProducts.firstOrNull { it.productId == product?.productId }
                // selectedProducts reuses stock to hold the chosen count: stock 5.0 with count 3
                // removes the entry and appends a copy with stock 3.0, so the entry moves to the
                // end of the list.
                if (selectedProduct?.stock?.toInt() != count) {
                    // Update the stock in the selected products list
                    selectedProduct?.let {
                        fragment.selectedProducts.remove(it)
                        fragment.selectedProducts.add(it.copy(stock = count.toDouble()))
                    }
                }

                // Use the found product if available, otherwise look it up in selectedProducts
                val productToUse = product ?: fragment.selectedProducts.firstOrNull { it.productId == productId }
                
                // availableAddOns is copied from the view model's product onto the instance being
                // priced. The view model's product for productId is passed to totalPrice when
                // present, otherwise prod itself.
                val productPrice = productToUse?.let { prod ->
                    val addOnProduct = fragment.buyerOrderViewModel.productsById[prod.productId]
                    prod.availableAddOns = addOnProduct?.availableAddOns
                    prod.totalPrice(count, fragment.buyerOrderViewModel.productsById[productId] ?: prod)
                }
                if (productPrice != null) {
                    totalPrice += productPrice
                }

                val isTracked = fragment.coreViewModel.isInventoryEnabled()
                if (isTracked) {
                    // When the product came from an adapter this is the adapter's stock. When it
                    // came only from selectedProducts, it is the copy whose stock was set to count
                    // above.
                    val productStock = productToUse?.stock ?: 0.0
                    if (productStock < count) {
                        isOutOfStok = true
                    }
                }
            }
        }

        // A null or empty map leaves the total at 0, so Next is disabled; any single short item
        // also disables it.
        fragment.binding!!.tvNext?.isEnabled = !isOutOfStok && totalPrice > 0
        if (fragment.binding!!.tvNext.isEnabled) {
            fragment.binding!!.tvNext.setTextColor(fragment.getResources().getColor(R.color.black))
        } else {
            fragment.binding!!.tvNext.setTextColor(fragment.getResources().getColor(R.color.white))
        }

        (fragment.binding!!.tvAmountPaidLabel as TextView?)?.text = formatRupiah(totalPrice, true)

        // Only refresh adapters if they are not null and not currently updating
        if (fragment.adapter != null && !(fragment.binding!!.tvShippingCostLabel as RecyclerView).isComputingLayout && (fragment.binding!!.tvShippingCostLabel as RecyclerView).scrollState == 0) {
            fragment.refreshAdapters()
        }
        if (fragment.adapterSearch != null && !(fragment.binding!!.tvSubTotalAmount as RecyclerView).isComputingLayout && (fragment.binding!!.tvSubTotalAmount as RecyclerView).scrollState == 0) {
            fragment.refreshAdapters()
        }
    }
}
