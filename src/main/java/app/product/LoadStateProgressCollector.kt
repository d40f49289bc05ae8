/*
 * Shows the products fragment's progress bar while its paging adapter is loading and hides it
 * otherwise.
 */
package app.product

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import kotlinx.coroutines.flow.collectLatest

class LoadStateProgressCollector(private val fragment: ProductsFragment) {

    suspend fun collect() {
        // Nothing is collected when the adapter is null; collectLatest drops an unfinished update
        // when a newer load state arrives.
        fragment.adapter?.loadStateFlow?.collectLatest(LoadStateProgressUpdater(fragment)::invoke)
    }

    class LoadStateProgressUpdater(private val fragment: ProductsFragment) {

        suspend operator fun invoke(loadState: CombinedLoadStates) {
            // Prepend loading is ignored, so only refresh and append show the bar.
            if (loadState.refresh is LoadState.Loading || loadState.append is LoadState.Loading) {
                fragment.binding?.progressBar?.show()
            } else {
                fragment.binding?.progressBar?.gone()
            }
        }

    }

}
