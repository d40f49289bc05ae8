/*
 * Handles the clicks on the withdrawal screen, with one listener instance per button and the fixed
 * clickType choosing the branch in onClick. Every branch works through the given
 * WithdrawalFragment: its binding for the amount field and error layout, its viewModel for fee,
 * limit, balance, bank and PIN flags, and its activity for navigation. The withdraw branch passes
 * fee data to WithdrawalFeeDialog in an argument bundle. The add-bank branch checks the amount
 * before launching the PIN flow, and the remaining branches start activities or hide the error
 * layout.
 */
package app.withdrawal

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.analytics.AnalyticsTracker2
import com.tokoko.and.R
import com.seldeno.android.ui.addbank.AddBankActivity
import com.seldeno.android.ui.obtalia.ObtaLiaActivity
import com.seldeno.android.utils.formatRupiah
import com.seldeno.android.utils.gone
import org.json.JSONException

class WithdrawalClickListener(
    private val fragment: WithdrawalFragment,
    private val clickType: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (clickType) {
            CLICK_TYPE_ADD_OFFER -> {
                fragment.activity?.finish()
            }
            CLICK_TYPE_WITHDRAW -> {
                // Dots are stripped as thousand separators, so "150.000" becomes 150000, and a
                // blank or absent field gives 0.
                val amountStr =
                    fragment.binding?.amountInput?.text?.toString()?.takeIf { it.isNotBlank() }?.replace(".", "")
                val amount: Long = amountStr?.toLong() ?: 0L

                // Args gathers the fee, cap, fee type and amount, and the apply block copies them
                // into the bundle that the dialog reads under its own EXTRA keys. A missing fee
                // record gives a cap of 0.0.
                fragment.activity?.let { activity ->
                    activity.supportFragmentManager?.let { fragmentManager ->
                        WithdrawalFeeDialog.Args(
                            fragmentManager = fragmentManager,
                            value = (fragment.viewModel.withdrawalFee.value?.fee).toString(),
                            maxFee = fragment.viewModel.withdrawalFee.value?.maxFee
                                ?: 0.0,
                            valueType = fragment.viewModel.withdrawalFee.value?.type.toString(),
                            amount = amount.toString()
                        ).apply {
                            val bundle = Bundle()
                            bundle.putString(WithdrawalFeeDialog.EXTRA_VALUE, this.value)
                            bundle.putDouble(WithdrawalFeeDialog.EXTRA_MAX_VALUE, this.maxFee)
                            bundle.putString(WithdrawalFeeDialog.EXTRA_VALUE_TYPE, this.valueType)
                            bundle.putString(WithdrawalFeeDialog.EXTRA_AMOUNT, this.amount)
                            val dialog = WithdrawalFeeDialog()
                            // the dialog's result is not acted upon here
                            dialog.resultCallback = { }
                            dialog.arguments = bundle
                            dialog.show(this.fragmentManager!!, WithdrawalFeeDialog.TAG)
                        }
                    }
                }
            }
            CLICK_TYPE_ADD_BANK -> {
                // Cleared before validation, so it is false on every path through this branch.
                fragment.viewModel.isSubmitting.value = false
                val amountStr =
                    fragment.binding?.amountInput?.text?.toString()?.replace(".", "")?.takeIf { it.isNotBlank() }
                val amount: Long = amountStr?.toLong() ?: 0L

                val amountText = fragment.binding?.amountInput?.text?.toString()
                // Allowed only when the amount is at least the limit, a bank is selected and the
                // amount does not exceed the balance. A missing limit or balance counts as 0. With
                // a limit of 50000, a balance of 200000 and a bank chosen, 100000 passes, while
                // 10000 and 250000 do not.
                val shouldAllow =
                    (amount >= fragment.viewModel.withdrawalLimit?.value ?: 0L) && fragment.viewModel.selectedBank.value != null && amount <= (fragment.viewModel.withdrawableAmount.value
                        ?: 0L)
                if (amountText.isNullOrEmpty() || !shouldAllow) {
                    // Messages are checked in order: balance first, then missing bank, then limit.
                    // An amount of 10000 under a 50000 limit, with a bank and enough balance,
                    // reaches the limit message.
                    if (amount >= (fragment.viewModel.withdrawableAmount.value ?: 0L)) {
                        val msg = "Saldo Kurang dari jumlah penarikan"
                        fragment.showMessage(msg)
                    } else if (fragment.viewModel.selectedBank.value == null) {
                        val msg = "Pilih bank tujuan penarikan terlebih dahulu"
                        fragment.showMessage(msg)
                    } else {
                        val msg = fragment.getString(
                            R.string.withdarawal_limit_cap,
                            fragment.viewModel.withdrawalLimit.value!!.formatRupiah(true)
                        )
                        fragment.showMessage(msg)
                    }
                } else {
                    fragment.binding?.errorLayout?.gone()

                    // The key string given to the PIN launcher depends on canWithdraw, and false
                    // or null takes the second one.
                    if (fragment.viewModel.canWithdraw.value == true) {
                        fragment.pinLockLauncher.launch("key_type_create", null)
                    } else {
                        fragment.pinLockLauncher.launch("key_link_verify", null)
                    }
                }
            }
            CLICK_TYPE_HISTORY -> {
                (fragment.activity as AppCompatActivity).apply {
                    fragment.startActivity(ObtaLiaActivity.createIntent(this))
                }
            }
            CLICK_TYPE_EDIT_BANK -> {
                // With no bank selected, this logs the add-bank event and opens AddBankActivity.
                // Otherwise it opens the same screen as the history button.
                if (fragment.viewModel.selectedBank.value == null) {
                    val params = AnalyticsTracker2.EventParams()
                    try {
                        params.put("source", "seller balance withdraw")
                    } catch (e: JSONException) {
                        // the event is sent without the parameter
                    }
                    AnalyticsTracker2.instance.logEvent("payment_add_bank", params)
                    (fragment.activity as AppCompatActivity).apply {
                        fragment.startActivity(AddBankActivity.createIntent(this))
                    }
                } else {
                    (fragment.activity as AppCompatActivity).apply {
                        fragment.startActivity(ObtaLiaActivity.createIntent(this))
                    }
                }
            }
            CLICK_TYPE_ADD_BANK_MESSAGE -> {
                (fragment.activity as AppCompatActivity).apply {
                    fragment.startActivity(AddBankActivity.createIntent(this))
                }
            }
            else -> {
                // Any click type outside the constants only hides the error layout.
                fragment.binding?.errorLayout?.gone()
            }
        }
    }

    /**
     * Callers pass these values as clickType to pick a branch in onClick.
     */
    companion object {
        const val CLICK_TYPE_ADD_OFFER = 0
        const val CLICK_TYPE_WITHDRAW = 1
        const val CLICK_TYPE_ADD_BANK = 2
        const val CLICK_TYPE_HISTORY = 3
        const val CLICK_TYPE_EDIT_BANK = 4
        const val CLICK_TYPE_ADD_BANK_MESSAGE = 5
    }
}
