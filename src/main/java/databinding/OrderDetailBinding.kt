/*
 * Binds the order detail screen and four nested sections. inflate builds the screen's view with no
 * parent. The constructor then finds each view by id and wraps four section views in smaller
 * binding classes, each of which looks up its own children inside the section it was given. All
 * lookups happen only at construction, so views added to the tree later are not picked up. Because
 * each section searches only its own subtree, the same id inside two different sections cannot be
 * confused.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.seldeno.android.ui.orders.CourierPickupInfoView
import com.seldeno.android.ui.orders.OrderBuyerDetailView
import com.seldeno.android.ui.orders.OrderResolutionTimeView
import com.seldeno.android.ui.orders.OrderStatusView
import com.tokoko.and.R

/** The order detail screen (activity_order_detail). */
class OrderDetailBinding(private val rootView: View) : ViewBinding {
    /**
     * Ids here are snake_case while the field names are camelCase, so each field is mapped to its
     * id by hand. Renaming either side means editing this line.
     */
    @JvmField val ivBack: ImageView = rootView.findViewById(R.id.iv_back)
    @JvmField val loadingProgress: ProgressBar = rootView.findViewById(R.id.loading_progress)
    /**
     * These are the app's own view classes. The value found at each id is cast to the declared
     * type on assignment, so the layout must declare these exact classes there.
     */
    @JvmField val orderStatusView: OrderStatusView = rootView.findViewById(R.id.order_status_view)
    @JvmField val resolutionTimeView: OrderResolutionTimeView = rootView.findViewById(R.id.resolution_time_view)
    @JvmField val orderNumberText: AppCompatTextView = rootView.findViewById(R.id.tv_order_number)
    @JvmField val orderDateText: AppCompatTextView = rootView.findViewById(R.id.tv_order_date)
    @JvmField val bnplInfoIcon: ImageView = rootView.findViewById(R.id.bnpl_info_icon)
    /**
     * OrderBuyerDetailView and CourierPickupInfoView are taken as whole views. Their inner
     * children are not exposed by this binding.
     */
    @JvmField val buyerDetailView: OrderBuyerDetailView = rootView.findViewById(R.id.buyer_detail_view)
    @JvmField val courierPickupView: CourierPickupInfoView = rootView.findViewById(R.id.courier_pickup_view)
    @JvmField val itemsRecyclerView: RecyclerView = rootView.findViewById(R.id.items_recycler_view)
    @JvmField val totalPriceText: AppCompatTextView = rootView.findViewById(R.id.tv_total_price)
    @JvmField val trackingButton: AppCompatTextView = rootView.findViewById(R.id.tracking_button)
    @JvmField val trackShipmentButton: AppCompatTextView = rootView.findViewById(R.id.track_shipment_button)
    @JvmField val complaintStatusLayout: LinearLayout = rootView.findViewById(R.id.complaint_status_layout)
    @JvmField val complaintStatusTime: AppCompatTextView = rootView.findViewById(R.id.complaint_status_time)
    /**
     * This field is a binding, not a view. The section view found by id is wrapped, and its
     * children are looked up inside it right away.
     */
    @JvmField val complaintDetailLayout = ComplaintDetailBinding(rootView.findViewById(R.id.complaint_detail_layout))
    /**
     * The action texts are found only inside actions_view, so ids that repeat elsewhere on the
     * screen are not matched here.
     */
    @JvmField val actionsView = ComplaintActionsBinding(rootView.findViewById(R.id.actions_view))
    @JvmField val sellerReasonsLayout = SellerReasonsBinding(rootView.findViewById(R.id.seller_reasons_layout))
    /**
     * ComplaintUpdatesBinding takes a ConstraintLayout, so findViewById is inferred to that type.
     * complaint_updates_layout must therefore be a ConstraintLayout, or construction fails with a
     * cast error.
     */
    @JvmField val complaintUpdatesLayout = ComplaintUpdatesBinding(rootView.findViewById(R.id.complaint_updates_layout))
    @JvmField val contactSupport: AppCompatTextView = rootView.findViewById(R.id.contact_support)
    @JvmField val cancelReasonText: AppCompatTextView = rootView.findViewById(R.id.cancel_reason_text)
    @JvmField val resolutionLabelText: AppCompatTextView = rootView.findViewById(R.id.resolution_label_text)

    /**
     * Returns the inflated screen view. An activity would pass it to setContentView.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * With no parent, the root's layout_ attributes from the XML are not applied. Whoever
         * attaches the view supplies the layout params.
         */
        fun inflate(inflater: LayoutInflater) =
            OrderDetailBinding(inflater.inflate(R.layout.activity_order_detail, null, false))
    }
}

/** What the buyer reported in a complaint: the photos and their labels. */
class ComplaintDetailBinding(private val rootView: View) : ViewBinding {
    /**
     * These three lookups search only inside the section view, not the whole screen.
     */
    @JvmField val problemImagesTitle: AppCompatTextView = rootView.findViewById(R.id.problem_images_title)
    @JvmField val problemImagesHint: AppCompatTextView = rootView.findViewById(R.id.problem_images_hint)
    @JvmField val problemImagesRv: RecyclerView = rootView.findViewById(R.id.problem_images_rv)

    /**
     * Returns the section view this binding was built from, the same object that
     * OrderDetailBinding found by id.
     */
    override fun getRoot(): View = rootView
}

/** The seller's answers to a complaint: reject (actionText) or accept (actionButton). */
class ComplaintActionsBinding(private val rootView: View) : ViewBinding {
    /**
     * The two texts are independent views. Nothing here ties them together, so hiding or enabling
     * one leaves the other as it was.
     */
    @JvmField val actionText: AppCompatTextView = rootView.findViewById(R.id.action_text)
    @JvmField val actionButton: AppCompatTextView = rootView.findViewById(R.id.action_button)

    override fun getRoot(): View = rootView
}

/** The seller's rejection of a complaint, folded under an arrow. */
class SellerReasonsBinding(private val rootView: View) : ViewBinding {
    /**
     * This binding holds no folded or unfolded state. Whether the details show depends only on the
     * visibility set on complaintRejectionDetails.
     */
    @JvmField val complaintRejectionDetails: ConstraintLayout = rootView.findViewById(R.id.complaint_rejection_details)
    /**
     * Only exposed here; turning the arrow or handling its clicks is left to the caller.
     */
    @JvmField val expandArrow: AppCompatImageView = rootView.findViewById(R.id.expand_arrow)

    override fun getRoot(): View = rootView
}

/** The steps of a complaint's resolution and the seller's next step. */
class ComplaintUpdatesBinding(private val rootView: ConstraintLayout) : ViewBinding {
    /**
     * The list of update steps; this binding sets no adapter on it.
     */
    @JvmField val complaintUpdatesList: RecyclerView = rootView.findViewById(R.id.complaint_updates_list)
    @JvmField val complaintUpdateButton: AppCompatTextView = rootView.findViewById(R.id.complaint_update_button)

    /**
     * Returns the ConstraintLayout section passed in by OrderDetailBinding.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
