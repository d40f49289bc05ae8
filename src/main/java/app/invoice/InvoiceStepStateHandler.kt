/*
 * Turns a UI state into the look of the progress card. Loading shows a running shimmer, and any
 * other state hides it and shows the content. A loaded state also names the current step, which
 * sets the step number and title and posts that step's action to the main thread. The fourth step
 * also swaps the step icon for the success icon.
 */
package app.invoice

import android.os.Handler
import android.os.Looper
import com.tokoko.and.R
import com.seldeno.android.create_store.InvoiceOnBoardingStepsActivity
import com.seldeno.android.ui.invoice.ui.payable.InvoicePayableListFragment
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import app.ui.listeners.UiState

internal suspend fun InvoicePayableListFragment.InvoiceStepStateHandler(it: UiState) {
    when (it) {
        is UiState.Loaded -> {
            binding?.progressView?.content?.shimmer?.gone()
            binding?.progressView?.content?.shimmer?.stopShimmer()
            binding?.progressView?.content?.contentLayout?.show()
            // The cast throws if the loaded data is not a String. A name that matches no step
            // leaves the number and title as they were.
            when (it.data as String) {
                InvoiceOnBoardingStepsActivity.Step.StepOne.name -> {
                    // The posted action runs in a later main-thread message, not inside this call.
                    Handler(Looper.getMainLooper()).post(VerifyIdentity())
                    binding?.progressView?.content?.stepNumber?.text = "1"
                    binding?.progressView?.content?.stepTitle?.text = "${context?.getString(R.string.go_on)} Verifikasi Akun"
                }
                InvoiceOnBoardingStepsActivity.Step.StepTwo.name -> {
                    Handler(Looper.getMainLooper()).post(CreateInvoice())
                    binding?.progressView?.content?.stepNumber?.text = "2"
                    binding?.progressView?.content?.stepTitle?.text = "${context?.getString(R.string.go_on)} Buat Invoice dan Pembayaran"
                }
                InvoiceOnBoardingStepsActivity.Step.StepThree.name -> {
                    Handler(Looper.getMainLooper()).post(FinishPayment())
                    binding?.progressView?.content?.stepNumber?.text = "3"
                    binding?.progressView?.content?.stepTitle?.text = "${context?.getString(R.string.go_on)} Selesaikan Pembayaran Online"
                }
                InvoiceOnBoardingStepsActivity.Step.StepFour.name -> {
                    Handler(Looper.getMainLooper()).post(TransactionSuccess())
                    binding?.progressView?.content?.stepNumber?.text = "4"
                    // Unlike the other steps, no prefix string is added here.
                    binding?.progressView?.content?.stepTitle?.text = context?.getString(R.string.transaksi_berhasil)
                    binding?.progressView?.content?.stepIcon?.gone()
                    binding?.progressView?.content?.successIcon?.show()
                }
            }
        }
        is UiState.Loading -> {
            // The shimmer is only shown and started here; the content layout keeps its current
            // visibility.
            binding?.progressView?.content?.shimmer?.show()
            binding?.progressView?.content?.shimmer?.startShimmer()
        }
        else -> {
            // This branch covers every other state, so the shimmer stops even without step data.
            binding?.progressView?.content?.shimmer?.gone()
            binding?.progressView?.content?.shimmer?.stopShimmer()
            binding?.progressView?.content?.contentLayout?.show()
        }
    }
}
