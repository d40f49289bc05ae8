package com.seldeno.android.ui.orders

import account.AccountsViewModel
import app.analytics.AnalyticsTracker2
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import changeorderawb.ChangeOrderAwbDialog
import com.tokoko.and.R
import com.seldeno.android.models.OrderStatus
import com.seldeno.android.models.OrdersModel
import com.seldeno.android.models.PaymentMethod
import com.seldeno.android.utils.InAppReview
import com.seldeno.android.utils.formatRupiah
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.openWhatsApp
import com.seldeno.android.utils.show
import com.seldeno.android.utils.showConfirmDialog
import databinding.FragmentOrdersNewBinding
import app.complaints.OrderFilterChangeHandler
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger
import observers.OrderStatusFilterObserver
import org.json.JSONException
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.orders.CancellationReasonSheet
import app.orders.InAppReviewCallback
import app.orders.OrderActions as OrderActionHelper
import app.orders.OrderAppBarOffsetListener
import app.orders.OrderFragmentClickListener
import app.orders.OrderFragmentObserver
import app.orders.OrderViewModel
import app.orders.OrdersAdapter
import app.callbacks.StoreSession

/**
 * Hosts the order list and also receives every card tap. Each callback relies on viewModel and
 * adapter, which onViewCreated assigns.
 */
class OrderFragment : Fragment(), OrdersAdapter.OrderActionListener {

    companion object {
        const val INITIAL_POSITION = 0
    }

    /**
     * Koin resolves this lazily on first use. It is read for the in-app review flag and for the
     * store name in payment reminders.
     */
    val storeSession: StoreSession by inject()
    /**
     * Unlike OrderViewModel, this is scoped to the fragment. It drives the bank-account-blocked
     * check and the refreshing state observed below.
     */
    private val settingsViewModel: AccountsViewModel by viewModel()
    /**
     * Non-null only between onCreateView and onDestroyView. Every use goes through safe calls, so
     * a callback that arrives after the view is gone changes nothing.
     */
    @JvmField var binding: FragmentOrdersNewBinding? = null
    lateinit var adapter: OrdersAdapter
    lateinit var viewModel: OrderViewModel
    /**
     * Holds the lowercased "order_filter" argument. It is applied to the status filter once, after
     * the first page of items has loaded.
     */
    private var orderFilter: String? = null
    /**
     * The load-state listener fires many times per load. This flag limits the argument filter to
     * one application per view.
     */
    private var filterApplied = false
    /**
     * Taken from the "buyer_phone" argument. It switches the list into its per-buyer layout and is
     * passed to the view model as orderIdFilter.
     */
    private var buyerPhone: String? = null
    /**
     * Only read here to choose the sort label text.
     */
    var sortOrder = SortOrder.RECENT_FIRST
    /**
     * onCreate primes this with requestReviewInfo, and requestInAppReview later asks it to show
     * the review.
     */
    var inAppReview = InAppReview()

