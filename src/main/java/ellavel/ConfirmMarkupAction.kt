/*
 * Applies the values typed into a markup dialog to every customer in the fragment's
 * topCustomersLive list. It then publishes the updated list to topCustomers, refreshes pay-back
 * days from the store session and dismisses the dialog. The checkbox argument is not read.
 */
package ellavel

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.checkbox.MaterialCheckBox
import com.seldeno.android.models.FeeType
import com.seldeno.android.models.TermsOfPaymentCustomerSelected
import com.seldeno.android.ui.term_payment.TermsFirstStepFragment
import com.seldeno.android.utils.removeDecimalPoint

class ConfirmMarkupAction(private val fragment: TermsFirstStepFragment) :
    Function4<AppCompatEditText, AppCompatEditText, AlertDialog, MaterialCheckBox, Unit> {

    override fun invoke(
        editTextPriceLimit: AppCompatEditText,
        editTextFlat: AppCompatEditText,
        dialog: AlertDialog,
        checkBox: MaterialCheckBox
    ) {

        val priceLimit = editTextPriceLimit.text
        val flat = editTextFlat.text
        val selectedCustomers = arrayListOf<TermsOfPaymentCustomerSelected>()

        // When topCustomersLive holds null, the loop is skipped and topCustomers is set to an
        // empty list; otherwise the same customer objects are changed in place and re-added.
        fragment.viewModel.topCustomersLive.value?.forEach {
            // A blank flat field gives a markup of 0; any other text goes through toFloat, which
            // throws on non-numeric input.
            it.topDetails.markup = if (flat.toString().isBlank()) 0F else flat.toString().toFloat()
            // The type follows the stored markup: "5" gives 5.0 and PERCENTAGE, while blank or "0"
            // gives 0 and FLAT.
            it.topDetails.markupType =
                if (it.topDetails.markup == 0F) FeeType.FLAT.name else FeeType.PERCENTAGE.name
            // The price limit text, after removeDecimalPoint, must parse as a Long, or toLong
            // throws NumberFormatException.
            it.topDetails.totalCredit = priceLimit.toString().removeDecimalPoint().toLong()
            selectedCustomers.add(it)
        }
        fragment.viewModel.topCustomers.value = selectedCustomers
        // The stored pay-back days default to 7 when the key is missing, and the value is cast to
        // Int.
        fragment.viewModel.updatePayBackDays(fragment.storeSession.value.get(fragment.storeSession.value.payBackDaysKey, 7) as Int)

        dialog.dismiss()
    }
}
