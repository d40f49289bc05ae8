/*
 * Turns each payment-status UiState into the invoice screen's payment tracker. A loaded
 * PaymentStatusResponse is read in a fixed order: transaction details, then disbursement details,
 * then refund details. Each section sets one step view's visibility, state, title, date and extra
 * info, and also the action buttons. All shared state lives on the activity and is reached through
 * with(activity): suppressLoading, isLoading, paymentStatus, binding and the stepTwoShown,
 * stepThreeShown and stepFourShown flags. Each section that is present overwrites paymentStatus,
 * so it ends up holding the refund status if there is one, else the disbursement status, else the
 * transaction status.
 */
package com.seldeno.android.ui.invoice.ui

import android.text.SpannableString
import android.view.View
import com.tokoko.and.R
import com.seldeno.android.ui.customViews.PaymentStepStatus
import com.seldeno.android.ui.invoice.model.PaymentStatusResponse
import com.seldeno.android.utils.capitalize
import com.seldeno.android.utils.disable
import com.seldeno.android.utils.enable
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.makeClickable
import com.seldeno.android.utils.replaceSpacesWithUnderscore
import com.seldeno.android.utils.setLinkText
import app.ui.listeners.UiState

/**
 * Holds only the activity reference. Every view, string and flag it touches belongs to that
 * activity.
 */
