/*
 * Handles taps on the home screen by an integer action code fixed at construction. Each code logs
 * an analytics event, toggles progress through the fragment's listener, opens a dialog or share
 * sheet, or starts another activity. All state it reads comes from the HomeFragment passed in: its
 * activity, context, binding, view models and pending text. Most branches therefore expect the
 * fragment to be attached when the click arrives. Codes 0 to 13 have their own branches, and any
 * other value opens the store share sheet.
 */
package app.home

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import app.analytics.AnalyticsTracker2
import logging.Logger
import app.kyc2.KycDoneDialog
import app.share.StoreShareSheet
import app.storelink.DialogDismissListener
import com.tokoko.and.R
import com.seldeno.android.ui.account.delivery.DeliveryDetailsScreen
import com.seldeno.android.ui.create_buyer_order.CreatebuyerOrderActivity
import com.seldeno.android.ui.create_buyer_order.CreatebuyerOrderInfoActivity
import com.seldeno.android.ui.home.HomeFragment
import com.seldeno.android.ui.kyc.KycKybWebViewLandingActivity
import com.seldeno.android.ui.payment.PaymentActivity
import com.seldeno.android.ui.term_payment.TermsOfPaymentLandingActivity
import com.seldeno.android.utils.navigateTo
import com.seldeno.android.utils.openUrl
import org.json.JSONException

