package app.product

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Started once the products tab has its adapters (FragmentObserver, kind 3): shows the progress bar
 * while the list loads (LoadStateProgressCollector) and applies each new filter count
 * (collectFilterCount), until the tab stops.
 */
class CollectProductsJob(private val fragment: ProductsFragment) {
    suspend operator fun invoke() = coroutineScope {
        launch { LoadStateProgressCollector(fragment).collect() }
        launch { fragment.collectFilterCount() }
    }
}
