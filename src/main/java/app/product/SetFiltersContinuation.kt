package app.product

// Publishes the number of active filters.
suspend fun ProductViewModel.setFilters() {
    // Tags count one each, plus one per enabled flag: two tags and catalogue give 3.
    val filterCount =
        selectedFilterTags.size + (if (isFilterCatalogue) 1 else 0) + (if (isFilterAvailable) 1 else 0) + (if (isFilterWholesale) 1 else 0)

    pageIndexChannel.send(filterCount)
}

/** The filter update as a coroutine block, for the filter sheet's Java listener that launches it. */
class SetFiltersContinuation(private val viewModel: ProductViewModel) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.setFilters()
}
