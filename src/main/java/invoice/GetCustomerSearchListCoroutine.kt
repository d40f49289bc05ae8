/*
 * Fetches customers matching a query for the create-invoice form and stores them in
 * customerSearchResults.
 */
package invoice

import com.seldeno.android.models.ResponseType

// Loads the first page of 25 customers, newest first
suspend fun CreateInvoiceViewModel.getCustomerSearchList(query: String, filter: String) {

    val response = CreateInvoiceViewModel.getInvoiceService(this).getCustomerSearchResult(query,25,filter,
        "DESC",0,"createdAt")

    // Any non-success response empties the list instead of leaving older results.
    if (response.responseType == ResponseType.SUCCESS.name) {
        customerSearchResults.value = response.invoiceCustomerList
    } else {
        customerSearchResults.value = arrayListOf()
    }
}
