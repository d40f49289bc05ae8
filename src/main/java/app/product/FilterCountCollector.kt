/*
 * Sends each pageIndexFlow value to a FilterCountUpdater bound to this fragment, suspending while
 * it collects.
 */
package app.product

suspend fun ProductsFragment.collectFilterCount() {
    productViewModel.pageIndexFlow.collect(FilterCountUpdater(this))
}