    /**
     * Logs the cancel tap first, then shows a confirm dialog built from getCancelDialogData. If
     * the fragment is detached or there is no dialog data, it returns quietly, but only after the
     * tap event has already been sent.
     */
    override fun onRejectClick(model: OrdersModel) {
        val amount = model.total_price.toInt()
        val deliveryMethod = model.deliveryType
        val deliveryFee = model.deliveryCost?.toInt()
        val orderStatus = model.order_status
        // The tap event uses the helper's BNPL check. The confirm event inside the dialog computes
        // its own flag: the payment method is BNPL and bnplDetails is present.
        val isBnplOrder = OrderActionHelper.isBnplOrder(model)

        AnalyticsTracker2.instance.logEvent(
            "order_tap_cancel",
            AnalyticsTracker2.EventParams().apply {
                // If any put throws JSONException, the exception is logged and the remaining puts
                // are skipped. The event is still sent with the keys added so far. The other
                // events in this fragment follow the same pattern.
                try {
                    put("source", "active_order")
                    put("number_of_products", 1)
                    put("quantity", 1)
                    put("gmv", amount)
                    put("delivery_method", deliveryMethod ?: "")
                    put("delivery_fee", deliveryFee ?: 0)
                    put("order_status", orderStatus)
                    put("is_bnpl", isBnplOrder)
                } catch (e: JSONException) {
                    Logger.logException(e)
                }
            }
        )

        // A detached fragment has no context, so no dialog is shown.
        val ctx = context ?: return
        val dialogData = OrderActionHelper.getCancelDialogData(model) ?: return

        // The dialog's positive slot carries negativeButtonText, and pressing it logs the
        // confirmation, opens CancellationReasonSheet and then dismisses by hand, since
        // isOkClickDismiss is false. The other slot only logs, dismisses and may request a review.
        showConfirmDialog(
            ctx,
            title = dialogData.title,
            message = dialogData.message,
            positiveText = dialogData.negativeButtonText,
            negativeText = dialogData.positiveButtonText,
            isOkClickDismiss = false,
            onPositive = { dialog ->
                val isBnpl = model.paymentMethod == PaymentMethod.BNPL.name
                val isBnplBuyA2A = isBnpl && model.bnplDetails != null

                AnalyticsTracker2.instance.logEvent(
                    "cancel_order_confirmation_ok",
                    AnalyticsTracker2.EventParams().apply {
                        try {
                            put("number_of_products", 1)
                            put("quantity", 1)
                            put("gmv", amount)
                            put("delivery_method", deliveryMethod ?: "")
                            put("delivery_fee", deliveryFee ?: 0)
                            put("order_status", orderStatus)
                            put("is_bnpl", isBnplBuyA2A)
                        } catch (e: JSONException) {
                            Logger.logException(e)
                        }
                    }
                )

                CancellationReasonSheet.newInstance(
                    order = model,
                    onSubmitted = OrderFragmentRefreshAction(this@OrderFragment)
                ).show(
                    requireActivity().supportFragmentManager,
                    "cancel"
                )
                dialog.dismiss()
            },
            onNegative = { dialog ->
                AnalyticsTracker2.instance.logSimpleEvent("cancel_order_confirmation_cancel")
                dialog.dismiss()
                requestInAppReview(this)
            }
        )
    }

    /**
     * Logs the order status as the event's "source" and opens the detail screen through
     * orderDetailLauncher. The screen's result reaches OrderFragmentObserver(this, 0).
     */
    override fun onDetailClick(model: OrdersModel) {
        val orderStatus = model.order_status

        AnalyticsTracker2.instance.logEvent(
            "active_order_tap_detail",
            AnalyticsTracker2.EventParams().apply {
                // Unlike the other events, a JSONException here is dropped without logging.
                try {
                    put("source", orderStatus)
                } catch (e: JSONException) {
                    // Ignore
                }
            }
        )

        orderDetailLauncher.launch(model.orderId)
    }

    /**
     * Applies only to TOP-payment orders. It returns without logging when the buyer has no phone
     * number.
     */
    override fun onReminderClick(model: OrdersModel) {
        if (model.paymentMethod != PaymentMethod.TOP.name) return
        val phone = model.user?.phone ?: return
        // When storeSession has no store model, the store name falls back to an empty string.
        val message = OrderActionHelper.buildTopReminderMessage(
            requireContext(), model, storeSession.getStoreModel()?.storeName ?: ""
        )
        // The phone and the reminder text fill the WhatsApp template, and the resulting string is
        // handed to openUri.
        val whatsappUrl = resources.getString(R.string.whatsapp_standard_template, phone, message)

        AnalyticsTracker2.instance.logEvent(
            "order_tracking_remind_customer",
            AnalyticsTracker2.EventParams().apply {
                try {
                    put("buyer_id", model.user?.userId ?: "")
                    put("payment_method", "top")
                    // The due state comes from the helper here, while the confirm dialogs further
                    // down derive it inline from topDueDays.
                    put("payment_due_date_status", OrderActionHelper.getTopDueState(model))
                    put("order_status", model.order_status)
                    put("order_id", model.orderId ?: "")
                } catch (e: JSONException) { Logger.logException(e) }
            }
        )

        OrderActionHelper.openUri(requireContext(), whatsappUrl)
    }

