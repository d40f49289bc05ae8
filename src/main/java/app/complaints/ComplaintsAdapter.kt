/*
 * Shows one row for each order in a fixed list. Each row has the buyer name, the order id, a
 * status label and, for a raised complaint, a countdown built from when it was raised and the
 * resolution time. The list and the resolution time are set once in the constructor, and tapping a
 * row hands that order to the listener.
 */
package app.complaints

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.order.helpers.OrderUtils
import com.seldeno.android.models.ComplaintStatus
import com.seldeno.android.models.OrdersModel
import com.seldeno.android.models.PaymentStatus
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import com.tokoko.and.R

/**
 * One row per order with a complaint: the buyer, the order, the complaint's status (as the chips
 * group them) and, for a new complaint, the time left to answer it.
 */
class ComplaintsAdapter(
    private val context: Context,
    private val orders: List<OrdersModel>,
    private val resolutionTimeMillis: Long,
    private val listener: OnComplaintClickListener,
) : RecyclerView.Adapter<ComplaintsAdapter.ComplaintViewHolder>() {

    interface OnComplaintClickListener {
        fun onComplaintClick(order: OrdersModel)
    }

    /**
     * The four views are looked up once per holder, so binding only sets text and visibility.
     */
    class ComplaintViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val buyerName: TextView = itemView.findViewById(R.id.complaint_buyer_name)
        val orderId: TextView = itemView.findViewById(R.id.complaint_order_id)
        val status: TextView = itemView.findViewById(R.id.complaint_status)
        val timeLeft: TextView = itemView.findViewById(R.id.complaint_time_left)
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ComplaintViewHolder(
        LayoutInflater.from(context).inflate(R.layout.list_item_complaint, parent, false)
    )

    override fun getItemCount() = orders.size

    override fun onBindViewHolder(holder: ComplaintViewHolder, position: Int) {
        val order = orders[position]
        val complaint = order.complain
        // A missing user or name shows the order id instead.
        holder.buyerName.text = order.user?.name ?: order.orderId
        holder.orderId.text = order.orderId
        // A refunded accepted complaint is done, as the filter lists it.
        val refunded = complaint?.complainStatus == ComplaintStatus.ACCEPTED.name &&
            order.paymentStatus == PaymentStatus.REFUNDED.name
        holder.status.text = context.getString(
            when {
                // The refunded check comes first, so an accepted complaint that was refunded reads
                // as done, not processed. A null complaint or an unknown status also falls through
                // to done.
                refunded -> R.string.filter_complaints_done
                complaint?.complainStatus == ComplaintStatus.RAISED.name -> R.string.filter_complaints_new
                complaint?.complainStatus == ComplaintStatus.ACCEPTED.name -> R.string.filter_complaints_processed
                complaint?.complainStatus == ComplaintStatus.REJECTED.name -> R.string.filter_complaints_rejected
                else -> R.string.filter_complaints_done
            }
        )
        // The first RAISED entry in the status history gives the start time, and with no such
        // entry there is no countdown.
        val raisedAt = complaint?.complainStatusUpdates?.find { it.status == ComplaintStatus.RAISED.name }?.createdAt
        val timeLeft = if (complaint?.complainStatus == ComplaintStatus.RAISED.name && raisedAt != null) {
            OrderUtils.formatRemainingTime(raisedAt, resolutionTimeMillis)
        } else ""
        holder.timeLeft.text = timeLeft
        // A blank text hides the view without leaving a gap. For example, an ACCEPTED complaint
        // gets "" and the view is gone.
        if (timeLeft.isBlank()) holder.timeLeft.gone() else holder.timeLeft.show()
        // The listener is replaced on every bind, so a recycled row reports the order it now
        // shows.
        holder.itemView.setOnClickListener { listener.onComplaintClick(order) }
    }
}