internal class HomeClickListener(
    private val fragment: HomeFragment,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // The cast requires the fragment's activity to be an AppCompatActivity; a null or
                // other activity throws here.
                val dialog = KycDoneDialog(fragment.activity as AppCompatActivity)
                dialog.show()
                dialog.setCanceledOnTouchOutside(true)
            }
            1 -> {
                AnalyticsTracker2.instance.logSimpleEvent("home_tap_order_button")
                // The listener is nullable, so when none is set only the event is logged.
                fragment.listener?.onRefresh()
            }

            2 -> {
                AnalyticsTracker2.instance.logSimpleEvent("go_to_customers_tab")
                fragment.listener?.hideProgress()
            }
            3 -> {
                fragment.listener?.showProgress()
            }

            4 -> {
                // A detached fragment has no context, and then no dialog is built.
                fragment.context?.let { ctx ->
                    val dialog = Dialog(ctx)
                    // Android requires window features to be requested before setContentView, so
                    // this order must be kept. The transparent background leaves only the inflated
                    // layout visible.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.setContentView(R.layout.bank_account_block_dialog)
                    dialog.setCancelable(true)
                    // The contact button hands the dialog and fragment to HomeDialogClickListener,
                    // while the understood button below only gets the dialog.
                    val close = dialog.findViewById<AppCompatTextView>(R.id.tvConactCS)
                    close?.setOnClickListener(
                        HomeDialogClickListener(
                            dialog,
                            fragment
                        )
                    )
                    dialog.findViewById<AppCompatTextView>(R.id.tvBankAccountBlockUnderstood)
                        .setOnClickListener(
                            DialogDismissListener(dialog, 3)
                        )
                    dialog.show()
                }

            }

            5 -> {
                // The fragment's pendingText is sent as the store_url property of the revenue
                // event.
                val pendingUrl = fragment.pendingText
                val params1 = AnalyticsTracker2.EventParams()
                // EventParams.put declares JSONException; a failure is logged and the event is
                // still sent with whatever params were already set.
                try {
                    params1.put("platform", "android app")
                    params1.put("store_url", pendingUrl)

                } catch (e: JSONException) {
                    Logger.logException(e)
                }
                AnalyticsTracker2.instance.logEvent(
                    "seller_home_tap_revenue",
                    params1
                )
            }
            6 -> {
                // The URL is whatever text the store link view currently shows.
                val retryUrl: String = fragment.binding?.storeLink?.text.toString()
                val uri: Uri = Uri.parse(retryUrl)
                fragment.requireContext().openUrl(uri)
            }
            7 -> {
                AnalyticsTracker2.instance.logSimpleEvent("home_tap_create_order")
                val session = fragment.homeViewModel.session
                // The flag defaults to false, so a user without it set first sees
                // CreatebuyerOrderInfoActivity; once true, the tap goes straight to
                // CreatebuyerOrderActivity.
                if (session.getBoolean(session.buyerOrderInfoShown, false)) {
                    fragment.activity?.let {
                        it.startActivity(
                            CreatebuyerOrderActivity.createIntent(
                                fragment.activity as AppCompatActivity,
                                false,
                                false
                            )
                        )
                    }
                } else {
                    fragment.activity?.let {
                        it.startActivity(
                            CreatebuyerOrderInfoActivity.createIntent(
                                fragment.activity as AppCompatActivity,
                                false
                            )
                        )
                    }
                }

            }
            8 -> {
                AnalyticsTracker2.instance.logSimpleEvent("home_tap_set_delivery")
                fragment.activity?.let {
                    it.startActivity(
                        DeliveryDetailsScreen.newIntent(
                            fragment.activity as AppCompatActivity
                        )
                    )
                }
            }
            9 -> {
                AnalyticsTracker2.instance.logSimpleEvent("home_tap_seller_balance")
                val activity = fragment.activity as AppCompatActivity
                // Stays null when paymentAmount holds no value yet, and that null is then passed
                // as the extra.
                var withdrawableAmount: Long? = null
                fragment.storeViewModel.paymentAmount.value?.let {
                    withdrawableAmount = it.withdrawableAmount
                }
                activity.navigateTo(
                    PaymentActivity::class,
                    extras = mapOf(
                        "key-withdrawable-amount" to withdrawableAmount
                    )
                )
            }
            10 -> {
                val params1 = AnalyticsTracker2.EventParams()
                try {
                    // Marks the homepage as the source of the settings event.
                    params1.put("source", "homepage")
                } catch (e: JSONException) {
                    Logger.logException(e)
                }
                AnalyticsTracker2.instance.logEvent(
                    "homescreen_account:top_settings_selected",
                    params1
                )
                fragment.activity?.let {
                    it.startActivity(
                        TermsOfPaymentLandingActivity.createIntent(
                            fragment.context as AppCompatActivity,
                            null,
                            null
                        )
                    )
                }


            }
            11 -> {
                // Same dialog setup as code 4, but with a different layout and only an understood
                // button.
                fragment.context?.let { ctx ->
                    val dialog = Dialog(ctx)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.setContentView(R.layout.disable_digital_payment_dialog)
                    dialog.setCancelable(true)
                    dialog.findViewById<AppCompatTextView>(R.id.tvSystemRepairUnderstood)
                        .setOnClickListener(
                            DialogDismissListener(dialog, 4)
                        )
                    dialog.show()
                }
            }
            12 -> {
                // Codes 12 and 13 open the same KYC landing screen and differ only in the event
                // they log.
                AnalyticsTracker2.instance.logSimpleEvent("kyc_homepage_prompt_start_verification")
                fragment.activity?.let {
                    it.startActivity(
                        KycKybWebViewLandingActivity.newIntent(fragment.activity as AppCompatActivity)
                    )
                }
            }
            13 -> {
                AnalyticsTracker2.instance.logSimpleEvent("kyc_repeat_application")
                fragment.activity?.let {
                    it.startActivity(
                        KycKybWebViewLandingActivity.newIntent(fragment.activity as AppCompatActivity)
                    )
                }

            }
            else -> {
                // The first let returns the sheet itself, so a missing store model yields null and
                // nothing is shown.
                fragment.homeViewModel.storeModel.value?.let { store ->
                    val shareSheet = StoreShareSheet()
                    val args = Bundle()
                    args.putParcelable("store", store)
                    // Only the store is supplied; product and category keys are set to null.
                    args.putParcelable("product", null)
                    args.putParcelable("category", null)
                    shareSheet.arguments = args
                    shareSheet
                }?.let {
                    // The sheet's own tag is reused as the fragment transaction tag.
                    it.show(
                        fragment.requireActivity().supportFragmentManager,
                        it.tag
                    )
                }
            }
        }
    }
}