    /**
     * The branches are checked in order and the first match wins: expired pickup, then ACCEPTED,
     * then DELIVERED with active payment, then the helper's action dialog. For example, a
     * DELIVERED BNPL order without bnplDetails is not payment-active, so it falls through to the
     * dialog.
     */
    override fun onActionClick(model: OrdersModel) {
        // For an expired pickup, this opens the waybill change dialog and returns. A successful
        // change reloads the list.
        if (model.isPickupExpired) {
            activity?.supportFragmentManager?.let {
                val builder = ChangeOrderAwbDialog.Builder()
                builder.fragmentManager = it
                builder.orderId = model.orderId.toString()
                builder.awb = model.shipment?.courierWaybillId.toString()
                builder.resultListener = { success ->
                    model.orderId?.let {
                        // adapter is lateinit, and this check keeps the callback from touching it
                        // before onViewCreated has assigned it.
                        if (success && this::adapter.isInitialized) adapter.refresh()
                    }
                }
                builder.show()
            }
            return
        }

        // For an accepted order, this messages the buyer on WhatsApp with the store name, the
        // rupiah-formatted total and an order link built from the store link and orderId.
        val isAccepted = model.order_status == OrderStatus.ACCEPTED.name

        if (isAccepted) {
            val message = resources.getString(
                R.string.remind_buyer_topay_template,
                viewModel.getStoreName(),
                formatRupiah(model.total_price, true),
                "https://shop.example/${viewModel.getStoreLink()}/order/${model.orderId}"
            )
            // Nothing opens when the fragment is detached or the buyer has no phone number, and
            // this branch logs no event.
            context?.let {
                model.user?.phone?.let { buyerPhone ->
                    openWhatsApp(context = it, phoneNumber = buyerPhone, message = message)
                }
            }
            return
        }

        val isDelivered = model.order_status == OrderStatus.DELIVERED.name
        // PAYMENT orders always count as payment-active. BNPL orders count only when bnplDetails
        // is non-null.
        val isPaymentActive =
            model.paymentMethod == PaymentMethod.PAYMENT.name ||
                    (model.paymentMethod == PaymentMethod.BNPL.name &&
                            model.bnplDetails != null)

        if (isDelivered && isPaymentActive) {
            var message = resources.getString(
                R.string.remind_buyer_to_confirm_template,
                viewModel.getStoreName(),
                "https://shop.example/${viewModel.getStoreLink()}/order/${model.orderId}",
                viewModel.getStoreName()
            )
            // The BNPL template replaces the default message and takes its arguments in a
            // different order, starting with the buyer's name.
            if (model.paymentMethod == PaymentMethod.BNPL.name && model.bnplDetails != null) {
                message = resources.getString(
                    R.string.remind_buyer_to_confirm_template_bnpl,
                    model.user?.name,
                    viewModel.getStoreName(),
                    "https://shop.example/${viewModel.getStoreLink()}/order/${model.orderId}"
                )
            }
            // This flag uses the same test as the BNPL replacement above, so the event's is_bnpl
            // matches the template that was chosen.
            val isBnplBuyA2A =
                model.paymentMethod == PaymentMethod.BNPL.name && model.bnplDetails != null
            AnalyticsTracker2.instance.logEvent(
                "order_status_remind_buyer",
                AnalyticsTracker2.EventParams().apply {
                    try {
                        put("is_bnpl", isBnplBuyA2A)
                    } catch (e: JSONException) {
                        Logger.logException(e)
                    }
                }
            )
            context?.let {
                model.user?.phone?.let { buyerPhone ->
                    openWhatsApp(context = it, phoneNumber = buyerPhone, message = message)
                }
            }
            return
        }

        // All remaining cases depend on getActionDialogData. A null result means this order has no
        // action, and nothing further happens.
        val amount = model.total_price.toInt()
        val deliveryMethod = model.deliveryType
        val deliveryFee = model.deliveryCost?.toInt()
        val ctx = context ?: return
        val dialogData = OrderActionHelper.getActionDialogData(model) ?: return

        // The tap is logged only when the dialog data names an event. A delivered TOP order logs a
        // fixed payment-received event with TOP fields instead of that name.
        if (!dialogData.eventName.isNullOrBlank()) {
            if (model.paymentMethod == PaymentMethod.TOP.name && model.order_status == OrderStatus.DELIVERED.name) {
                AnalyticsTracker2.instance.logEvent(
                    "active_order_tap_payment_received",
                    AnalyticsTracker2.EventParams().apply {
                        try {
                            put("buyer_id", model.user?.userId ?: "")
                            put("payment_method", "top")
                            put("payment_due_date_status", OrderActionHelper.getTopDueState(model))
                            put("order_status", model.order_status)
                            put("order_id", model.orderId ?: "")
                        } catch (e: JSONException) { Logger.logException(e) }
                    }
                )
            } else {
                val eventName = dialogData.eventName!!
                val isBnblBuyAllBack = OrderActionHelper.isBnplOrder(model)
                AnalyticsTracker2.instance.logEvent(
                    eventName,
                    AnalyticsTracker2.EventParams().apply {
                        try {
                            put("source", "active_order")
                            put("number_of_products", 1)
                            put("quantity", 1)
                            put("gmv", amount)
                            put("delivery_method", deliveryMethod ?: "")
                            put("delivery_fee", deliveryFee ?: 0)
                            put("is_bnpl", isBnblBuyAllBack)
                        } catch (e: JSONException) { Logger.logException(e) }
                    }
                )
            }
        }

        // This handler is given to the dialog's positive slot, together with negativeButtonText.
        // It logs the event, dismisses and may request a review, but it never changes the order
        // status. For TOP orders it records status "fail".
        val negativeAction = { dialog: Dialog ->
            if (!dialogData.negativeButtonEvent.isNullOrBlank()) {
                if (model.paymentMethod == PaymentMethod.TOP.name) {
                    // topDueDays maps to a due-date label: null gives an empty string, 3 gives
                    // "before_due_date", 0 gives "on", and -2 gives "after_due_date".
                    val dueDateStatus = when (val d = model.topDueDays) {
                        null -> ""; else -> when {
                            d > 0 -> "before_due_date"; d == 0 -> "on"; else -> "after_due_date"
                        }
                    }
                    AnalyticsTracker2.instance.logEvent(
                        "active_order_payment_received_confirmed",
                        AnalyticsTracker2.EventParams().apply {
                            try {
                                put("buyer_id", model.user?.userId ?: "")
                                put("payment_method", "top")
                                put("payment_due_date_status", dueDateStatus)
                                put("status", "fail")
                                put("order_id", model.orderId ?: "")
                            } catch (e: JSONException) {
                                Logger.logException(e)
                            }
                        }
                    )
                } else {
                    val event = dialogData.negativeButtonEvent!!
                    val isBnplBuyAllBack =
                        model.paymentMethod == PaymentMethod.BNPL.name && model.bnplDetails != null
                    AnalyticsTracker2.instance.logEvent(
                        event,
                        AnalyticsTracker2.EventParams().apply {
                            try {
                                put("is_bnpl", isBnplBuyAllBack)
                            } catch (e: JSONException) {
                                Logger.logException(e)
                            }
                        }
                    )
                }
            }
            dialog.dismiss()
            requestInAppReview(this)
        }

        // This handler is given to the dialog's negative slot, together with positiveButtonText.
        // It is the only dialog path that calls changeOrderStatus with nextStatus. For TOP orders
        // it records status "success".
        val positiveAction = { dialog: Dialog ->
            if (!dialogData.positiveButtonEvent.isNullOrBlank()) {
                if (model.paymentMethod == PaymentMethod.TOP.name) {
                    val dueDateStatus = when (val d = model.topDueDays) {
                        null -> ""; else -> when {
                            d > 0 -> "before_due_date"; d == 0 -> "on"; else -> "after_due_date"
                        }
                    }
                    AnalyticsTracker2.instance.logEvent(
                        "active_order_payment_received_confirmed",
                        AnalyticsTracker2.EventParams().apply {
                            try {
                                put("buyer_id", model.user?.userId ?: "")
                                put("payment_method", "top")
                                put("payment_due_date_status", dueDateStatus)
                                put("status", "success")
                                put("order_id", model.orderId ?: "")
                            } catch (e: JSONException) {
                                Logger.logException(e)
                            }
                        }
                    )
                } else {
                    val event = dialogData.positiveButtonEvent!!
                    val isBnplBuyAllBack =
                        model.paymentMethod == PaymentMethod.BNPL.name && model.bnplDetails != null
                    AnalyticsTracker2.instance.logEvent(
                        event,
                        AnalyticsTracker2.EventParams().apply {
                            try {
                                put("source", "active_order")
                                put("number_of_products", 1)
                                put("quantity", 1)
                                put("gmv", amount)
                                put("delivery_method", deliveryMethod ?: "")
                                put("delivery_fee", deliveryFee ?: 0)
                                put("is_bnpl", isBnplBuyAllBack)
                            } catch (e: JSONException) {
                                Logger.logException(e)
                            }
                        }
                    )
                }
            }
            viewModel.changeOrderStatus(dialogData.nextStatus.name, model)
            dialog.dismiss()
            requestInAppReview(this)
        }

        // When executeWithoutDialog is set, no dialog appears: the positive event is logged and
        // the status changes at once. This path does not request an in-app review.
        if (dialogData.executeWithoutDialog) {
            if (!dialogData.positiveButtonEvent.isNullOrBlank()) {
                val event = dialogData.positiveButtonEvent!!
                val isBnpl = OrderActionHelper.isBnplOrder(model)
                AnalyticsTracker2.instance.logEvent(
                    event,
                    AnalyticsTracker2.EventParams().apply {
                        try {
                            put("source", "active_order")
                            put("number_of_products", 1)
                            put("quantity", 1)
                            put("gmv", amount)
                            put("delivery_method", deliveryMethod ?: "")
                            put("delivery_fee", deliveryFee ?: 0)
                            put("is_bnpl", isBnpl)
                        } catch (e: JSONException) { Logger.logException(e) }
                    }
                )
            }
            // This passes an extra empty-string argument, which the dialog path's two-argument
            // call does not.
            viewModel.changeOrderStatus(dialogData.nextStatus.name, model, "")
        } else showConfirmDialog(
            ctx, dialogData.title, dialogData.message,
            dialogData.negativeButtonText, dialogData.positiveButtonText,
            onPositive = negativeAction,
            onNegative = positiveAction,
            isOkClickDismiss = false
        )
    }

