package app.product

import app.analytics.AnalyticsTracker2
import android.view.View
import com.seldeno.android.ui.product.UpdateProductStockScreen
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import kotlinx.coroutines.delay
import utils.StringUtils

// Waits for typing to settle, then searches for the entered text or clears the search results.
suspend fun UpdateProductStockScreen.searchProduct(q: CharSequence?) {
    delay(1700)

    // At least two characters are needed to search; zero or one character clears the results
    // instead.
    if (q.toString().length > 1) {
        AnalyticsTracker2.instance.logSimpleEvent("product_tap_search")

        productViewModel.searchPagingFlow = null
        binding.productsListSearch.show()
        binding.productsList.gone()
        binding.itemNoProducts.mainArea.gone()


        // Reads the field's current text, not q, so text typed during the delay is what gets saved
        // and searched.
        val searchQuery = binding.productName.text.toString()
        StringUtils.saveRecentSearch(searchQuery)
        productViewModel.search(searchQuery)

        onSearchComplete()
    } else {
        binding.productsListSearch.gone()
        if (binding.itemNoProducts.mainArea.visibility == View.VISIBLE) binding.itemNoProducts.mainArea.gone()
        onSearchCleared()
    }
}
