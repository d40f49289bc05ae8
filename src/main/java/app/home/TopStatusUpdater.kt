package app.home

class TopStatusUpdater(private val viewModel: HomeViewModel, private val sellerId: String) {
    suspend fun update() {
        val response = viewModel.getStoreApi().getTopStatus(sellerId)
        if (response.result) {
            viewModel.getStoreRepository().setTopStatus(response.data)
            viewModel.mutableDialogVisible.postValue(response.data)
        }
    }
}
