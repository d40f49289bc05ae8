package app.vendor2

import vendor.VendorRepository
import com.seldeno.android.models.ApiWrapper
import com.seldeno.android.models.ResponseType
import com.seldeno.android.ui.invoice.model.InvoiceVendor
import com.seldeno.android.ui.invoice.model.VendorValidateResponse
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class VendorUseCase : KoinComponent {

    private val vendorService: Lazy<VendorRepository> = inject()

    suspend fun addVendors(
        storeId: String?,
        vendors: List<InvoiceVendor>?
    ): ApiWrapper<List<InvoiceVendor>> =
        try {
            // Any exception becomes a failed wrapper with an empty list instead of propagating;
            // its message goes into message.
            vendorService.value.addVendors(storeId.orEmpty(), vendors.orEmpty())
        } catch (e: Exception) {
            ApiWrapper(
                result = false,
                responseType = ResponseType.ERROR.name,
                data = emptyList(),
                message = e.message
            )
        }

    suspend fun validateVendor(storeId: String?, vendorId: String?) : ApiWrapper<VendorValidateResponse> =
        try {
            vendorService.value.validateVendor(storeId.orEmpty(), vendorId.orEmpty())
        } catch (e: Exception) {
            // Unlike addVendors, a failure here carries null data and no message, so the exception
            // message is dropped.
            ApiWrapper(
                result = false,
                responseType = ResponseType.ERROR.name,
                data = null
            )
        }
}
