/*
 * Handles taps on the seller balance screen, where each instance serves one control chosen by the
 * action code. Each branch reads the fragment's viewModel values (banks, balance, withdrawLimit)
 * at tap time and may log an analytics event. It then navigates to the bank screen, finishes the
 * host activity, toggles the withdrawal limit notice, or opens the withdrawal activity.
 */
package app.orderhistory

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.analytics.AnalyticsTracker2
import logging.Logger
import com.tokoko.and.R
import com.seldeno.android.ui.withdrawal.WithdrawalActivity
import com.seldeno.android.utils.formatRupiah
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.openActivity
import com.seldeno.android.utils.show
import org.json.JSONException

class BalanceClickListener(
    val fragment: PaymentFragment,
    val action: Int
) : View.OnClickListener {
    // action tells which control of the balance screen this listener is attached to
    override fun onClick(v: View?) {
        // Codes 1 and 3 differ only in the logged source. Code 0 navigates without an event, and
        // any code outside 0 to 4 only hides the limit notice.
        when (action) {
            0 -> {
                fragment.navigateToBankScreen()
            }
            1 -> {
                val param = AnalyticsTracker2.EventParams()
                // A null bank list counts as empty, so the add-bank event is logged when no bank
                // data has loaded yet as well as when the list is empty.
                if ((fragment.viewModel.banks.value?.isEmpty() ?: true)) {
                    try {
                        param.put("source", "seller balance home")
                    } catch (ignored: JSONException) {
                    }
                    AnalyticsTracker2.instance.logEvent(
                        "payment_add_bank",
                        param
                    )
                }
                fragment.navigateToBankScreen()
            }
            2 -> {
                fragment.activity?.finish()
            }
            3 -> {
                val param = AnalyticsTracker2.EventParams()
                if ((fragment.viewModel.banks.value ?: listOf()).isNullOrEmpty()) {
                    try {
                        param.put("source", "seller balance settings")
                    } catch (ignored: JSONException) {
                    }
                    AnalyticsTracker2.instance.logEvent(
                        "payment_add_bank",
                        param
                    )
                }
                fragment.navigateToBankScreen()
            }
            4 -> {

                // Balance and withdrawLimit both default to 0 when unset. For example, a balance
                // of 50000 with a limit of 100000 shows the notice, while a balance of 150000 logs
                // the event and opens the withdrawal screen.
                val balance = fragment.viewModel.balance.value ?: 0L

                // below the withdrawal limit only the limit notice is shown
                if (balance < (fragment.viewModel.withdrawLimit.value ?: 0L)) {
                    fragment.binding?.layoutWithdrawalLimit?.show()
                    fragment.binding?.tvAmountPaid?.text = fragment.getString(
                        R.string.withdrawal_limit_message,
                        fragment.viewModel.withdrawLimit.value!!.formatRupiah(true)
                    )
                } else {
                    val param = AnalyticsTracker2.EventParams()
                    try {
                        param.put("total balance", fragment.viewModel.balance.value ?: 0L)
                    } catch (io: JSONException) {
                        Logger.logException(io)
                    }
                    AnalyticsTracker2.instance.logEvent(
                        "seller_balance_tap_withdraw",
                        param
                    )
                    // This clears the notice if an earlier tap below the limit had shown it.
                    fragment.binding?.layoutWithdrawalLimit?.gone()
                    (fragment.activity as AppCompatActivity).openActivity(WithdrawalActivity::class)
                }
            }
            else -> {
                fragment.binding?.layoutWithdrawalLimit?.gone()
            }
        }
    }
}
