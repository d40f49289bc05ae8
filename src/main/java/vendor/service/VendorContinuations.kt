/*
 * Each class holds one VendorService call and its arguments. Invoking it as a suspend function
 * makes that call and returns the Retrofit Response unchanged. A caller can therefore keep the
 * request as a value and run it later, for example inside a shared wrapper that reads the
 * response. All four follow the same shape.
 */
package vendor.service

import com.seldeno.android.models.ApiStandardResponse
import com.seldeno.android.models.ApiWrapper
import com.seldeno.android.ui.addbank.ui.AddBankAccountBody
import com.seldeno.android.ui.invoice.model.InvoiceSearchVendorResponse
import com.seldeno.android.ui.invoice.model.InvoiceVendor
import com.seldeno.android.ui.invoice.model.VendorValidateResponse
import retrofit2.Response

/** The vendor calls that VendorRepository runs through callApi, one object a call. */
class AddVendorsContinuation(
    private val service: VendorService,
    private val orgId: String,
    private val vendors: List<InvoiceVendor>,
) : suspend () -> Response<ApiWrapper<List<InvoiceVendor>>> {
    override suspend fun invoke() = service.addVendors(orgId, vendors)
}

class VendorSearchListContinuation(
    private val service: VendorService,
    private val orgId: String,
    private val query: String,
) : suspend () -> Response<InvoiceSearchVendorResponse> {
    /**
     * The query is passed on as given, so an empty string is not filtered out here.
     */
    override suspend fun invoke() = service.getVendorSearchList(orgId, query)
}

class UpdateVendorBankContinuation(
    private val service: VendorService,
    private val vendorId: String,
    private val body: AddBankAccountBody,
) : suspend () -> Response<ApiStandardResponse> {
    /**
     * This call is keyed by vendor id, not by organisation id like the other three.
     */
    override suspend fun invoke() = service.updateVendorBank(vendorId, body)
}

class ValidateVendorContinuation(
    private val service: VendorService,
    private val orgId: String,
    private val phone: String,
) : suspend () -> Response<ApiWrapper<VendorValidateResponse>> {
    override suspend fun invoke() = service.validateVendor(orgId, phone)
}
