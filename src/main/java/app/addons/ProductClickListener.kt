/*
 * Handles the buttons of the buyer-order screen, picking the behaviour from the action code given
 * at construction. Code 0 logs an analytics event and collects the selected products with their
 * add-ons. It works out whether the order is digital or physical and starts the detail activity
 * for a result. Code 1 starts product creation, or asks the user to create a store first. Code 2
 * clears the search, code 3 opens the filter sheet, and any other code goes to the home screen.
 */
package app.addons

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.tokoko.and.R
import com.seldeno.android.models.OrderTypes
import com.seldeno.android.models.ProductType
import com.seldeno.android.models.Products
import com.seldeno.android.ui.HomeScreen
import com.seldeno.android.ui.create_buyer_order.CreateBuyerOrderDetailActivity
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.showAlert
import app.analytics.AnalyticsTracker2
import logging.Logger
import app.product.FilterBottomSheetFragment
import org.json.JSONException

class ProductClickListener(public val host: CreateBuyerOrderFragment, public val action: Int) : View.OnClickListener {

@Override
public override fun onClick(v: View) {
    when (action) {
        0 -> {
            val storeSession = host.productViewModel.session.getStoreModel()
            val storeLink = storeSession?.storeLink
            
            // Only log if we have a valid store link
            storeLink?.let { nonNullStoreLink ->
                val fromTokoko = host.fromTokokoKeyboard ?: true
                val params = AnalyticsTracker2.EventParams()
                // If put throws, the exception is logged and the event is still sent with whatever
                // keys were already set.
                try {
                    params.put("store_url", nonNullStoreLink)
                    params.put("from_tokoko_keyboard", fromTokoko)
                } catch (e: JSONException) {
                    Logger.logException(e)
                }
                AnalyticsTracker2.instance.logEvent("pos_order_tap_next", params)
            }
            val selectedProducts = ArrayList<Products>()
            // Each quantity entry is resolved from the main adapter, then the search adapter, then
            // selectedProducts. Entries with no match are left out of the list but stay in the
            // count map sent as extras.
            host.buyerOrderViewModel.quantities.value?.let { selectedMap ->
                for ((productId, count) in selectedMap) {
                    // Ambil product dari adapter dan adapterSearch, filter berdasarkan productId
                    var product = host.adapter.snapshot().firstOrNull { it?.productId == productId }
                    if (product == null) {
                        product = host.adapterSearch.snapshot().firstOrNull { it?.productId == productId }
                    }
                    
                    // If product is still null, try to find it from selectedProducts list
                    if (product == null) {
                        product = host.selectedProducts.firstOrNull { it.productId == productId }
                    }
                    
                    if (product != null) {
                        // Map selectedAddOns only for matching product
                        val uiProduct = host.buyerOrderViewModel.productsById[product.productId]
                        // This writes the view model's selectedAddOns onto the found product
                        // instance itself, replacing any value it held, null included.
                        product.selectedAddOns = uiProduct?.selectedAddOns
                        selectedProducts.add(product)
                    }
                }
            }

            val intent = Intent(host.context as AppCompatActivity, CreateBuyerOrderDetailActivity::class.java)
            val countMap = host.buyerOrderViewModel.quantities.value
            val fromKeyboard = host.fromTokokoKeyboard ?: true
            // Tentukan order type: jika ada produk digital, set ke digital; else physical
            val productHashMap = host.buyerOrderViewModel.quantities.value
            // Only the two adapters are searched, so the order becomes DIGITAL when any selected
            // id there has type DIGITAL. A null quantities map gives PHYSICAL.
            val orderType = if (productHashMap != null) {
                val selectedIds = productHashMap.entries.map { it.key }
                val digitalProduct = host.adapter.snapshot().firstOrNull { prod ->
                    selectedIds.contains(prod?.productId) && prod?.type == ProductType.DIGITAL.name
                } ?: host.adapterSearch.snapshot().firstOrNull { prod ->
                    selectedIds.contains(prod?.productId) && prod?.type == ProductType.DIGITAL.name
                }
                if (digitalProduct != null) OrderTypes.DIGITAL.name else OrderTypes.PHYSICAL.name
            } else {
                OrderTypes.PHYSICAL.name
            }
            
            intent.putExtras(bundleOf(
                "product_selected" to selectedProducts,
                "product_selected_count" to countMap,
                "from_tokoko_keyboard" to fromKeyboard,
                "order_type" to orderType
            ))
            host.startActivityForResult(intent, host.REQUEST_CODE)
            return
        }
        1 -> {
            AnalyticsTracker2.instance.logSimpleEvent("pos_add_new_product")
            val storeId = host.productViewModel.getStoreIdOrNull()
            // A null or blank store id shows the create-store alert, and only while the fragment
            // has a context. Otherwise the creation launcher starts.
            if (storeId == null || storeId.isBlank()) {
                val context = host.context
                if (context != null) {
                    showAlert(host.requireContext(), host.resources.getString(R.string.create_store_first), host.resources.getString(R.string.store_added_product_start), host.resources.getString(R.string.start_now), CreateStoreClickHandler(host))
                }
            } else {
                AnalyticsTracker2.instance.logSimpleEvent("product_tap_add_product")
                host.createProductLauncher.launch(null, null)
            }
            return
        }
        2 -> {
            // Clearing the text and hiding the clear button come before the lists reload.
            host.binding!!.search.setText("")
            host.binding!!.clearSearchButton.gone()
            host.refreshProductLists()
            return
        }
        3 -> {
            val filterSheet = FilterBottomSheetFragment()
            filterSheet.show(host.requireActivity().supportFragmentManager, filterSheet.tag)
            return
        }
        else -> {
            // Any action code above 3 opens HomeScreen and finishes the hosting activity.
            host.startActivity(Intent(host.activity, HomeScreen::class.java))
            host.activity?.finish()
            return
        }
    }
}
}
