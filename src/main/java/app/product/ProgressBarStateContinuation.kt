/*
 * Shows the availabilitySwitch view while the adapter's refresh load is in progress and hides it
 * otherwise.
 */
package app.product

import android.view.View
import androidx.paging.LoadState
import com.seldeno.android.ui.product.UpdateProductStockScreen
import kotlinx.coroutines.flow.collectLatest

suspend fun setProgressBarAccordingToLoadState(screen: UpdateProductStockScreen) {
    // This collection runs until the calling coroutine is cancelled, so the function never returns
    // on its own.
    screen.adapter.loadStateFlow.collectLatest {
        (screen.binding.availabilitySwitch as View).visibility = if (it.refresh is LoadState.Loading) View.VISIBLE else View.GONE
    }
}
