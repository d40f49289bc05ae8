/*
 * Fills a price-limit dialog from the customer entry at `position` in the activity's view model.
 * It writes that entry's credit limit into the limit field. The markup field is editable only when
 * the markup type is PERCENTAGE; otherwise it is disabled, set to "0.0" and greyed out, and the
 * checkbox is ticked. As a three-argument function, it receives the two edit texts and the
 * checkbox from the caller.
 */
package ellavel

import android.graphics.Color
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.checkbox.MaterialCheckBox
import com.seldeno.android.models.FeeType
import com.seldeno.android.ui.term_payment.TermOfPaymentActivity
import com.seldeno.android.utils.disable
import com.seldeno.android.utils.enable

class PriceLimitDialogInitializer(
    private val activity: TermOfPaymentActivity,
    private val position: Int
) :
    Function3<AppCompatEditText, AppCompatEditText, MaterialCheckBox, Unit> {
    override fun invoke(
        limitText: AppCompatEditText,
        specialPriceText: AppCompatEditText,
        checkBox: MaterialCheckBox,
    ) {
        val viewModel = activity.viewModel
        limitText.setText(
            viewModel.topCustomersLive?.value?.get(position)?.topDetails?.totalCredit.toString()
        )


        val markupType = viewModel.topCustomersLive?.value?.get(position)?.topDetails?.markupType
        // Only an exact PERCENTAGE name enables the field. Any other type, including null when the
        // list or entry is absent, takes the flat branch below.
        if (markupType == FeeType.PERCENTAGE.name) {
            checkBox.isChecked = false
            specialPriceText.enable()
            specialPriceText.setText(viewModel.topCustomersLive?.value?.get(position)?.topDetails?.markup.toString())
            specialPriceText.setBackgroundColor(Color.parseColor("#FFFFFF"))
        } else {
            // The text is set to "0.0" before disable(), which matches the 0.0 markup stored on
            // save when the flat checkbox is ticked.
            specialPriceText.setText("0.0")
            specialPriceText.disable()
            checkBox.isChecked = true
            specialPriceText.setBackgroundColor(Color.parseColor("#DBDBDB"))
        }
    }


}
