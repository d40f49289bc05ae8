/*
 * Handles checked changes for two order screens, and the kind set by the constructor picks which
 * one: 5 is the order filter fragment and 6 is the order list fragment. Both cases ignore changes
 * that were not made by a press. Kind 5 sets or clears the POS transaction type. Kind 6 logs a
 * quick-filter analytics event, sets the view model's status filter, refreshes the adapter and
 * scrolls the list back to the top.
 */
package app.complaints

import android.widget.CompoundButton
import app.analytics.AnalyticsTracker2
import app.orders.OrderFilterFragment
import com.seldeno.android.models.OrderStatusApi
import com.seldeno.android.models.OrderTransactionTypes
import com.seldeno.android.ui.orders.OrderFragment
import com.tokoko.and.R
import org.json.JSONException

/**
 * The checked-change cases of the order screens, moved here from CheckedChangeHandler (which
 * keeps those of the other screens).
 */
class OrderFilterChangeHandler private constructor(
    val kind: Int,
    val target: Any,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            5 -> {
                val fragment = target as OrderFilterFragment
                if (button.isPressed) {
                    // Checking the box sets the POS type and unchecking it sets null; only the
                    // fragment's field changes here.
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
                    // The analytics value is an empty string for an unknown chip id, while the
                    // filter below gets null for the same id.
                    val orderStatus = when (button.id) {
                        R.id.filter_cancelled -> OrderStatusApi.CANCELED_ORDERS.name
                        R.id.filter_finished -> OrderStatusApi.FINISHED_ORDERS.name
                        R.id.filter_new_orders -> OrderStatusApi.NEW_ORDERS.name
                        R.id.filter_sent -> OrderStatusApi.SENT_ORDERS.name
                        else -> ""
                    }
                    val properties = AnalyticsTracker2.EventParams()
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
                    viewModel.setStatusFilter(status)
                    // The adapter is refreshed after the filter is set, so the reload reads the
                    // new status.
                    fragment.adapter.refresh()
                    // The list goes back to its first row one second after the reload starts.
                    val content = fragment.binding?.layoutOrders
                    val recyclerView = content?.ordersList
                    // If the binding or its list is null, no scroll is posted.
                    recyclerView?.postDelayed({ recyclerView.smoothScrollToPosition(0) }, 1000L)
                }
            }
        }
    }

    /**
     * Each constructor fixes the kind, so the cast of target in onCheckedChanged matches the
     * screen that was passed in.
     */
    constructor(fragment: OrderFilterFragment) : this(5, fragment)
    constructor(fragment: OrderFragment) : this(6, fragment)
}
