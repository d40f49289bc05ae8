/*
 * Passes storeId unchanged to api.getSupplierOnboarding and returns that call's result.
 */
package app.api.service

suspend fun StoreService.getSupplierOnBoardingDetails(storeId: String) =
    api.getSupplierOnboarding(storeId)
