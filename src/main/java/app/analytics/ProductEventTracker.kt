/*
 * Builds the parameters for the add-product and edit-product "next" taps and sends each as one
 * event through AnalyticsTracker2.instance.logEvent, which forwards it to the session tracker,
 * AppsFlyer, Firebase and CleverTap. Each call fills a fresh EventParams, so no state is shared
 * between calls. The two events share most keys but differ in how nulls are replaced and in a few
 * extra fields.
 */
package app.analytics

import com.seldeno.android.utils.trackProductGoals
import org.json.JSONException
import java.util.ArrayList

/**
 * ProductEventTracker - Event tracking for product operations
 * 
 * Handles tracking for:
 * - add_product_tap_next
 * - edit_product_tap_next
 */
object ProductEventTracker {

    /**
     * Tracks the add_product_tap_next event.
     */
    @JvmStatic
    fun trackAddProductNext(
            productId: String,
            productPicture: Boolean,
            productName: String?,
            description: Boolean,
            price: String,
            productCategory: String?,
            productStatus: String?,
            eventSource: String?,
            priceDiscounted: String,
            productUnit: String?,
            minOrder: Int,
            weightGram: Int?,
            productType: String?,
            wholesalePrice: Boolean,
            wholesalePriceCount: Int,
            addonCategoryCount: Int,
            productSku: String?,
            productInitialStock: String?,
            productSkuInputType: String,
            wholesaleType: String?
    ) {
        // EventParams keeps every value in its map, but the Firebase bundle only receives String,
        // Int, Long and Double values, so Boolean flags such as product_picture and
        // wholesale_price reach the other clients but not Firebase, and null values are left out
        // of the bundle.
        val params = AnalyticsTracker2.EventParams()
        try {
            params.put("product_id", productId)
            params.put("product_picture", productPicture)
            params.put("product_name", productName)
            params.put("description", description)
            params.put("price_per_pcs", price)
            // Replacing null with an empty string keeps the key in the Firebase bundle; a null
            // category is sent as "" instead of being dropped.
            params.put("product_category", productCategory ?: "")
            params.put("product_status", productStatus)
            params.put("event_source", eventSource)
            params.put("price_discounted", priceDiscounted)
            params.put("product_unit", productUnit)
            params.put("min_order", minOrder)
            // A null weight is sent as 0 here, whereas the edit event passes null through
            // unchanged.
            params.put("weight_gram", weightGram ?: 0)
            params.put("product_type", productType ?: "")
            params.put("wholesale_price", wholesalePrice)
            params.put("wholesale_price_count", wholesalePriceCount)
            params.put("addon_category_count", addonCategoryCount)
            params.put("product_sku", productSku)
            params.put("product_initial_stock", productInitialStock)
            params.put("product_sku_input_type", productSkuInputType)
            params.put("wholesale_type", wholesaleType)
        } catch (e: JSONException) {
        }
        // Logging sits after the try block, so the event is sent with whatever parameters were
        // added.
        AnalyticsTracker2.instance.logEvent("add_product_tap_next", params)
        // This goal call with 1 is made only in the add flow; trackEditProductNext has no
        // counterpart.
        trackProductGoals(1)
    }


    /**
     * Tracks the edit_product_tap_next event.
     */
    @JvmStatic
    fun trackEditProductNext(
            productId: String,
            productPicture: Boolean,
            productName: String?,
            description: Boolean,
            price: String,
            productCategory: String?,
            productStatus: String?,
            priceDiscounted: String,
            minOrder: Int,
            weightGram: Int?,
            productType: String?,
            fromProductCatalogue: Boolean,
            wholesalePrice: Boolean,
            wholesalePriceCount: Int,
            minPurchaseQuantities: ArrayList<Int>?,
            wholesalePrices: ArrayList<Double>?,
            addonCategoryCount: Int,
            wholesaleType: String?
    ) {
        val params = AnalyticsTracker2.EventParams()
        try {
            params.put("product_id", productId)
            params.put("product_picture", productPicture)
            params.put("product_name", productName)
            params.put("description", description)
            params.put("price_per_pcs", price)
            params.put("product_category", productCategory)
            params.put("product_status", productStatus)
            params.put("price_discounted", priceDiscounted)
            params.put("min_order", minOrder)
            // With no fallback, a null weight is stored as null in the map and is absent from the
            // Firebase bundle.
            params.put("weight_gram", weightGram)
            params.put("product_type", productType ?: "")
            params.put("from_product_catalogue", fromProductCatalogue)
            params.put("wholesale_price", wholesalePrice)
            params.put("wholesale_price_count", wholesalePriceCount)
            // Both lists stay as ArrayList in the map and are stored as JSON arrays in the JSON
            // copy, but the bundle accepts neither, so Firebase does not receive them.
            params.put("min_purchase_quantities", minPurchaseQuantities)
            params.put("wholesale_prices", wholesalePrices)
            params.put("addon_category_count", addonCategoryCount)

            params.put("wholesale_type", wholesaleType)
        } catch (e: JSONException) {
        }
        AnalyticsTracker2.instance.logEvent("edit_product_tap_next", params)
    }
}
