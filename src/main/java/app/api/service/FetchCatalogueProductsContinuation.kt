/*
 * Passes the filter body to the account service's auth api and returns its result.
 */
package app.api.service

import com.seldeno.android.api.models.FilterProductCatalogueBody

suspend fun FetchCatalogueProductsContinuation(service: AccountService, filterBody: FilterProductCatalogueBody) =
    service.authApi.filterProductCatalogue(filterBody)
