/*
 * Passes the catalogue body to the account service's auth api and returns its result.
 */
package app.api.service

import com.seldeno.android.api.models.AddProductCatalogueBody

suspend fun AddCatalogueProductsContinuation(service: AccountService, requestBody: AddProductCatalogueBody) =
    service.authApi.addProductCatalogue(requestBody)
