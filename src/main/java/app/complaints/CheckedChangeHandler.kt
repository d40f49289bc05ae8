package app.complaints

import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.kyc.OrderListRunnable
import com.tokoko.and.R
import com.seldeno.android.api.models.CategoryResponseItem
import com.seldeno.android.models.ComplaintStatus
import com.seldeno.android.models.DiscountType
import com.seldeno.android.models.OrderStatusApi
import com.seldeno.android.models.OrderTransactionTypes
import com.seldeno.android.ui.customer_complaints.ComplaintsActivity
import com.seldeno.android.ui.marketing.coupons.CouponDetailActivity
import com.seldeno.android.ui.orders.OrderFragment
import com.seldeno.android.ui.product.prices.ProductPricesActivity
import com.seldeno.android.utils.Utility
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.setGreyStyle
import com.seldeno.android.utils.setPrimaryStyle
import com.seldeno.android.utils.show
import app.analytics.AnalyticsTracker2
import app.withdrawal.WithdrawalFragment
import app.orders.OrderFilterFragment
import org.json.JSONException
import app.ui.binding.ContentBinding
import app.product.FilterBottomSheetFragment
import binding.OrdersContentBinding
import product.prices.listeners.WholesaleTooltipDefaultListener
import product.prices.listeners.WholesaleTooltipListener

/**
 * Handles checked-change events for the screen selected by [kind].
 */
