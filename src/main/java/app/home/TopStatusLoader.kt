/*
 * Fetches the TOP banner status for the seller. On success it stores and posts the returned value;
 * otherwise it posts false and leaves the stored value unchanged.
 */
package app.home

class TopStatusLoader(private val viewModel: HomeViewModel, private val sellerId: String) {
    suspend fun load() {
        val response = viewModel.getStoreApi().getTOPBannerStatus(sellerId)
        if (response.result) {
            val repository = viewModel.getStoreRepository()
            repository.put(repository.topBannerStatusKey, response.data)
            viewModel.mutableBannerVisible.postValue(response.data)
        } else {
            viewModel.mutableBannerVisible.postValue(false)
        }
    }
}
