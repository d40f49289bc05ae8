/*
 * Holds the vendor list and save result for adding vendors, exposing each MutableLiveData through
 * a read-only LiveData. The vendor service is resolved from Koin on first use.
 */
package app.vendors

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.listeners.UiState
import app.vendor2.VendorUseCase
import com.seldeno.android.ui.invoice.model.InvoiceVendor
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class AddVendorsViewModel : ViewModel(), KoinComponent {
    val vendorService: VendorUseCase by lazy { get() }

    val mutableVendors = MutableLiveData<ArrayList<InvoiceVendor>>()
    @JvmField val vendors: LiveData<ArrayList<InvoiceVendor>> = mutableVendors

    @JvmField var mutableResult = MutableLiveData<UiState>()
    val result: LiveData<UiState> = mutableResult

    init {
        // Starts with an empty list, so observers get an empty list rather than null before any
        // vendors are added.
        mutableVendors.value = ArrayList()
    }
}
