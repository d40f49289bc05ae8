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
            // its message goes into title.
            vendorService.value.addVendors(storeId, vendors)
        } catch (e: Exception) {
            ApiWrapper(
                success = false,
                message = ResponseType.ERROR.name,
                data = emptyList(),
                title = e.message
            )
        }

    suspend fun validateVendor(storeId: String?, vendorId: String?) : ApiWrapper<VendorValidateResponse> =
        try {
            vendorService.value.validateVendor(storeId, vendorId)
        } catch (e: Exception) {
            // Unlike addVendors, a failure here carries null data and no title, so the exception
            // message is dropped.
            ApiWrapper(
                success = false,
                message = ResponseType.ERROR.name,
                data = null
            )
        }
}