class PaymentStatusHandler(private val activity: InvoiceDetailActivity) {
    /**
     * Because invoke is an operator, the caller can write handler(state). with(activity) makes
     * binding, getString and the flags resolve against the activity, and the block's result is
     * discarded as Unit.
     */
    operator fun invoke(result: UiState): Unit = with(activity) {
        when (result) {
            is UiState.Loading -> {
                // A suppressed load skips the loading state once
                if (!suppressLoading) {
                    isLoading.value = true
                }
                else {
                    suppressLoading = false
                }
                // The progress bar appears even when the load is suppressed. Suppression skips
                // only the isLoading update.
                binding.paymentSteps.pbPaymentStatus.visibility = View.VISIBLE
            }
            is UiState.Loaded<*> -> {
                isLoading.value = false
                binding.paymentSteps.pbPaymentStatus.gone()
                // Null data falls through to the branch that hides the tracker. Non-null data of
                // any other type throws ClassCastException at this cast.
                val paymentResult = result.data as PaymentStatusResponse?
                if (paymentResult?.transactionDetails != null) {
                    binding.llPaymentTraction.visibility = View.VISIBLE
                    binding.paymentSteps.root.visibility = View.VISIBLE
                    // A missing payment id is shown as "-".
                    binding.paymentIdText.text =
                        paymentResult.transactionDetails.paymentId ?: "-"
                    binding.paymentSteps.stepOne.visibility = View.VISIBLE

                    if (paymentResult.transactionDetails != null) {
                        // Step one's date is the pending timestamp from paymentProgress, or empty
                        // when that is missing.
                        binding.paymentSteps.stepOne.setDate(
                            paymentResult.transactionDetails.paymentProgress?.pending
                                ?: ""
                        )

                        // The status is normalized by replaceSpacesWithUnderscore and capitalize
                        // so it can match PaymentStepStatus names such as Not_initiated. A status
                        // that matches no branch leaves step two's state unchanged but still shows
                        // the step.
                        var status: String = paymentResult.transactionDetails?.status?.replaceSpacesWithUnderscore()?.capitalize() ?: ""
                        // Records the transaction status first. The disbursement and refund
                        // sections below may overwrite it.
                        paymentStatus.value= status
                        when (status) {
                            // Pending payment: the first button is disabled, step two is shown as
                            // not initiated under the paid title, and the expiry is shown.
                            PaymentStepStatus.Pending.name -> {
                                binding.btnFirst.disable()
                                binding.paymentSteps.stepOne.setState(PaymentStepStatus.Pending)
                                binding.paymentSteps.stepTwo.setState(PaymentStepStatus.Not_initiated)
                                binding.paymentSteps.stepTwo.setTitle(getString(R.string.payment_step_two_status_paid))
                                // showExpiry receives an empty string when expiredAt is null.
                                showExpiry(paymentResult.transactionDetails?.expiredAt ?: "")
                            }
                            // Paid payment: both btnThird and btnFirst are hidden, both steps are
                            // marked paid, and step two takes the paid timestamp as its date.
                            PaymentStepStatus.Paid.name -> {
                                binding.btnThird.gone()
                                binding.btnFirst.gone()
                                binding.paymentSteps.stepOne.setState(PaymentStepStatus.Paid)
                                binding.paymentSteps.stepTwo.setState(PaymentStepStatus.Paid)
                                binding.paymentSteps.stepTwo.setTitle(getString(R.string.payment_step_two_status_paid))
                                binding.paymentSteps.stepTwo.setDate(
                                    paymentResult.transactionDetails?.paymentProgress?.paid ?: "")
                            }
                            // Failed payment: only step two changes state, because step one keeps
                            // the state it already had. btnThird is enabled and the refresh text
                            // is hidden.
                            PaymentStepStatus.Failed.name -> {
                                binding.paymentSteps.stepTwo.setState(PaymentStepStatus.Failed)
                                binding.paymentSteps.stepTwo.setTitle(getString(R.string.payment_step_two_status_failed))
                                binding.paymentSteps.stepTwo.setAdditionalInfo(getString(R.string.payment_step_two_status_failed_additional_info))
                                binding.paymentSteps.stepTwo.setDate(paymentResult.transactionDetails?.paymentProgress?.failed?: "")
                                binding.btnThird.enable()
                                binding.paymentSteps.tvRefresh.gone()
                            }

                            // Expired payment: the same layout as Failed, but btnThird is disabled
                            // instead of enabled.
                            PaymentStepStatus.Expired.name -> {
                                binding.paymentSteps.stepTwo.setState(PaymentStepStatus.Expired)
                                binding.paymentSteps.stepTwo.setTitle(getString(R.string.payment_step_two_status_expired))
                                binding.paymentSteps.stepTwo.setAdditionalInfo(getString(R.string.payment_step_two_status_expired_additional_info))
                                binding.paymentSteps.stepTwo.setDate(paymentResult.transactionDetails?.paymentProgress?.expired?: "")

                                binding.btnThird.disable()
                                binding.paymentSteps.tvRefresh.gone()
                            }
                        }
                        // Set after the when, so step two is flagged and made visible even when
                        // the status matches none of the branches.
                        stepTwoShown = true
                        binding.paymentSteps.stepTwo.visibility = View.VISIBLE
                    } else {
                        stepTwoShown = false
                        stepThreeShown = false
                        binding.paymentSteps.stepTwo.gone()
                    }

                    // Whenever disbursement details exist, both buttons are hidden, overriding
                    // whatever the transaction branch did to them.
                    if (paymentResult.disbursementDetails != null) {
                        binding.btnThird.gone()
                        binding.btnFirst.gone()
                        binding.paymentSteps.stepThree.visibility = View.VISIBLE
                        // Normalized the same way as the transaction status and then stored, so a
                        // disbursement status replaces the transaction status in paymentStatus.
                        val status = paymentResult.disbursementDetails?.status?.replaceSpacesWithUnderscore()?.capitalize() ?: ""
                        paymentStatus.value= status
                        // A status matching none of these branches leaves step three's state,
                        // title and date untouched, but the step is still flagged and shown.
                        when (status) {
                            PaymentStepStatus.Pending.name -> {
                                binding.paymentSteps.stepThree.setState(PaymentStepStatus.Pending)
                                binding.paymentSteps.stepThree.setTitle(getString(R.string.payment_step_three_status_pending))
                                binding.paymentSteps.stepThree.setAdditionalInfo(getString(R.string.payment_step_three_status_pending_additional_info))
                            }
                            // Only the Completed branch hides the refresh text. Pending leaves it
                            // as it was.
                            PaymentStepStatus.Completed.name -> {
                                binding.paymentSteps.stepThree.setState(PaymentStepStatus.Completed)
                                binding.paymentSteps.stepThree.setTitle(getString(R.string.payment_step_three_status_completed))
                                binding.paymentSteps.stepThree.setDate(paymentResult.disbursementDetails?.paymentProgress?.completed
                                    ?: "")
                                binding.paymentSteps.tvRefresh.gone()
                            }
                            PaymentStepStatus.Failed.name -> {
                                binding.paymentSteps.stepThree.setState(PaymentStepStatus.Failed)
                                binding.paymentSteps.stepThree.setTitle(getString(R.string.payment_step_three_status_failed))
                                binding.paymentSteps.stepThree.setAdditionalInfo(getString(R.string.payment_step_three_status_failed_additional_info))
                                binding.paymentSteps.stepThree.setDate(paymentResult.disbursementDetails?.paymentProgress?.failed?: "")
                            }
                        }
                        stepThreeShown = true
                        binding.paymentSteps.stepThree.visibility = View.VISIBLE
                    }
                    else {

                        // With no disbursement, step three appears only as a not-initiated
                        // placeholder, and only when the transaction is Paid or Pending. Example:
                        // a transaction with status Paid shows step three with the pending title
                        // and pending info. A Failed or Expired transaction hides step three
                        // instead.
                        if (paymentResult.transactionDetails?.status?.replaceSpacesWithUnderscore()
                                ?.capitalize() == PaymentStepStatus.Paid.name ||
                            paymentResult.transactionDetails?.status?.replaceSpacesWithUnderscore()
                                ?.capitalize() == PaymentStepStatus.Pending.name
                        ) {
                            stepThreeShown = true
                            binding.paymentSteps.stepThree.visibility = View.VISIBLE
                            binding.paymentSteps.stepThree.setState(PaymentStepStatus.Not_initiated)
                            binding.paymentSteps.stepThree.setTitle(getString(R.string.payment_step_three_status_pending))
                            if (paymentResult.transactionDetails?.status?.replaceSpacesWithUnderscore()
                                    ?.capitalize() == PaymentStepStatus.Paid.name
                            ) {
                                // Only a Paid transaction gets the pending additional info. A
                                // Pending one gets just the title, because setAdditionalInfo is
                                // not called for it here.
                                binding.paymentSteps.stepThree.setAdditionalInfo(
                                    getString(R.string.payment_step_three_status_pending_additional_info)
                                )
                            }
                        }
                        else {
                            stepThreeShown = false
                            binding.paymentSteps.stepThree.gone()
                        }
                    }

                    // Refund details decide step four. When present, the refund status becomes the
                    // final value of paymentStatus.
                    if (paymentResult.refundDetails != null) {
                        stepFourShown = true
                        binding.paymentSteps.stepFour.visibility = View.VISIBLE
                        val status = paymentResult.refundDetails?.status?.replaceSpacesWithUnderscore()?.capitalize() ?: ""
                        paymentStatus.value= status
                        when (status) {
                            PaymentStepStatus.Refunded.name -> {
                                binding.paymentSteps.stepFour.setState(PaymentStepStatus.Refunded)
                                binding.paymentSteps.stepFour.setTitle(getString(R.string.payment_step_four_status_refunded))
                                binding.paymentSteps.stepFour.setAdditionalInfo(getString(R.string.payment_step_four_status_refunded_additional_info))
                                binding.paymentSteps.stepFour.setDate(paymentResult.refundDetails?.paymentProgress?.refunded
                                    ?: "")
                                binding.paymentSteps.tvRefresh.gone()
                            }
                            // Refunding leaves the refresh text visible, unlike Refunded and
                            // Refunding_failed.
                            PaymentStepStatus.Refunding.name -> {
                                binding.paymentSteps.stepFour.setState(PaymentStepStatus.Refunding)
                                binding.paymentSteps.stepFour.setTitle(getString(R.string.payment_step_four_status_refunding))
                                binding.paymentSteps.stepFour.setAdditionalInfo(getString(R.string.payment_step_four_status_refunding_additional_info))
                                binding.paymentSteps.stepFour.setDate(paymentResult.refundDetails?.paymentProgress?.refunding
                                    ?: "")
                            }
                            // Refunding_failed reuses the refunding title. Its extra info is a
                            // spannable message whose customer-support text is handed to
                            // makeClickable with a RefundSupportListener.
                            PaymentStepStatus.Refunding_failed.name -> {
                                binding.paymentSteps.stepFour.setState(PaymentStepStatus.Refunding_failed)
                                binding.paymentSteps.stepFour.setTitle(getString(R.string.payment_step_four_status_refunding))
                                val customerSupport = getString(R.string.customer_support)
                                val additionalInfo =
                                    SpannableString(getString(R.string.payment_step_four_status_refund_failed_additional_info))
                                additionalInfo.makeClickable(
                                    customerSupport,
                                    true,
                                    true,
                                    RefundSupportListener(activity)
                                )
                                // The span is written directly into the step's status-info view
                                // with setLinkText and a blue color, rather than through
                                // setAdditionalInfo.
                                binding.paymentSteps.stepFour.getStatusInfoView()
                                    .setLinkText(additionalInfo, R.color.keyboard_status_blue)

                                binding.paymentSteps.stepFour.setDate(
                                    paymentResult.refundDetails?.paymentProgress?.refundingFailed
                                        ?: ""
                                )
                                binding.paymentSteps.tvRefresh.gone()
                                // This handler only ever makes the customer-support text visible.
                                // Nothing here hides it again.
                                binding.paymentSteps.tvCustomerSupport.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        // With no refund details, step four is hidden and its flag is cleared.
                        binding.paymentSteps.stepFour.gone()
                        stepFourShown = false
                    }

                } else {
                    // Without transaction details, btnThird is enabled and the tracker and its
                    // transaction row are hidden. The step flags are not reset on this path.
                    binding.btnThird.enable()
                    binding.llPaymentTraction.gone()
                    binding.paymentSteps.root.gone()
                }
            }
            is UiState.Error -> {
                // On error the tracker and its progress bar are hidden. The isLoading flag is
                // cleared here.
                isLoading.value = false
                binding.paymentSteps.root.gone()
                binding.paymentSteps.pbPaymentStatus.gone()
            }
            else -> {
                // Any other UiState is handled the same way as Error.
                isLoading.value = false
                binding.paymentSteps.root.gone()
                binding.paymentSteps.pbPaymentStatus.gone()
            }
        }
    }
}
