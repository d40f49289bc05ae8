/*
 * Deletes the given bank for the session's store when a store id exists, then always reloads the
 * store's banks.
 */
package obtalia

class DeleteBankJob(private val viewModel: ObtaLiaViewModel, val bankId: String) {
    suspend fun invokeSuspend() {
        viewModel.storeSession.getStoreModel()?.storeId?.let { storeId ->
            viewModel.bankRepository.deleteBankAccount(
                storeId, bankId
            )
        }
        viewModel.loadStoreBanks()
    }
}
