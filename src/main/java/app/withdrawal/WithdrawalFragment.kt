/*
 * Drives a withdrawal screen by inflating the layout, binding every required view by hand, wiring
 * listeners and observing the WithdrawalViewModel's LiveData through WithdrawalObserver instances.
 * Typing in the amount field sends the text to the view model and, once a fee is loaded,
 * recomputes the fee preview through updateFeeInfo. The nullable binding is the shared state:
 * onCreateView sets it, onViewCreated and the callbacks read it with safe calls, and onDestroyView
 * clears it. Bank and payment-amount data are requested again on every onResume.
 */
package app.withdrawal

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import app.complaints.CheckedChangeHandler
import app.ui.binding.WithdrawalBinding
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.showProgress
import com.tokoko.and.R
import com.seldeno.android.models.WithdrawalFeeResponse
import com.seldeno.android.ui.pinlock.PinLockActivity
import com.seldeno.android.utils.formatRupiah
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.requestFocusSafely
import com.seldeno.android.utils.show
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.viewbinding.ViewBindings
import account.AccountsViewModel

class WithdrawalFragment : Fragment() {

    companion object{
        /**
         * Zero serves two purposes: it is the fallback amount for an empty field and the fee value
         * that means there is no fee to show.
         */
        internal const val DEFAULT_VALUE = 0
    }


    val viewModel: WithdrawalViewModel by viewModel()
    /**
     * Kept as the Lazy itself rather than as a by delegate, so readers must call
     * sharedViewModel.value; JvmField exposes it as a plain field to other classes.
     */
    @JvmField val sharedViewModel: Lazy<AccountsViewModel> = viewModel()

    /**
     * Written only by the percentage branch of updateFeeInfo; the FLAT branch and the hidden-fee
     * case leave the previous value in place.
     */
    var feeAmount: Long = 0
    /**
     * Non-null only between onCreateView and onDestroyView, which is why every access goes through
     * a safe call.
     */
    @JvmField var binding: WithdrawalBinding? = null

