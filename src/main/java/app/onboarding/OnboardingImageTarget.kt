/*
 * Receives a bitmap loaded by Glide and hands it, with the onboarding id given at construction, to
 * an upload coroutine on the IO dispatcher. Before that it turns on the loader in the activity's
 * view model.
 */
package app.onboarding

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.seldeno.android.ui.supplierOnbaord.SupplierOnboardWebActivity
import java.io.IOException
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OnboardingImageTarget(
    private val activity: SupplierOnboardWebActivity,
    private val onboardingId: String
) : CustomTarget<Bitmap>() {
    /**
     * No reference to the bitmap is kept here, so clearing has nothing to undo.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        val viewModel = activity.viewModel
        // The application context outlives the activity, so the background work does not hold the
        // activity through it.
        val context = activity.applicationContext
        try {
            // Show the loader, then handle the loaded image in the background.
            viewModel.loading.setValue(true)
            // viewModelScope cancels the upload when the view model is cleared.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                uploadOnboardingImageCoroutine(resource, context, viewModel, onboardingId)
            }
        } catch (e: IOException) {
            Timber.e(e)
        }
    }
}
