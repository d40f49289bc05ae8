/*
 * Shows a fully expanded bottom sheet that breaks down the withdrawal fee for an amount and
 * reports whether the user confirmed. The fee, cap, fee type and amount arrive under the EXTRA
 * keys, and restoreState copies them into fields that onViewInitialized turns into rupiah texts. A
 * percentage fee is computed from the amount and replaced by the cap when it exceeds a non-zero
 * cap, while a flat fee is subtracted directly. The close and save buttons dismiss the sheet, then
 * call resultCallback with false or true.
 */
package app.withdrawal

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import bottomsheet.BaseBottomSheetDialogFragment
import com.github.razir.progressbutton.attachTextChangeAnimator
import com.github.razir.progressbutton.bindProgressButton
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tokoko.and.R
import com.tokoko.and.databinding.ConfirmWithdrawalFeeDetailDialogBinding
import com.seldeno.android.utils.formatRupiah

class WithdrawalFeeDialog : BaseBottomSheetDialogFragment() {

    companion object {
        val TAG: String = WithdrawalFeeDialog::class.java.simpleName

        const val EXTRA_VALUE = "EXTRA_VALUE"
        const val EXTRA_MAX_VALUE = "EXTRA_MAX_VALUE"
        const val EXTRA_VALUE_TYPE = "EXTRA_VALUE_TYPE"
        const val EXTRA_AMOUNT = "EXTRA_AMOUNT"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Skipping the collapsed state and starting expanded makes the sheet open at full height.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.behavior.apply {
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }

        return dialog
    }

    private var _binding: ConfirmWithdrawalFeeDetailDialogBinding? = null
    /**
     * Throws if used before onCreateView fills _binding.
     */
    private val binding get() = _binding!!

    /**
     * Invoked after dismissal, with false from the close icon and true from the save button.
     */
    @JvmField var resultCallback: ((Boolean) -> Unit)? = null

    var feeValue = ""
    var maxFee: Double = 0.0
    var valueType = ""
    var amount = ""

    /**
     * Carries the values a caller copies into the argument bundle, plus the FragmentManager used
     * to show the dialog.
     */
    data class Args(
        var fragmentManager: FragmentManager? = null,
        var value: String = "",
        var maxFee: Double = 0.0,
        var valueType: String = "",
        var amount: String = ""
    )

    override fun setupViews() {

    }

    override fun onViewInitialized(view: View, savedInstanceState: Bundle?) {

        bindProgressButton(binding.btnSave)
        binding.btnSave.attachTextChangeAnimator()

        // The fields are reloaded from the bundle before the texts below are computed from them.
        restoreState(savedInstanceState)

        binding.apply {
            ivCloseDialog.setOnClickListener {
                dismiss()
                resultCallback?.invoke(false)
            }

            btnSave.setOnClickListener {
                dismiss()
                resultCallback?.invoke(true)
            }

            tvWithdrawalTotalAmount.text = amount.toLong().formatRupiah(true)

            // Any type other than "FLAT" is treated as a percentage. With an amount of 100000 and
            // a fee of "2.5", calculatedFee is 2500. A cap of 2000 replaces it, showing 100000 -
            // 2000 and a payout of 98000, while a cap of 0.0 keeps 2500 and a payout of 97500.
            if (valueType != "FLAT") {
                tvTitle.text = getString(R.string.withdrawal_fee_title, "$feeValue%")
                val calculatedFee = (amount.toDouble() * feeValue.toDouble()) / 100
                if (maxFee != 0.0 && calculatedFee > maxFee) {
                    tvServiceFeeCalculation.text = "${amount.toLong().formatRupiah(true)} - ${maxFee.toLong().formatRupiah(true)}"
                    tvServiceFeeAmount.text = "-" + maxFee.toLong().formatRupiah(true)
                    tvTotalYouGetAmount.text = (amount.toLong() - maxFee.toLong()).formatRupiah(true)
                } else {
                    tvServiceFeeCalculation.text = "${amount.toLong().formatRupiah(true)} x ${feeValue}%"
                    tvServiceFeeAmount.text = "-" + calculatedFee.toLong().formatRupiah(true)
                    tvTotalYouGetAmount.text = (amount.toLong() - calculatedFee.toLong()).formatRupiah(true)
                }
            } else {
                // A flat fee such as "5000.0" is parsed as a double, truncated to 5000 before
                // formatting, and subtracted from the amount unchanged.
                tvTitle.text = getString(R.string.withdrawal_fee_title, feeValue.toDouble().toLong().formatRupiah(true))
                tvServiceFeeAmount.text = "-" + feeValue.toDouble().toLong()
                    .formatRupiah(true)
                tvTotalYouGetAmount.text = (amount.toLong() - feeValue.toDouble().toLong()).formatRupiah(true)
                tvServiceFeeCalculation.text = "${amount.toLong().formatRupiah(true)}-${feeValue.toDouble().toLong().formatRupiah(true)}"
            }
        }



    }

    override fun onSheetLayoutCreated(bottomSheetView: FrameLayout) {

    }

    /**
     * Uses the same restoreState as onViewInitialized, so both read the same EXTRA keys.
     */
    override fun readArguments(savedInstanceState: Bundle?) {
        restoreState(savedInstanceState)
    }

    override fun setupListeners() {

    }

    override fun onStateChanged(
        bottomSheetBehavior: BottomSheetBehavior<FrameLayout>,
        newState: Int,
        slideOffset: Float
    ) {

    }

    override fun onSlide(view: View, slideOffset: Float) {

    }

    /**
     * Writes the same keys that restoreState reads, so the fields survive recreation.
     */
    override fun saveState(outState: Bundle) {
        outState?.putString(EXTRA_VALUE, feeValue)
        outState?.putDouble(EXTRA_MAX_VALUE, maxFee)
        outState?.putString(EXTRA_VALUE_TYPE, valueType)
        outState?.putString(EXTRA_AMOUNT, amount)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the sheet theme before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogThemeNoFloating)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ConfirmWithdrawalFeeDetailDialogBinding.inflate(inflater, container, false)
        val root = binding.root

        // Pan mode shifts the sheet's content to keep it visible above the soft keyboard instead
        // of resizing it.
        dialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )

        return root
    }

    /**
     * Missing keys become empty strings and 0.0. Keys are removed once read, so reading the same
     * bundle again resets the fields to those defaults.
     */
    private fun restoreState(outState: Bundle?) {
        outState?.let { bundle ->
            feeValue = bundle.getString(EXTRA_VALUE) ?: ""
            maxFee = bundle.getDouble(EXTRA_MAX_VALUE)
            valueType = bundle.getString(EXTRA_VALUE_TYPE) ?: ""
            amount = bundle.getString(EXTRA_AMOUNT) ?: ""

            bundle.remove(EXTRA_VALUE)
            bundle.remove(EXTRA_MAX_VALUE)
            bundle.remove(EXTRA_VALUE_TYPE)
            bundle.remove(EXTRA_AMOUNT)
        }
    }
}
