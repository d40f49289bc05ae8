/*
 * Renders each step of a complaint's flow as one timeline row and colors it by comparing the step
 * with the order's complaint and payment history. onBindViewHolder looks for a complaint status
 * update whose status matches the step. It then picks a style: a rejection style, the completed
 * style from bindCompletedStatus, or the greyed style from bindRejectedStatus. Refund steps are
 * also checked against the order's payment status. onCreateViewHolder builds each row's binding by
 * looking up every child view by hand and throwing if one is absent. Every bind requires
 * ordersModel.complain and its complainStatusUpdates to be non-null.
 */
package app.complaints

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import databinding.ComplaintStatusItemBinding
import com.tokoko.and.R
import com.seldeno.android.models.ComplaintFlowStep
import com.seldeno.android.models.ComplaintStatus
import com.seldeno.android.models.OrdersModel
import com.seldeno.android.models.PaymentStatus
import com.seldeno.android.utils.formatDateOrToday
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import androidx.core.widget.ImageViewCompat

/**
 * Row count and order come from complaintFlow. ordersModel supplies the history that every row is
 * checked against, and listener receives taps on the rejection read-more link.
 */
class ComplaintStatusAdapter(
    private val context: Context,
    private val ordersModel: OrdersModel,
    @JvmField val listener: OnReadMoreListener,
    private val complaintFlow: ArrayList<ComplaintFlowStep>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the hand-built binding from onCreateViewHolder, so bind code reaches child views
     * without lookups.
     */
    class ComplaintStatusViewHolder(val binding: ComplaintStatusItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Called only from the read-more link, which is set up only on the REJECTED step while a
     * rejection update exists.
     */
    interface OnReadMoreListener {
        fun onReadMoreClick()
    }

    override fun getItemCount(): Int {
        return complaintFlow.size
    }

    /**
     * The cast cannot fail, because onCreateViewHolder returns a ComplaintStatusViewHolder on
     * every path that does not throw.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as ComplaintStatusViewHolder) {
            val item = complaintFlow[position]
            // Binding throws a NullPointerException if the order has no complaint or the complaint
            // has no status update list.
            val complain = ordersModel.complain!!
            val itemComplainStatusUpdate = complain.complainStatusUpdates!!
            binding.complaintStatusTitle.text = item.description
            // s is the first update whose status string equals the step's status, and null means
            // the step has not been reached.
            val s = itemComplainStatusUpdate.find { it.status == item.status }
            if (s != null) {
                // Once any REJECTED update exists, every reached step leaves the normal path. The
                // REJECTED step is painted in complaint_raised with its reason shown, and each
                // other reached step uses complaint_rejected.
                val rejectedStatus = itemComplainStatusUpdate.find {
                    it.status == ComplaintStatus.REJECTED.name
                }
                if (rejectedStatus != null) {
                    if (item.status == ComplaintStatus.REJECTED.name) {
                        binding.complaintRejectionReason.show()
                        binding.complaintRejectionReadMore.show()
                        binding.complaintStatusInfo.gone()
                        binding.complaintRejectionReason.text =
                            "Alasan penjual: ${ordersModel.complain!!.rejectionReason}"
                        binding.complaintStatusTitle.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.complaint_raised
                            )
                        )
                        binding.complaintStatusTime.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.complaint_raised
                            )
                        )
                        binding.complaintStatusIcon.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_rejected
                            )
                        )
                        // Clears any tint a recycled row kept from an earlier bind, so the
                        // ic_rejected drawable shows its own colors.
                        binding.complaintStatusIcon.clearColorFilter()
                        ImageViewCompat.setImageTintList(
                            binding.statusLineBottom,
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    context,
                                    R.color.complaint_raised
                                )
                            )
                        )
                        // The listener is set again on each bind of this row, so a recycled view
                        // always calls the current listener.
                        binding.complaintRejectionReadMore.setOnClickListener {
                            listener.onReadMoreClick()
                        }
                    } else {
                        binding.complaintRejectionReason.gone()
                        binding.complaintRejectionReadMore.gone()
                        binding.complaintStatusInfo.gone()
                        binding.complaintStatusTitle.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.complaint_rejected
                            )
                        )
                        binding.complaintStatusTime.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.complaint_rejected
                            )
                        )
                        binding.complaintStatusIcon.setColorFilter(
                            ContextCompat.getColor(context, R.color.complaint_rejected),
                            PorterDuff.Mode.SRC_IN
                        )
                        ImageViewCompat.setImageTintList(
                            binding.statusLineBottom,
                            ColorStateList.valueOf(
                                ContextCompat.getColor(context, R.color.complaint_rejected)
                            )
                        )
                    }
                    // The time is written only when the update carries createdAt, which is
                    // converted to Long before formatting.
                    val createdAt = s.createdAt
                    if (createdAt != null) {
                        binding.complaintStatusTime.text =
                            createdAt.toLong().formatDateOrToday()
                    }
                } else {
                    // A refund step stays pending until the payment itself is refunded
                    if (ordersModel.complain!!.expectedSolution == "refund" &&
                        item.status == PaymentStatus.REFUNDED.name &&
                        ordersModel.paymentStatus != PaymentStatus.REFUNDED.name
                    ) {
                        // For example, on a refund complaint the REFUNDED step may already have a
                        // complaint update while paymentStatus is still not REFUNDED, and then it
                        // is drawn grey with its time cleared.
                        bindRejectedStatus(this)
                    } else {
                        // bindCompletedStatus sets colors only, so the info text and time are
                        // filled in right after it.
                        bindCompletedStatus(holder)
                        // The extra info text appears only on the ACCEPTED step of a complaint
                        // whose expected solution is refund.
                        if (ordersModel.complain!!.expectedSolution == "refund" &&
                            item.status == ComplaintStatus.ACCEPTED.name
                        ) {
                            binding.complaintStatusInfo.show()
                        }
                        val createdAt = s.createdAt
                        if (createdAt != null) {
                            binding.complaintStatusTime.text =
                                createdAt.toLong().formatDateOrToday()
                        }
                    }
                }
            } else if (ordersModel.complain!!.expectedSolution == "refund" &&
                item.status == PaymentStatus.REFUNDED.name &&
                ordersModel.paymentStatus == PaymentStatus.REFUNDED.name
            ) {
                // This branch covers a step with no complaint update. It still counts as completed
                // when it is the REFUNDED step of a refund complaint and the order's payment is
                // refunded, and its time comes from the first REFUNDED entry in the payment
                // history, if there is one.
                bindCompletedStatus(holder)
                ordersModel.paymentStatusUpdates
                    ?.find { it.status == PaymentStatus.REFUNDED.name }
                    ?.let {
                        val createdAt = it.createdAt
                        if (createdAt != null) {
                            binding.complaintStatusTime.text =
                                createdAt.toLong().formatDateOrToday()
                        }
                    }
            } else {
                // Any other step not yet reached gets the grey style, and its time text is
                // emptied.
                bindRejectedStatus(this)
            }
            // The connector line is hidden only under the final step, so with 4 steps the row at
            // position 3 has no line below it.
            if (position == complaintFlow.size - 1) {
                binding.statusLineBottom.gone()
            } else {
                binding.statusLineBottom.show()
            }
        }
    }

    /**
     * Despite the name, this draws the not-yet-reached style. Title and time use
     * complaint_rejected, while the icon and connector line use complaint_grey, and the time text
     * is cleared so a recycled row shows no old date.
     */
    fun bindRejectedStatus(holder: ComplaintStatusViewHolder) {
        with(holder) {
            binding.complaintRejectionReason.gone()
            binding.complaintRejectionReadMore.gone()
            binding.complaintStatusInfo.gone()
            binding.complaintStatusTitle.setTextColor(ContextCompat.getColor(context, R.color.complaint_rejected))
            binding.complaintStatusTime.setTextColor(ContextCompat.getColor(context, R.color.complaint_rejected))
            binding.complaintStatusTime.text = ""
            binding.complaintStatusIcon.setColorFilter(
                ContextCompat.getColor(context, R.color.complaint_grey),
                PorterDuff.Mode.SRC_IN
            )
            ImageViewCompat.setImageTintList(
                binding.statusLineBottom,
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.complaint_grey))
            )
        }
    }

    /**
     * Inflates the row without attaching it, because RecyclerView attaches it later.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_complaint_status, parent, false)
        // Tracks the id being looked up so a missing view can be reported by name
        var missingId = R.id.complaint_rejection_read_more
        // Lookups run in a fixed order: read-more, reason, icon, info, time, title, then the
        // bottom line. If, say, the icon is absent, missingId is still complaint_status_icon.
        val readMore = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.complaint_rejection_read_more)
        if (readMore != null) {
            missingId = R.id.complaint_rejection_reason
            val reason = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.complaint_rejection_reason)
            if (reason != null) {
                missingId = R.id.complaint_status_icon
                val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.complaint_status_icon)
                if (icon != null) {
                    missingId = R.id.complaint_status_info
                    val info = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.complaint_status_info)
                    if (info != null) {
                        missingId = R.id.complaint_status_time
                        val time = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.complaint_status_time)
                        if (time != null) {
                            missingId = R.id.complaint_status_title
                            val title = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.complaint_status_title)
                            if (title != null) {
                                missingId = R.id.status_line_bottom
                                val lineBottom = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.status_line_bottom)
                                if (lineBottom != null) {
                                    // The binding is built only after all seven children are
                                    // found. The cast assumes the inflated root is a
                                    // ConstraintLayout, and the argument order must match the
                                    // binding constructor.
                                    val chip = ComplaintStatusItemBinding(
                                        view as ConstraintLayout, readMore, reason, icon, info, time,
                                        title, lineBottom
                                    )
                                    return ComplaintStatusViewHolder(chip)
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full name of the missing view, which makes the error message
        // readable.
        val resourceName = view.resources.getResourceName(missingId)
        // Reached only when a lookup failed, because a complete row returns before this point.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Paints the title, time, icon and connector line in complaint_completed and hides the
     * rejection and info views. It leaves the time text untouched, so callers set the time
     * themselves.
     */
    fun bindCompletedStatus(holder: ComplaintStatusViewHolder) {
        with(holder) {
            binding.complaintRejectionReason.gone()
            binding.complaintRejectionReadMore.gone()
            binding.complaintStatusInfo.gone()
            binding.complaintStatusTitle.setTextColor(ContextCompat.getColor(context, R.color.complaint_completed))
            binding.complaintStatusTime.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.complaint_completed
                )
            )
            binding.complaintStatusIcon.setColorFilter(
                ContextCompat.getColor(context, R.color.complaint_completed),
                PorterDuff.Mode.SRC_IN
            )
            ImageViewCompat.setImageTintList(
                binding.statusLineBottom,
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.complaint_completed))
            )
        }
    }
}
