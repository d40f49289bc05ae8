/*
 * Fetches an invoice's details and stores them in invoiceDetail when data is present.
 */
package invoice

suspend fun CreateInvoiceViewModel.getInvoiceDraftDetail(invoiceId: String) {
    val response = CreateInvoiceViewModel.getInvoiceService(this)
        .getInvoiceDetails(invoiceId)
    response.data?.let {
        this.invoiceDetail.value = it
    }
}
