/*
 * Observer callback that styles the fragment's second tab from a confirmation choice string: a
 * case-insensitive match with ConfirmationChoice.No shows the tab unselected, and any other value
 * shows it disabled.
 */
package app.addons

import com.tokoko.and.R
import com.seldeno.android.ui.create_buyer_order.ui.ConfirmationChoice

class SecondTabBackgroundUpdater(
    private val fragment: CreateBuyerOrderPayDigitalPaymentFragment
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?): Unit {
        val str = value as String
        if (str.equals(ConfirmationChoice.No.name, ignoreCase = true)) {
            fragment.binding?.secondTab?.setBackgroundResource(R.drawable.tab_background_unselected)
        } else {
            fragment.binding?.secondTab?.setBackgroundResource(R.drawable.tab_background_disabled)
        }
    }
}
