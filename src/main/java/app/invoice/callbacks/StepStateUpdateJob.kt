/*
 * Renders the onboarding step indicator of an InvoiceReceivableListFragment from one UiState.
 * Loading shows and starts the shimmer. Loaded stops it and reveals the content. It then reads the
 * step name carried as data, sets the step number and text, and posts an InvoiceListRunnable to
 * the main thread. Any other state only hides the shimmer and shows the content.
 */
package app.invoice.callbacks

import android.os.Looper
import app.ui.listeners.UiState
import com.tokoko.and.R
import com.seldeno.android.create_store.InvoiceOnBoardingStepsActivity
import com.seldeno.android.ui.invoice.ui.InvoiceReceivableListFragment
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show

fun InvoiceReceivableListFragment.StepStateUpdateJob(stateValue: UiState){
    // Every view access goes through binding?, so while the binding is null a call changes
    // nothing.
    when (stateValue) {
        is UiState.Loading -> {
            binding?.progressView?.content?.shimmer?.show()
            binding?.progressView?.content?.shimmer?.startShimmer()
        }
        is UiState.Loaded<*> -> {
            binding?.progressView?.content?.shimmer?.gone()
            binding?.progressView?.content?.shimmer?.stopShimmer()
            binding?.progressView?.content?.contentLayout?.show()
            // Data is read as a step's enum name, so "StepTwo" sets number 2 and posts the
            // runnable with 4; a name matching no branch leaves the step views unchanged.
            when(stateValue.data as String){
                InvoiceOnBoardingStepsActivity.Step.StepOne.name -> {
                    // Posting to the main looper runs the runnable after the current message
                    // rather than inline; each step passes its own number to it.
                    val handler = android.os.Handler(Looper.getMainLooper())
                    handler.post(InvoiceListRunnable(this, 3))
                    binding?.progressView?.content?.stepNumber?.text = "1"
                    binding?.progressView?.content?.stepText?.text =
                        context?.getString(R.string.go_on)+ " Verifikasi Akun"
                }
                InvoiceOnBoardingStepsActivity.Step.StepTwo.name -> {
                    val handler = android.os.Handler(Looper.getMainLooper())
                    handler.post(InvoiceListRunnable(this, 4))
                    binding?.progressView?.content?.stepNumber?.text = "2"
                    binding?.progressView?.content?.stepText?.text =
                        context?.getString(R.string.go_on)+ " Buat Invoice dan Pembayaran"
                }
                InvoiceOnBoardingStepsActivity.Step.StepThree.name -> {
                    val handler = android.os.Handler(Looper.getMainLooper())
                    handler.post(InvoiceListRunnable(this, 5))
                    binding?.progressView?.content?.stepNumber?.text = "3"
                    binding?.progressView?.content?.stepText?.text =
                        context?.getString(R.string.go_on)+ " Selesaikan Pembayaran Online"
                }
                InvoiceOnBoardingStepsActivity.Step.StepFour.name -> {
                    val handler = android.os.Handler(Looper.getMainLooper())
                    handler.post(InvoiceListRunnable(this, 6))
                    binding?.progressView?.content?.stepNumber?.text = "4"
                    binding?.progressView?.content?.stepText?.text =
                        context?.getString(R.string.transaksi_berhasil)
                    // Only the last step swaps the done icon for the success icon and shows a
                    // fixed string with no appended step label.
                    binding?.progressView?.content?.doneIcon?.gone()
                    binding?.progressView?.content?.successIcon?.show()
                }
            }
        }
        else -> {
            // other states
            binding?.progressView?.content?.shimmer?.gone()
            binding?.progressView?.content?.shimmer?.stopShimmer()
            binding?.progressView?.content?.contentLayout?.show()
        }
    }
}
