/*
 * Shows one order, loaded by the id in the intent, and wires the seller's actions for its current
 * state. onCreate builds three view models and observes the order detail, the status change and
 * the complaint update through OrderDetailObserver, telling them apart by number. It then calls
 * reloadOrder. bindOrder takes a loaded order: it fills the texts, shows or hides the action,
 * tracking and complaint views, and attaches listeners that carry the order. onBackPressed reads
 * statusUpdated, complaintUpdated and isCancelled to choose the result sent back to the caller.
 */
package com.seldeno.android.ui.orders

import account.AccountsViewModel
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.core.os.bundleOf
import app.callbacks.StoreSession
import app.complaints.ComplaintStatusAdapter
import app.complaints.ComplaintsViewModel
import app.createproduct.ActionClickListener
import app.orders.DeliveryTrackingSheet
import app.orders.ImagePreviewAdapter
import app.orders.OrderActionListener
import app.orders.OrderActions
import app.orders.OrderComplaintCallback
import app.orders.OrderDetailClickListener
import app.orders.OrderDetailObserver
import app.orders.OrderDetailViewModel
import app.orders.OrderItemsList
import app.orders.OrderViewModel
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.seldeno.android.models.ComplaintStatus
import com.seldeno.android.models.DeliveryTypes
import com.seldeno.android.models.OrderStatus
import com.seldeno.android.models.OrdersModel
import com.seldeno.android.utils.formatDateOrToday
import com.seldeno.android.utils.formatRupiah
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import databinding.OrderDetailBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * One order: its status, buyer, items and total, the seller's next step (accept, process, ship,
 * complete, confirm payment; cancel; change the waybill; enter the tracking number) and, when the
 * buyer complained, the complaint with accept and reject. Started by the orders list for a result:
 * RESULT_OK once the order changed here.
 */
