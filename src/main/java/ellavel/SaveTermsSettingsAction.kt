/*
 * Saves the dialog's limit, markup and flat-markup checkbox into the view model's customer list.
 * When applyToAll is false, every entry is overwritten; otherwise only the entry at `position` is.
 * It then logs an analytics event, assigns the resulting list to `topCustomers` and dismisses the
 * dialog. The order matters because both text fields are parsed before the event is logged, so
 * malformed input throws before the dialog closes.
 */
package ellavel

import app.analytics.AnalyticsTracker2
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.material.checkbox.MaterialCheckBox
import com.seldeno.android.models.FeeType
import com.seldeno.android.models.TermsOfPaymentCustomerSelected
import com.seldeno.android.ui.term_payment.TermOfPaymentActivity
import com.seldeno.android.utils.removeDecimalPoint
import org.json.JSONException

class SaveTermsSettingsAction(
    private val applyToAll: Boolean,
    private val activity: TermOfPaymentActivity,
    private val position: Int
) : Function4<AppCompatEditText, AppCompatEditText, androidx.appcompat.app.AlertDialog, MaterialCheckBox, Unit> {
    override fun invoke(
        limitText: AppCompatEditText,
        specialPriceText: AppCompatEditText,
        bottomSheetDialog: androidx.appcompat.app.AlertDialog,
        checkBox: MaterialCheckBox
    ) {


        val totalCredit = limitText.text
        val markup = specialPriceText.text
        val isFlatMarkup = checkBox.isChecked
        var refreshList = arrayListOf<TermsOfPaymentCustomerSelected>()
        val viewModel = activity.viewModel

        if (!applyToAll) {
            // The prefix increment stores the new counter value first, so the activity receives
            // the incremented number, for example 3 when the counter was 2.
            activity.updateCounter(++activity.counter)
            // Every entry gets the same values. A blank markup keeps each entry's existing markup,
            // and this branch does not zero the markup when the checkbox is ticked.
            viewModel.topCustomersLive.value?.forEach {
                // validate markup values
                if (!markup.toString().isBlank()) it.topDetails.markup =
                    markup.toString().toFloat()
                // toLong throws NumberFormatException if the text left after removeDecimalPoint is
                // not a whole number, including empty text.
                it.topDetails.totalCredit = totalCredit.toString().removeDecimalPoint().toLong()
                it.topDetails.markupType = if (checkBox.isChecked) FeeType.FLAT.name
                else FeeType.PERCENTAGE.name
                refreshList.add(it)
            }
        } else {
            viewModel.topCustomersLive.value?.let {
                val item = it[position]
                // toFloat throws NumberFormatException for non-numeric text, so only blank input
                // is skipped safely.
                if (!markup.toString().isBlank())
                    item?.topDetails?.markup = markup.toString().toFloat()
                item?.topDetails?.totalCredit = totalCredit.toString().removeDecimalPoint().toLong()
                item?.topDetails?.markupType =
                    if (isFlatMarkup) FeeType.FLAT.name else FeeType.PERCENTAGE.name
                // The flat-price choice overrides any typed markup, so "5" with the box ticked is
                // stored as 0.0.
                if (isFlatMarkup) item?.topDetails?.markup = 0.0f
                item?.let { cust ->
                    it[position] = cust
                }
                // The view model's own list instance becomes the refresh list, so the assignment
                // below republishes that same mutated list.
                refreshList = it
            }
        }

        // fire analytics
        val isNominalPrice = checkBox.isChecked
        // The limit is parsed a second time, so it follows the same whole-number rule as the
        // assignments above.
        val limitAmount = totalCredit.toString().removeDecimalPoint().toLong()
        val dataPoints = AnalyticsTracker2.EventParams().apply {
            // A JSONException from put is logged, and the event below is still sent with whatever
            // parameters were added before the failure.
            try {
                put("section", "payment_settings")
                put("is_nominal_price", isNominalPrice)
                put("default_transaction_limit", limitAmount)
                put("is_first_time_activation", "yes")
            } catch (e: JSONException) {
                timber.log.Timber.e(e)
            }
        }
        AnalyticsTracker2.instance.logEvent("top_settings_next_clicked", dataPoints)
        // The list is published before the dialog is dismissed.
        viewModel.topCustomers.value = refreshList
        bottomSheetDialog.dismiss()
    }

}
