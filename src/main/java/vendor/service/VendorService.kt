/*
 * Wraps VendorApi for vendor operations. Each suspend method passes its arguments unchanged to a
 * single API call and returns that call's result as it is, so callers see the API's return types
 * and any exceptions it throws directly.
 */
package vendor.service

import app.api.service.BaseService
import app.invoice.vendor.VendorApi
import com.seldeno.android.ui.addbank.ui.AddBankAccountBody
import com.seldeno.android.ui.invoice.model.InvoiceVendor

class VendorService(private val service: VendorApi) : BaseService() {

    suspend fun addVendors(organizationId: String, vendors: List<InvoiceVendor>) = service.updateVendors(organizationId, vendors)

    suspend fun getVendorSearchList(organizationId: String, query: String) = service.searchVendors(organizationId, query)

    suspend fun updateVendorBank(vendorId: String, body: AddBankAccountBody) = service.updateVendorBank(vendorId, body)

    suspend fun validateVendor(organizationId: String, vendorName: String) = service.validatePhone(organizationId, vendorName)

}
