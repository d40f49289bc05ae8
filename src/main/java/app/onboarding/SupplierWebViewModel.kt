/*
 * Holds the web onboarding screen's loader flag (starting false), an optional message and the
 * lazily injected image upload use case.
 */
package app.onboarding

import account.LiveDataUtils.liveDataOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SupplierWebViewModel : ViewModel(), KoinComponent {
    val loading = MutableLiveData<Boolean>().apply { value = false }
    val message = liveDataOf<String?>(null)
    val koinLazy: UploadOnboardingImageUseCase by inject()
}
