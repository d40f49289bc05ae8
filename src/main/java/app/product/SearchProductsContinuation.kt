/*
 * Debounces search input, then either switches the screen to search results and runs the view
 * model search, or hides the results and empties the view. It ends by calling onSearchComplete or
 * onSearchCleared.
 */
package app.product

import app.analytics.AnalyticsTracker2
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import binding.ItemLayoutBinding
import com.seldeno.android.ui.product.UpdateProductStockScreen
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import kotlinx.coroutines.delay
import utils.StringUtils

// Waits for typing to settle, then searches for the entered text or clears the search results.
suspend fun UpdateProductStockScreen.searchProduct(q: CharSequence?) {
    // Cancelling the calling coroutine during this 1700 ms pause stops the whole function, so no
    // search or clearing happens.
    delay(1700)

    // A null q becomes the text "null", length 4, so it searches; "a" clears.
    if (q.toString().length > 1) {
        AnalyticsTracker2.instance.logSimpleEvent("product_tap_search")

        productViewModel.searchPagingFlow = null
        (binding.optionsButton as RecyclerView).show()
        (binding.productImage as RecyclerView).gone()
        ((binding.inventoryEnabledLayout as ItemLayoutBinding).secondView as View).gone()


        // The query comes from the viewLine field, not from q.
        val searchQuery = (binding.viewLine as EditText).text.toString()
        StringUtils.saveRecentSearch(searchQuery)
        productViewModel.search(searchQuery)

        onSearchComplete()
    } else {
        (binding.optionsButton as RecyclerView).gone()
        val emptyArea = (binding.inventoryEnabledLayout as ItemLayoutBinding).secondView as View
        if (emptyArea.visibility == View.VISIBLE) emptyArea.gone()
        onSearchCleared()
    }
}
