/*
 * Fetches onboarding details for the stored shop into the view model's LiveData; with no shop
 * stored, nothing happens.
 */
package app.onboarding

suspend fun fetchOnboardingCoroutine(
    viewModel: SupplierOnBoardingViewModel
) {
    val user = viewModel.sessionStore.getStoreModel()
    user?.let {
        val response = viewModel.mSupplierOnBoardingUseCase.getSupplierOnBoardingDetails(it.storeId)
        viewModel.onboardingDetails.setValue(response)
    }
}
