/*
 * Holds the views of one timeline step, handed in by the caller in constructor order. It has no
 * lookup and no factory, so building one means finding all eight views first.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The views of item_payment_history_detail_timeline (one step of PaymentStepView). */
class ItemPaymentHistoryDetailTimelineBinding(
    private val rootView: ConstraintLayout,
    @JvmField val ivArrow: AppCompatImageView,
    @JvmField val ivStatusCircle: ImageView,
    @JvmField val tvLabelStatus: TextView,
    @JvmField val tvShowReceipt: TextView,
    @JvmField val tvStatusAdditionalInfo: TextView,
    @JvmField val tvStatusDate: TextView,
    @JvmField val tvStatusInfo: TextView,
    @JvmField val viewDottedLine: View,
) : ViewBinding {
    /**
     * Returns the ConstraintLayout passed first, which is the step's whole row.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