class CheckedChangeHandler private constructor(
    val kind: Int,
    val target: Any,
) : CompoundButton.OnCheckedChangeListener {

    /**
     * kind is fixed by the constructor that built this handler, so each branch's cast of target
     * matches its type.
     */
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val activity = target as ComplaintsActivity
                // Programmatic setChecked calls do not normally set the pressed state, so only
                // user taps change the filter.
                if (button.isPressed) {
                    val viewModel = activity.viewModel
                    // Any other button id maps to null, and null is passed to filterByStatus.
                    val status = when (button.id) {
                        R.id.filter_complaints_done -> ComplaintStatus.REPLACED.name
                        R.id.filter_complaints_new -> ComplaintStatus.RAISED.name
                        R.id.filter_complaints_processed -> ComplaintStatus.ACCEPTED.name
                        R.id.filter_complaints_rejected -> ComplaintStatus.REJECTED.name
                        else -> null
                    }
                    viewModel.filterByStatus(status)
                }
            }
            // There is no isPressed guard here, so programmatic changes also update and persist
            // the coupon.
            4 -> {
                val activity = target as CouponDetailActivity
                val viewModel = activity.viewModel
                val coupon = viewModel.coupon.d()
                coupon?.isActive = isChecked
                // updateCoupon runs even when the coupon value is null.
                viewModel.updateCoupon()
                if (isChecked) {
                    activity.binding.couponStatus.text = "Aktif"
                    activity.binding.couponStatus.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.colorPrimary))
                } else {
                    activity.binding.couponStatus.text = "Tidak Aktif"
                    activity.binding.couponStatus.setTextColor(androidx.core.content.ContextCompat.getColor(activity, R.color.red))
                }
            }
            5 -> {
                val fragment = target as OrderFilterFragment
                if (button.isPressed) {
                    // Checked restricts the filter to POS; unchecked clears it to null.
                    if (isChecked) {
                        fragment.transactionType = OrderTransactionTypes.POS.name
                    } else {
                        fragment.transactionType = null
                    }
                }
            }
            6 -> {
                val fragment = target as OrderFragment
                if (button.isPressed) {
                    // Unknown ids are tracked as an empty string but filtered with null below.
                    val orderStatus = when (button.id) {
                        R.id.filter_cancelled -> OrderStatusApi.CANCELED_ORDERS.name
                        R.id.filter_finished -> OrderStatusApi.FINISHED_ORDERS.name
                        R.id.filter_new_orders -> OrderStatusApi.NEW_ORDERS.name
                        R.id.filter_sent -> OrderStatusApi.SENT_ORDERS.name
                        else -> ""
                    }
                    val properties = AnalyticsTracker2.EventParams()
                    // A failure building the properties is reported, and the event is still
                    // tracked.
                    try {
                        properties.put("order_status", orderStatus)
                    } catch (e: JSONException) {
                        timber.log.Timber.e(e)
                    }
                    AnalyticsTracker2.instance.logEvent("order_tap_quick_filter", properties)
                    val viewModel = fragment.viewModel
                    val status = when (button.id) {
                        R.id.filter_cancelled -> OrderStatusApi.CANCELED_ORDERS.name
                        R.id.filter_finished -> OrderStatusApi.FINISHED_ORDERS.name
                        R.id.filter_new_orders -> OrderStatusApi.NEW_ORDERS.name
                        R.id.filter_sent -> OrderStatusApi.SENT_ORDERS.name
                        else -> null
                    }
                    viewModel.filterOrders(status)
                    fragment.pagingAdapter?.h()
                    val content = fragment.binding?.content as OrdersContentBinding?
                    val recyclerView = content?.recyclerView as RecyclerView?
                    recyclerView?.postDelayed(OrderListRunnable(fragment), 1000L)
                }
            }
            7 -> {
                val fragment = target as FilterBottomSheetFragment
                // The tag must be a CategoryResponseItem, or this cast throws.
                val item = button.tag as CategoryResponseItem
                // There is no isPressed guard, so programmatic checks also change the selection.
                if (isChecked) {
                    fragment.selectedCategoryIds.add(item.categoryId ?: "")
                } else {
                    fragment.selectedCategoryIds.remove(item.categoryId)
                }
            }
            8 -> {
                val activity = target as ProductPricesActivity
                if (button.isPressed) {
                    val adapter = activity.pricesAdapter
                    // Every toggle resets the price type to FLAT and restyles the buttons to
                    // match: flat primary, percentage grey.
                    val type = DiscountType.FLAT.name
                    adapter.wholesaleEnabled = isChecked
                    adapter.priceType = type
                    adapter.notifyDataSetChanged()
                    activity.binding.wholesaleTypePerc.setGreyStyle()
                    activity.binding.wholesaleTypeFlat.setPrimaryStyle()
                    // The activity's flag is kept equal to the adapter's wholesaleEnabled.
                    activity.wholesaleEnabled = isChecked
                    if (isChecked) {
                        activity.binding.clWholesalePriceTypeWholesaleOn.show()
                        activity.binding.wholesalePriceTitle.gone()
                        activity.binding.wholesalePriceHint.gone()
                        val preferences = activity.preferences
                        // Show the wholesale tooltip until the preference flag is set
                        if (!preferences.getBoolean(preferences.wholesaleTooltipKey, false)) {
                            val utility = Utility()
                            val anchor = activity.binding.clWholesalePriceTypeWholesaleOn
                            utility.showTooltip(
                                R.layout.layout_wholesale_tooltip_two,
                                anchor,
                                activity,
                                activity,
                                false,
                                false,
                                false,
                                true,
                                -7829368,
                                dismissOnOutsideTouch = false,
                                arrowOrientation = 1,
                                message = null,
                                onConfirm = WholesaleTooltipListener(activity),
                                onDismiss = WholesaleTooltipDefaultListener
                            )
                        }
                    } else {
                        activity.binding.clWholesalePriceTypeWholesaleOn.gone()
                        activity.binding.wholesalePriceTitle.show()
                        activity.binding.wholesalePriceHint.show()
                    }
                }
            }
            else -> {
                // This branch covers kind 9, and any other kind would also land here.
                val fragment = target as WithdrawalFragment
                if (button.isPressed) {
                    val amountInput = fragment.binding?.amountInput
                    if (amountInput != null) {
                        // Checked fills the input with the current balance; unchecked clears it
                        // with null.
                        var amount: String? = fragment.viewModel.balance.d().toString()
                        if (!isChecked) {
                            amount = null
                        }
                        amountInput.setText(amount)
                    }
                }
            }
        }
    }

    /**
     * Each constructor pairs a kind with its target type, which keeps the casts in
     * onCheckedChanged valid.
     */
    constructor(activity: ComplaintsActivity) : this(0, activity)
    constructor(activity: CouponDetailActivity) : this(4, activity)
    constructor(fragment: OrderFilterFragment) : this(5, fragment)
    constructor(fragment: OrderFragment) : this(6, fragment)
    constructor(fragment: FilterBottomSheetFragment) : this(7, fragment)
    constructor(activity: ProductPricesActivity) : this(8, activity)
    constructor(fragment: WithdrawalFragment) : this(9, fragment)
}
