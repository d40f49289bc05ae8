/*
 * Finds the withdrawal fee dialog's seven views by id once, as inflate builds the binding; the
 * texts and the two tappable views are then reached through these fields.
 */
package com.tokoko.and.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.tokoko.and.R

/** The views of confirm_withdrawal_fee_detail_dialog: the amount, the fee and what is left of it. */
class ConfirmWithdrawalFeeDetailDialogBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Only lookups happen here and no text is set, so every value shown is written by whoever
     * holds the binding.
     */
    val tvTitle: TextView = rootView.findViewById(R.id.tvTitle)
    val ivCloseDialog: ImageView = rootView.findViewById(R.id.ivCloseDialog)
    val tvWithdrawalTotalAmount: TextView = rootView.findViewById(R.id.tvWithdrawalTotalAmount)
    val tvServiceFeeCalculation: TextView = rootView.findViewById(R.id.tvServiceFeeCalculation)
    val tvServiceFeeAmount: TextView = rootView.findViewById(R.id.tvServiceFeeAmount)
    val tvTotalYouGetAmount: TextView = rootView.findViewById(R.id.tvTotalYouGetAmount)
    val btnSave: TextView = rootView.findViewById(R.id.btnSave)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The three arguments go straight to LayoutInflater.inflate, together with the dialog
         * layout.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ConfirmWithdrawalFeeDetailDialogBinding(inflater.inflate(R.layout.confirm_withdrawal_fee_detail_dialog, parent, attachToParent))
    }
}
