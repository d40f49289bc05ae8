/*
 * Holds the row's views as constructor arguments: the status icon, the bottom line image, title,
 * time, info, and the rejection reason with its read-more text; it looks nothing up itself.
 */
package databinding

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** One step of a complaint's resolution (list_item_complaint_status). */
class ComplaintStatusItemBinding(
    private val rootView: ConstraintLayout,
    val complaintRejectionReadMore: AppCompatTextView,
    val complaintRejectionReason: AppCompatTextView,
    val complaintStatusIcon: AppCompatImageView,
    val complaintStatusInfo: AppCompatTextView,
    val complaintStatusTime: AppCompatTextView,
    val complaintStatusTitle: AppCompatTextView,
    val statusLineBottom: AppCompatImageView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
