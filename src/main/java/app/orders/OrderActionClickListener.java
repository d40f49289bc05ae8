/*
 * Routes taps on an order row's action buttons to the adapter's listener, passing the order the
 * row was built for. The kind chosen at construction picks the callback: 0 is details, 1 is edit,
 * 2 is cancel, and any other value is delete, so one class serves all four buttons.
 */
package app.orders;

import android.view.View;

import com.seldeno.android.models.OrdersModel;

import kotlin.jvm.internal.Intrinsics;

public final class OrderActionClickListener implements View.OnClickListener {

    public final int kind;
    public final OrdersAdapter owner;
    /**
     * Fixed at construction, so every tap on this listener reports the same order instance.
     */
    public final OrdersModel order;

    public OrderActionClickListener(OrdersAdapter ownerAdapter, OrdersModel order, int defaultIntValue) {
        this.kind = defaultIntValue;
        this.owner = ownerAdapter;
        this.order = order;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                OrdersAdapter ownerAdapter = this.owner;
                OrdersModel order = this.order;
                // Both checks throw NullPointerException on a null adapter or order before any
                // listener is called.
                Intrinsics.checkNotNullParameter(ownerAdapter, "this$0");
                Intrinsics.checkNotNullParameter(order, "$order");
                ownerAdapter.listener.onOrderDetails(order);
                return;
            }
            case 1: {
                OrdersAdapter ownerAdapter = this.owner;
                OrdersModel order = this.order;
                Intrinsics.checkNotNullParameter(ownerAdapter, "this$0");
                Intrinsics.checkNotNullParameter(order, "$order");
                ownerAdapter.listener.onOrderEdit(order);
                return;
            }
            case 2: {
                OrdersAdapter ownerAdapter = this.owner;
                OrdersModel order = this.order;
                Intrinsics.checkNotNullParameter(ownerAdapter, "this$0");
                Intrinsics.checkNotNullParameter(order, "$order");
                ownerAdapter.listener.onOrderCancel(order);
                return;
            }
            // Any kind above 2, not just 3, ends up here and deletes.
            default: {
                OrdersAdapter ownerAdapter = this.owner;
                OrdersModel order = this.order;
                Intrinsics.checkNotNullParameter(ownerAdapter, "this$0");
                Intrinsics.checkNotNullParameter(order, "$order");
                ownerAdapter.listener.onOrderDelete(order);
                return;
            }
        }
    }
}
