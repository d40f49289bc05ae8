package app.ui.binding

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding

/**
 * The views of fragment_withdrawal, in the order WithdrawalFragment binds them, under their ids;
 * the withdrawal observer and listeners read some of them by what they are: the amount field, the
 * withdraw button, the error banner, the chosen bank's row, logo, name and number, the group shown
 * while there is no bank, and the withdraw-all box.
 */
class WithdrawalBinding(
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val checkboxSelectAllAmount: AppCompatCheckBox,
    @JvmField val constraintLayout: ConstraintLayout,
    @JvmField val editAmount: AppCompatEditText,
    @JvmField val ivAddBank: AppCompatImageView,
    @JvmField val ivAddBankPlus: AppCompatImageView,
    @JvmField val ivBack: AppCompatImageView,
    @JvmField val ivBank: AppCompatImageView,
    @JvmField val ivCloseError: AppCompatImageView,
    @JvmField val ivPaymentSetting: AppCompatImageView,
    @JvmField val ivSafe: AppCompatImageView,
    @JvmField val layoutBankImage: CardView,
    @JvmField val mainLayout: ConstraintLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val tvAccount: AppCompatTextView,
    @JvmField val tvBottom: CardView,
    @JvmField val tvMybalanceRp: AppCompatTextView,
    @JvmField val tvTitle: AppCompatTextView,
    @JvmField val tvWDFee: AppCompatTextView,
    @JvmField val tvWDTitle: AppCompatTextView,
    @JvmField val tvWDfeeInfo: AppCompatTextView,
    @JvmField val tvWithdrawFund: AppCompatTextView,
    @JvmField val tvWithdrawalLimit: AppCompatTextView,
    @JvmField val tvbankName: AppCompatTextView,
    @JvmField val updateAccount: AppCompatTextView,
    @JvmField val vGroupNoAccount: Group,
    @JvmField val viewBank: ConstraintLayout,
    @JvmField val viewBottom: ConstraintLayout,
    @JvmField val viewError: ConstraintLayout,
    @JvmField val viewHead: AppCompatTextView,
    @JvmField val viewMiddle: ConstraintLayout,
    @JvmField val viewTop: ConstraintLayout,
    @JvmField val viewWithDraw: ConstraintLayout,
) : ViewBinding {
    @JvmField val amountInput = editAmount
    @JvmField val submitButton = tvWithdrawFund
    @JvmField val errorLayout = viewError
    @JvmField val bankInfoLayout = viewBank
    @JvmField val bankLogo = ivBank
    @JvmField val bankName = tvbankName
    @JvmField val bankAccountNumber = tvAccount
    @JvmField val bankGroup = vGroupNoAccount
    @JvmField val agreeCheckBox = checkboxSelectAllAmount

    override fun getRoot(): ConstraintLayout = rootLayout
}
