/*
 * Fetches KYC and KYB state for the normalized id and copies returned values into the session.
 */
package invoice

import androidx.lifecycle.viewModelScope
import com.seldeno.android.utils.normalizePhoneNumber
import kotlinx.coroutines.launch

//region: fetch kyc status
fun InvoiceViewModel.getKycStatus(invoiceId: String) {
    viewModelScope.launch {
        val normalizedNumber = invoiceId.normalizePhoneNumber()
        val response = repository.getKycStatusViaJanus(normalizedNumber)
        // Basic KYC
        response?.basicKyc?.status?.let { getState().setKycStatus(it) }
        response?.basicKyc?.kycTier?.let { getState().setKycTier(it) }

        // KYB
        response?.kybData?.let {
            // A KYB record without status saves an empty string; null basic KYC fields are
            // skipped.
            getState().setKybStatus(it.status ?: "")
        }
    }
}