    /**
     * Registered as a field initializer, so it meets the Activity Result API rule that
     * registration happens before the fragment is created; results go to a WithdrawalObserver
     * built with code 0.
     */
    val pinLockLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        PinLockActivity.PinLockContract(),
        WithdrawalObserver(this, 0)
    )

    /**
     * Reveals the error panel with the given text and attaches a close listener each time; if the
     * view is already destroyed, nothing happens.
     */
    fun showMessage(message: String) {
        binding?.viewError?.show()
        binding?.tvWDTitle?.text = message
        binding?.ivCloseError?.setOnClickListener(WithdrawalClickListener(this, 6))
    }


    /**
     * Recomputes the amount-after-fee preview from the amount field's current text and the given
     * fee, or hides the fee views when nothing is charged.
     */
    fun updateFeeInfo(withdrawalFee: WithdrawalFeeResponse?) {
        val amount = binding?.editAmount?.text?.toString()?.takeIf { it.isNotBlank() }
        // Thousands separators are stripped before parsing, e.g. "150.000" becomes 150000; a blank
        // field gives 0, and any other non-digit left over makes toLong throw.
        val balance = amount?.replace(".", "")?.toLong() ?: DEFAULT_VALUE.toLong()


        // The fee is shown only when it is nonzero, the amount is positive and the raw fee is
        // below the amount; for a percentage type, the percent figure itself is compared with the
        // amount.
        if (withdrawalFee != null && withdrawalFee.fee != DEFAULT_VALUE.toDouble() && balance > DEFAULT_VALUE.toLong() && withdrawalFee.fee < balance) {
            binding?.tvWDfeeInfo?.show()
            binding?.viewBottom?.show()
            when (withdrawalFee.type) {
                "FLAT" -> {
                    // A flat fee is subtracted as is: 150000 with fee 2500 shows 147500, and the
                    // info line shows 2500 formatted as rupiah.
                    val amountWithCut = balance.minus(withdrawalFee.fee.toLong())
                    binding?.tvWDFee?.text = amountWithCut.formatRupiah(true)
                    binding?.tvWDfeeInfo?.text =
                        getString(R.string.withdarawal_fee_info, withdrawalFee.fee.toLong().formatRupiah(true))
                }
                else -> {
                    // The percentage fee is truncated to a whole amount, e.g. fee 1.5 on 150000
                    // gives 2250.
                    feeAmount = (withdrawalFee.fee * balance / 100).toLong()
                    // A maxFee of 0 means no cap; otherwise the fee is clamped, so with maxFee
                    // 2000 the 2250 above becomes 2000 and 148000 is shown.
                    feeAmount = if (withdrawalFee.maxFee == 0.0 || feeAmount <= withdrawalFee.maxFee) feeAmount
                    else withdrawalFee.maxFee.toLong()
                    binding?.tvWDFee?.text = balance.minus(feeAmount).formatRupiah(true)
                    binding?.tvWDfeeInfo?.text =
                        getString(R.string.withdarawal_fee_info, withdrawalFee.fee.toString() + "%")
                }
            }
        } else {
            // Both fee views are hidden whenever the fee is absent or zero, the amount is zero, or
            // the fee is not below the amount.
            binding?.viewBottom?.gone()
            binding?.tvWDfeeInfo?.gone()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_withdrawal, container, false)
        // Every view of the layout is required; the first one not found is reported below
        var missingId = R.id.checkboxSelectAllAmount
        // Each lookup sets missingId first, so a return@run out of this block leaves it holding
        // the id of the view that was not found; keep that order when adding views.
        run {
            val checkboxSelectAllAmount =
                ViewBindings.findChildViewById(view, R.id.checkboxSelectAllAmount) as AppCompatCheckBox? ?: return@run
            missingId = R.id.constraintLayout
            val constraintLayout = ViewBindings.findChildViewById(view, R.id.constraintLayout) as ConstraintLayout? ?: return@run
            missingId = R.id.editAmount
            val editAmount = ViewBindings.findChildViewById(view, R.id.editAmount) as AppCompatEditText? ?: return@run
            missingId = R.id.ivAddBank
            val ivAddBank = ViewBindings.findChildViewById(view, R.id.ivAddBank) as AppCompatImageView? ?: return@run
            missingId = R.id.ivAddBankPlus
            val ivAddBankPlus = ViewBindings.findChildViewById(view, R.id.ivAddBankPlus) as AppCompatImageView? ?: return@run
            missingId = R.id.ivBack
            val ivBack = ViewBindings.findChildViewById(view, R.id.ivBack) as AppCompatImageView? ?: return@run
            missingId = R.id.ivBank
            val ivBank = ViewBindings.findChildViewById(view, R.id.ivBank) as AppCompatImageView? ?: return@run
            missingId = R.id.ivCloseError
            val ivCloseError = ViewBindings.findChildViewById(view, R.id.ivCloseError) as AppCompatImageView? ?: return@run
            missingId = R.id.ivPaymentSetting
            val ivPaymentSetting = ViewBindings.findChildViewById(view, R.id.ivPaymentSetting) as AppCompatImageView? ?: return@run
            missingId = R.id.ivSafe
            val ivSafe = ViewBindings.findChildViewById(view, R.id.ivSafe) as AppCompatImageView? ?: return@run
            missingId = R.id.layout_bank_image
            val layoutBankImage = ViewBindings.findChildViewById(view, R.id.layout_bank_image) as CardView? ?: return@run
            // The root itself must be a ConstraintLayout; this cast does not update missingId and
            // throws ClassCastException otherwise.
            val rootLayout = view as ConstraintLayout
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as Toolbar? ?: return@run
            missingId = R.id.tvAccount
            val tvAccount = ViewBindings.findChildViewById(view, R.id.tvAccount) as AppCompatTextView? ?: return@run
            missingId = R.id.tvBottom
            val tvBottom = ViewBindings.findChildViewById(view, R.id.tvBottom) as CardView? ?: return@run
            missingId = R.id.tvMybalanceRp
            val tvMybalanceRp = ViewBindings.findChildViewById(view, R.id.tvMybalanceRp) as AppCompatTextView? ?: return@run
            missingId = R.id.tvTitle
            val tvTitle = ViewBindings.findChildViewById(view, R.id.tvTitle) as AppCompatTextView? ?: return@run
            missingId = R.id.tvWDFee
            val tvWDFee = ViewBindings.findChildViewById(view, R.id.tvWDFee) as AppCompatTextView? ?: return@run
            missingId = R.id.tvWDTitle
            val tvWDTitle = ViewBindings.findChildViewById(view, R.id.tvWDTitle) as AppCompatTextView? ?: return@run
            missingId = R.id.tvWDfeeInfo
            val tvWDfeeInfo = ViewBindings.findChildViewById(view, R.id.tvWDfeeInfo) as AppCompatTextView? ?: return@run
            missingId = R.id.tv_withdraw_fund
            val tvWithdrawFund = ViewBindings.findChildViewById(view, R.id.tv_withdraw_fund) as AppCompatTextView? ?: return@run
            missingId = R.id.tvWithdrawalLimit
            val tvWithdrawalLimit = ViewBindings.findChildViewById(view, R.id.tvWithdrawalLimit) as AppCompatTextView? ?: return@run
            missingId = R.id.tvbankName
            val tvbankName = ViewBindings.findChildViewById(view, R.id.tvbankName) as AppCompatTextView? ?: return@run
            missingId = R.id.updateAccount
            val updateAccount = ViewBindings.findChildViewById(view, R.id.updateAccount) as AppCompatTextView? ?: return@run
            missingId = R.id.v_group_no_account
            val vGroupNoAccount = ViewBindings.findChildViewById(view, R.id.v_group_no_account) as Group? ?: return@run
            missingId = R.id.view_bank
            val viewBank = ViewBindings.findChildViewById(view, R.id.view_bank) as ConstraintLayout? ?: return@run
            missingId = R.id.viewBottom
            val viewBottom = ViewBindings.findChildViewById(view, R.id.viewBottom) as ConstraintLayout? ?: return@run
            missingId = R.id.viewError
            val viewError = ViewBindings.findChildViewById(view, R.id.viewError) as ConstraintLayout? ?: return@run
            missingId = R.id.viewHead
            val viewHead = ViewBindings.findChildViewById(view, R.id.viewHead) as AppCompatTextView? ?: return@run
            missingId = R.id.viewMiddle
            val viewMiddle = ViewBindings.findChildViewById(view, R.id.viewMiddle) as ConstraintLayout? ?: return@run
            missingId = R.id.viewTop
            val viewTop = ViewBindings.findChildViewById(view, R.id.viewTop) as ConstraintLayout? ?: return@run
            missingId = R.id.viewWithDraw
            val viewWithDraw = ViewBindings.findChildViewById(view, R.id.viewWithDraw) as ConstraintLayout? ?: return@run
            // rootLayout fills both the first and the thirteenth constructor argument.
            binding = WithdrawalBinding(
                rootLayout, checkboxSelectAllAmount, constraintLayout, editAmount, ivAddBank,
                ivAddBankPlus, ivBack, ivBank, ivCloseError, ivPaymentSetting,
                ivSafe, layoutBankImage, rootLayout, toolbar, tvAccount,
                tvBottom, tvMybalanceRp, tvTitle, tvWDFee, tvWDTitle,
                tvWDfeeInfo, tvWithdrawFund, tvWithdrawalLimit, tvbankName, updateAccount,
                vGroupNoAccount, viewBank, viewBottom, viewError,
                viewHead, viewMiddle, viewTop, viewWithDraw
            )
            // A non-local return from the inline run lambda ends onCreateView, so the code below
            // runs only when a lookup failed.
            return rootLayout
        }
        // getResourceName gives the full package:type/entry name, so the message identifies the
        // missing view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold the destroyed view hierarchy;
        // later callbacks see null and do nothing.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first, so both requests repeat whenever the user
        // returns to this screen.
        viewModel.getStoreBanks()
        viewModel.getPaymentAmountStore()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each listener gets this fragment and an integer code; ivAddBank and viewBank both
        // receive code 5.
        binding?.ivBack?.setOnClickListener(WithdrawalClickListener(this, 0))
        binding?.ivAddBank?.setOnClickListener(WithdrawalClickListener(this, 5))
        binding?.ivBank?.setOnClickListener(WithdrawalClickListener(this, 4))
        binding?.viewBank?.setOnClickListener(WithdrawalClickListener(this, 5))

        // bindProgressButton comes before showProgress so the library can tie the button's
        // progress state to the lifecycle; the button then starts in its progress state.
        binding?.tvWithdrawFund?.let { bindProgressButton(it) }
        binding?.tvWithdrawFund?.showProgress()
        // Observers use viewLifecycleOwner, so they are removed with the view and registered again
        // each time the view is recreated.
        viewModel.selectedBank.observe(viewLifecycleOwner, WithdrawalObserver(this, 2))
        viewModel.withdrawalFee.observe(viewLifecycleOwner, WithdrawalObserver(this, 3))
        viewModel.isProcessing.observe(viewLifecycleOwner, WithdrawalObserver(this, 4))

        binding?.editAmount?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Every edit sends the raw text to the view model, then refreshes the fee preview only
            // if a fee value is already loaded.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                DEFAULT_VALUE.also {
                    viewModel.fillAmountField(s.toString())
                }
                viewModel.withdrawalFee.value?.let { updateFeeInfo(it) }
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        viewModel.message.observe(viewLifecycleOwner, WithdrawalObserver(this, 5))
        viewModel.withdrawSuccess.observe(viewLifecycleOwner, WithdrawalObserver(this, 6))
        viewModel.isFeeLoading.observe(viewLifecycleOwner, WithdrawalObserver(this, 7))

        binding?.checkboxSelectAllAmount?.setOnCheckedChangeListener(CheckedChangeHandler(this))

        binding?.tvWDfeeInfo?.setOnClickListener(WithdrawalClickListener(this, 1))
        binding?.tvWithdrawFund?.setOnClickListener(WithdrawalClickListener(this, 2))
        binding?.updateAccount?.setOnClickListener(WithdrawalClickListener(this, 3))
        binding?.editAmount?.requestFocusSafely()
        viewModel.withdrawFailed.observe(viewLifecycleOwner, WithdrawalObserver(this, 1))
    }


}