    /**
     * Registering as a property initializer runs during construction, which the activity result
     * API requires to happen before the fragment is created.
     */
    private val orderDetailLauncher = registerForActivityResult(OrderDetailContract(), OrderFragmentObserver(this, 0))

    /**
     * The input is an orderId. The result is true only for RESULT_OK, and any data in the returned
     * intent is ignored.
     */
    class OrderDetailContract : ActivityResultContract<String, Boolean>() {
        override fun createIntent(context: Context, orderId: String): Intent =
            OrderDetailScreen.newIntent(context, orderId)

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
            resultCode == Activity.RESULT_OK
    }

    enum class SortOrder {
        RECENT_FIRST,
        OLDEST_FIRST
    }

    /**
     * The tab visit is logged on every attach, not once per process.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        AnalyticsTracker2.instance.logSimpleEvent("go_to_order_tab")
    }

    /**
     * Review info is fetched ahead of time only when the store has not yet given a review, so a
     * later requestReview has something to show.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!storeSession.isInAppReviewGiven()) {
            activity?.let { inAppReview.requestReviewInfo(it) }
        } else {
            Logger.log("In App review already given, No dialog shown")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflating into a local val lets the method return a non-null root while the field stays
        // nullable.
        val binding = FragmentOrdersNewBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    /**
     * Dropping the binding releases view references, because the fragment can outlive its view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping to the activity shares filters and refresh events with other users of
        // OrderViewModel in the same activity.
        viewModel = ViewModelProvider(requireActivity())[OrderViewModel::class.java]

        // With a buyer_phone argument, the bank-blocked message and the filter chips are hidden
        // and the error view is shown. Without it, the error view is hidden.
        buyerPhone = arguments?.getString("buyer_phone")
        if (buyerPhone != null) {
            binding?.layoutOrders?.tvBankAccountBlockedMsg?.gone()
            binding?.layoutOrders?.orderFilterLayout?.root?.gone()
            binding?.layoutOrders?.viewError?.show()
        } else {
            binding?.layoutOrders?.viewError?.gone()
        }
        viewModel.orderIdFilter = buyerPhone
        // Clearing orderPages before loadOrders ensures a flow left over from an earlier view is
        // never collected. If loadOrders leaves it null, the safe call below collects nothing.
        viewModel.orderPages = null
        viewModel.loadOrders()

        // With no store or no banks, no blocked check is requested.
        settingsViewModel.checkBankAccountBlocked()

        binding?.layoutOrders?.ordersList?.layoutManager = LinearLayoutManager(requireContext())
        // The adapter is created before the collector and load-state listener that use it.
        adapter = OrdersAdapter(requireContext(), this)
        binding?.layoutOrders?.ordersList?.adapter = adapter

        binding?.appbarOrder?.addOnOffsetChangedListener(OrderAppBarOffsetListener(this))

        // Start loading data
        viewLifecycleOwner.lifecycleScope.launch {
            // orderPages is read once, at launch, so a later reassignment is not collected here.
            // collectLatest abandons the previous submitData when newer paging data arrives.
            viewModel.orderPages?.collectLatest { pagingData ->
                pagingData?.let { adapter.submitData(it) }
            }
        }

        // Handle UI updates
        adapter.addLoadStateListener { loadState ->
            val loadRefState = loadState.source.refresh

            // The empty view shows only when refresh has finished, append has reached the end and
            // the adapter has no items. While refresh is still Loading, the list stays visible
            // even if it is empty.
            if (loadRefState is LoadState.NotLoading &&
                loadState.append.endOfPaginationReached &&
                adapter.itemCount < 1
            ) {
                // Show empty state
                binding?.layoutOrders?.ordersList?.visibility = View.INVISIBLE
                binding?.layoutOrders?.emptyOrdersView?.visibility = View.VISIBLE
            } else {
                // Show loaded state
                binding?.layoutOrders?.ordersList?.visibility = View.VISIBLE
                binding?.layoutOrders?.emptyOrdersView?.visibility = View.INVISIBLE
            }


            // The sort controls and the argument filter are tied to whether any items have loaded.
            if (adapter.snapshot().items.isNotEmpty()) {
                // Apply the status filter passed in the arguments once
                if (!this.filterApplied && orderFilter != null) {
                    this.filterApplied = true
                    // The argument text is matched against lowercased status names. For example,
                    // "in_delivery" selects IN_DELIVERY. Any other text leaves the status filter
                    // unchanged, but the flag has already been set.
                    if (OrderStatus.ACTIVE_ORDER.name.lowercase() == orderFilter)
                        viewModel.setStatusFilter(OrderStatus.ACTIVE_ORDER.name)
                    else if (OrderStatus.PENDING.name.lowercase() == orderFilter)
                        viewModel.setStatusFilter(OrderStatus.PENDING.name)
                    else if (OrderStatus.ACCEPTED.name.lowercase() == orderFilter)
                        viewModel.setStatusFilter(OrderStatus.ACCEPTED.name)
                    else if (OrderStatus.IN_PROCESS.name.lowercase() == orderFilter)
                        viewModel.setStatusFilter(OrderStatus.IN_PROCESS.name)
                    else if (OrderStatus.IN_DELIVERY.name.lowercase() == orderFilter)
                        viewModel.setStatusFilter(OrderStatus.IN_DELIVERY.name)
                    else if (OrderStatus.READY_TO_PICKUP.name.lowercase() == orderFilter)
                        viewModel.setStatusFilter(OrderStatus.READY_TO_PICKUP.name)
                    else if (OrderStatus.DELIVERED.name.lowercase() == orderFilter)
                        viewModel.setStatusFilter(OrderStatus.DELIVERED.name)
                    else if (OrderStatus.REJECTED.name.lowercase() == orderFilter)
                        viewModel.setStatusFilter(OrderStatus.REJECTED.name)
                    else if (OrderStatus.CANCELED.name.lowercase() == orderFilter)
                        viewModel.setStatusFilter(OrderStatus.CANCELED.name)
                }
                // The label shows the recent-order string for RECENT_FIRST and the oldest-order
                // string otherwise.
                binding?.layoutOrders?.sortingValue?.text =
                    if (sortOrder == SortOrder.RECENT_FIRST) resources.getString(R.string.recent_order) else resources.getString(
                        R.string.oldest_order
                    )
                binding?.layoutOrders?.sortingOptions?.setOnClickListener(OrderFragmentClickListener(this, 3))

                binding?.layoutOrders?.sortingValueLabel?.show()
                binding?.layoutOrders?.sortingValue?.show()
                binding?.layoutOrders?.sortingDropdown?.show()
            }
            // NO Orders were loaded
            else {
                // With no loaded items, the sort label, value and dropdown are hidden.
                binding?.layoutOrders?.sortingValueLabel?.gone()
                binding?.layoutOrders?.sortingValue?.gone()
                binding?.layoutOrders?.sortingDropdown?.gone()
            }
        }

        // Collection runs only while the view is at least STARTED. A true event reloads the paging
        // data and scrolls back to the first row.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.refreshEvents.collect { needsRefresh ->
                if (needsRefresh) {
                    adapter.refresh()
                    binding?.layoutOrders?.ordersList?.scrollToPosition(0)
                }
            }
        }
        // All these observers are bound to the view lifecycle, so they stop at onDestroyView. Each
        // OrderFragmentObserver gets its own integer code.
        viewModel.statusFilter.observe(viewLifecycleOwner, OrderStatusFilterObserver(this, view))
        viewModel.searchQuery.observe(viewLifecycleOwner, OrderFragmentObserver(this, 1))
        viewModel.dateFilter.observe(viewLifecycleOwner, OrderFragmentObserver(this, 2))
        viewModel.orderStatus.observe(viewLifecycleOwner, OrderFragmentObserver(this, 3))
        viewModel.loading.observe(viewLifecycleOwner, OrderFragmentObserver(this, 4))
        settingsViewModel.refreshing.observe(viewLifecycleOwner, OrderFragmentObserver(this, 5))
        binding?.layoutHomepageTop?.shareWhatsappButton?.setOnClickListener(
            OrderFragmentClickListener(
                this, 1
            )
        )
        viewModel.store.observe(viewLifecycleOwner, OrderFragmentObserver(this, 6))
        binding?.layoutOrders?.ivCloseError?.setOnClickListener(OrderFragmentClickListener(this, 2))
        arguments?.get("order_filter")
        // When the argument is missing, toString on null yields "null". That text matches no
        // status name, so no filter is set. The listener only fires after this line has run.
        orderFilter = arguments?.get("order_filter").toString().lowercase()
        // One handler instance serves all five filter chips.
        val listener = OrderFilterChangeHandler(this)
        binding?.layoutOrders?.orderFilterLayout?.filterDialog?.setOnClickListener(
            OrderFragmentClickListener(
                this, 0
            )
        )
        binding?.layoutOrders?.orderFilterLayout?.filterOrdersAll?.setOnCheckedChangeListener(listener)
        binding?.layoutOrders?.orderFilterLayout?.filterNewOrders?.setOnCheckedChangeListener(listener)
        binding?.layoutOrders?.orderFilterLayout?.filterSent?.setOnCheckedChangeListener(listener)
        binding?.layoutOrders?.orderFilterLayout?.filterFinished?.setOnCheckedChangeListener(listener)
        binding?.layoutOrders?.orderFilterLayout?.filterCancelled?.setOnCheckedChangeListener(listener)

    }

    /**
     * If the store has not given review then request the review from in-app
     */
    fun requestInAppReview(orderFragment: OrderFragment) {
        // Works on the fragment passed in rather than on this. It shows nothing when a review was
        // already given or the fragment has no activity.
        if (!orderFragment.storeSession.isInAppReviewGiven()) {
            orderFragment.activity?.let { act ->
                orderFragment.inAppReview.requestReview(
                    act,
                    InAppReviewCallback(orderFragment)
                )
            }
        }
    }
}