class OrderDetailScreen : AppCompatActivity(), ImagePreviewAdapter.OnImageClickListener,
    ComplaintStatusAdapter.OnReadMoreListener {
    lateinit var binding: OrderDetailBinding
    lateinit var viewModel: OrderViewModel
    lateinit var orderDetailViewModel: OrderDetailViewModel
    lateinit var complaintViewModel: ComplaintsViewModel
    /**
     * Wrapped in Lazy, so Koin creates the accounts view model on first access, not in onCreate.
     */
    @JvmField val accountsViewModel: Lazy<AccountsViewModel> = viewModel()
    val storeSession: StoreSession by inject()

    /**
     * Set by bindOrder to "DIGITAL" or "PHYSICAL"; it stays null until an order is bound.
     */
    @JvmField var productType: String? = null
    @JvmField var deliveryType: String? = null
    /**
     * If any of statusUpdated, complaintUpdated or isCancelled is true, back press returns
     * RESULT_OK.
     */
    @JvmField var statusUpdated = false
    @JvmField var complaintPending = false
    @JvmField var complaintUpdated = false
    @JvmField var isCancelled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One provider serves all three view models, so each is scoped to this activity and kept
        // across rotation.
        val models = ViewModelProvider(this)
        viewModel = models[OrderViewModel::class.java]
        orderDetailViewModel = models[OrderDetailViewModel::class.java]
        complaintViewModel = models[ComplaintsViewModel::class.java]
        binding = OrderDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The same listener class is built with a different number per view: 0 for back, 1 for the
        // BNPL info icon, 4 for the seller reasons.
        binding.ivBack.setOnClickListener(OrderDetailClickListener(this, 0))
        binding.bnplInfoIcon.setOnClickListener(OrderDetailClickListener(this, 1))
        binding.sellerReasonsLayout.root.setOnClickListener(OrderDetailClickListener(this, 4))
        orderDetailViewModel.orderDetail.observe(this, OrderDetailObserver(this, 0))
        viewModel.orderStatus.observe(this, OrderDetailObserver(this, 2))
        complaintViewModel.updateState.observe(this, OrderDetailObserver(this, 3))
        // Runs on every create, including after rotation: the view models are kept, but the order
        // is fetched again.
        reloadOrder()
    }

    /** Fetches the order again; OrderDetailObserver shows it. */
    fun reloadOrder() {
        // Without the ORDER_ID extra nothing is requested, and the layout stays unfilled.
        val orderId = intent.getStringExtra(ORDER_ID) ?: return
        orderDetailViewModel.getOrderDetail(orderId)
    }

    /** Shows the order and wires the seller's next steps for its status. */
    fun bindOrder(order: OrdersModel) {
        // Any delivery type other than DIGITAL, null included, counts as PHYSICAL.
        productType = if (order.deliveryType == DeliveryTypes.DIGITAL.name) "DIGITAL" else "PHYSICAL"
        binding.orderStatusView.bindOrder(order)
        binding.resolutionTimeView.bindResolutionTime(order, order.orderExpirationTime, order.topDueDays)
        binding.orderNumberText.text = order.orderId
        binding.orderDateText.text = order.order_time.formatDateOrToday(true)
        // A missing delivery cost counts as 0; for example, 150000 plus 20000 is shown as 170000
        // through formatRupiah.
        binding.totalPriceText.text = (order.total_price + (order.deliveryCost ?: 0L)).formatRupiah(true)
        binding.buyerDetailView.bindBuyerDetails(this, order, storeSession.getStoreModel()?.storeName, productType ?: "")
        if (OrderActions.isBnplOrder(order)) binding.bnplInfoIcon.show() else binding.bnplInfoIcon.gone()

        // The buttons depend only on the order; the primary text gets case 4 of
        // OrderActionListener and the secondary text gets case 5.
        val buttons = OrderActions.getActionButtons(order)
        if (buttons.shouldShowCTA) {
            binding.resolutionLabelText.text = buttons.positiveButtonText
            binding.resolutionLabelText.show()
            binding.resolutionLabelText.setOnClickListener(OrderActionListener(order, this, 4))
            // An empty secondary text hides the cancel view, leaving only the primary step.
            if (buttons.negativeButtonText.isNotEmpty()) {
                binding.cancelReasonText.text = buttons.negativeButtonText
                binding.cancelReasonText.show()
                binding.cancelReasonText.setOnClickListener(OrderActionListener(order, this, 5))
            } else {
                binding.cancelReasonText.gone()
            }
        } else {
            binding.resolutionLabelText.gone()
            binding.cancelReasonText.gone()
        }
        // Support contact is wired for every order, whether or not it has actions.
        binding.contactSupport.setOnClickListener(OrderActionListener(order, this, 0))

        // A courier delivery on its way takes the courier's tracking (waybill) number.
        val shipping = order.deliveryType == DeliveryTypes.DELIVERY.name &&
            (order.order_status == OrderStatus.IN_PROCESS.name || order.order_status == OrderStatus.IN_DELIVERY.name)
        // Every view here is set both shown and hidden, so binding a changed order later leaves no
        // stale button.
        if (shipping) {
            binding.trackingButton.show()
            binding.trackingButton.setOnClickListener {
                // The whole order goes to the sheet as its "order_data" argument.
                DeliveryTrackingSheet().apply { arguments = bundleOf("order_data" to order) }
                    .show(supportFragmentManager, "delivery_tracking")
            }
        } else {
            binding.trackingButton.gone()
        }
        // The courier's own tracking page, once the shipment has one.
        val trackingLink = order.shipment?.courierTrackingLink
        // isNullOrEmpty covers both a missing shipment and an empty link.
        if (!trackingLink.isNullOrEmpty()) {
            binding.trackShipmentButton.show()
            binding.trackShipmentButton.setOnClickListener(OrderItemsList(this, trackingLink))
        } else {
            binding.trackShipmentButton.gone()
        }

        val complaint = order.complain
        // With no complaint, the three complaint views are hidden and binding stops here;
        // everything below needs the complaint.
        if (complaint == null) {
            binding.complaintStatusLayout.gone()
            binding.complaintDetailLayout.root.gone()
            binding.actionsView.root.gone()
            return
        }
        binding.complaintDetailLayout.root.show()
        // The complaint goes to case 1 of OrderDetailObserver by a direct call, not through
        // LiveData.
        OrderDetailObserver(this, 1).onChanged(complaint)
        // Remote config is fetched and activated each time an order with a complaint is bound;
        // when the fetch completes, OrderComplaintCallback receives the order, the config and this
        // screen.
        val remoteConfig = Firebase.remoteConfig
        // The cast gives the callback the Boolean task type that fetchAndActivate's listener
        // expects.
        @Suppress("UNCHECKED_CAST")
        remoteConfig.fetchAndActivate().addOnCompleteListener(OrderComplaintCallback(order, remoteConfig, this) as OnCompleteListener<Boolean>)
        // A new complaint waits for the seller: reject (with reasons) or accept.
        if (complaint.complainStatus == ComplaintStatus.RAISED.name) {
            // The text gets case 6 of OrderActionListener; the button gets ActionClickListener,
            // which also carries the complaint.
            binding.actionsView.root.show()
            binding.actionsView.actionText.setOnClickListener(OrderActionListener(order, this, 6))
            binding.actionsView.actionButton.setOnClickListener(ActionClickListener(order, this, complaint))
        } else {
            binding.actionsView.root.gone()
        }
    }

    /** The back arrow of the footer: leaves the screen, telling the list whether it changed. */
    fun onFooterActionClick() {
        // Going through onBackPressed applies the RESULT_OK check there.
        onBackPressed()
    }

    /** Runs the status change that the order's primary step asks for. */
    fun showOrderActionDialog(order: OrdersModel) {
        // Calls the same listener the primary button has, with that button as the clicked view.
        OrderActionListener(order, this, 4).onClick(binding.resolutionLabelText)
    }

    /** The seller's rejection reasons unfold under the complaint steps. */
    override fun onReadMoreClick() {
        // Does the same as tapping the seller reasons layout itself.
        OrderDetailClickListener(this, 4).onClick(binding.sellerReasonsLayout.root)
    }

    override fun onImageClick(url: String?) {
        // A null url does nothing.
        url ?: return
        startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)))
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // For example, after a status change, back returns RESULT_OK; with nothing changed, the
        // default result stays.
        if (statusUpdated || complaintUpdated || isCancelled) setResult(RESULT_OK)
        super.onBackPressed()
    }

    companion object {
        /** The static field that the merged click listeners read before their case. */
        const val DEFAULT_VALUE = 0
        const val DEFAULT_POSITION = 0
        const val INITIAL_POSITION = 0
        const val REQUEST_CODE = 1001
        /**
         * The one extra key, written by newIntent and read by reloadOrder.
         */
        private const val ORDER_ID = "order_id"

        /**
         * The order id is the only extra reloadOrder reads.
         */
        fun newIntent(context: Context, orderId: String): Intent =
            Intent(context, OrderDetailScreen::class.java).putExtra(ORDER_ID, orderId)

        /** The name DeepLinkManager calls. */
        fun createIntent(context: Context, orderId: String): Intent = newIntent(context, orderId)
    }
}
