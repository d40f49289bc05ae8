/*
 * Turns radio-group selections on the order and complaint filter sheets into filter strings stored
 * on the owning fragment. Kind 0 sets the order status, kind 1 the delivery type, and kind 2 the
 * complaint status; kind 2 comes only from the one-argument constructor. Each stored value is an
 * enum constant's name, or null when the checked id matches no known button, which leaves that
 * filter unset until the fragment reads it.
 */
package app.orders;

import android.widget.RadioGroup;

import com.tokoko.and.R;
import com.seldeno.android.models.ComplaintStatus;
import com.seldeno.android.models.DeliveryTypes;
import com.seldeno.android.models.OrderStatusApi;

import app.complaints.ComplaintFilterFragment;

import kotlin.jvm.internal.Intrinsics;

public final class OrderFilterCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final int kind;
    /**
     * Typed as Object so one field can hold either fragment; each branch casts it back to the type
     * its kind expects.
     */
    public final Object owner;

    public OrderFilterCheckedListener(ComplaintFilterFragment fragment) {
        this.kind = 2;
        this.owner = fragment;
    }

    /**
     * Pass only 0 or 1 here: any other value reaches the default branch, where casting this
     * OrderFilterFragment to ComplaintFilterFragment throws ClassCastException.
     */
    public OrderFilterCheckedListener(OrderFilterFragment fragment, int defaultIntValue) {
        this.kind = defaultIntValue;
        this.owner = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (this.kind) {
            case 0:
                OrderFilterFragment orderFilterFragment = (OrderFilterFragment) this.owner;
                int num = OrderFilterFragment.UNSET;
                Intrinsics.checkNotNullParameter(orderFilterFragment, "this$0");
                // Starts null so an unmatched id, such as the -1 RadioGroup reports after
                // clearCheck, clears the status. Checking filter_sent, for example, stores
                // "SENT_ORDERS".
                String str = null;
                if (checkedId == R.id.filter_new_orders) {
                    str = OrderStatusApi.NEW_ORDERS.name();
                } else if (checkedId == R.id.filter_finished) {
                    str = OrderStatusApi.FINISHED_ORDERS.name();
                } else if (checkedId == R.id.filter_sent) {
                    str = OrderStatusApi.SENT_ORDERS.name();
                } else if (checkedId == R.id.filter_cancelled) {
                    str = OrderStatusApi.CANCELED_ORDERS.name();
                }
                orderFilterFragment.orderStatus = str;
                return;
            case 1:
                OrderFilterFragment orderFilterFragment2 = (OrderFilterFragment) this.owner;
                int num2 = OrderFilterFragment.UNSET;
                Intrinsics.checkNotNullParameter(orderFilterFragment2, "this$0");
                // Only two delivery buttons are recognized; any other id stores null.
                String str2 = null;
                if (checkedId == R.id.filter_delivery) {
                    str2 = DeliveryTypes.DELIVERY.name();
                } else if (checkedId == R.id.filter_pickup) {
                    str2 = DeliveryTypes.PICK_UP.name();
                }
                orderFilterFragment2.deliveryType = str2;
                return;
            default:
                ComplaintFilterFragment complaintFilterFragment = (ComplaintFilterFragment) this.owner;
                int num3 = ComplaintFilterFragment.UNSET;
                Intrinsics.checkNotNullParameter(complaintFilterFragment, "this$0");
                String str3 = null;
                if (checkedId == R.id.filter_new_complaints) {
                    str3 = ComplaintStatus.RAISED.name();
                } else if (checkedId == R.id.filter_processed) {
                    str3 = ComplaintStatus.ACCEPTED.name();
                } else if (checkedId == R.id.filter_rejected) {
                    str3 = ComplaintStatus.REJECTED.name();
                } else if (checkedId == R.id.filter_done) {
                    str3 = ComplaintStatus.REPLACED.name();
                }
                complaintFilterFragment.complaintStatus = str3;
                return;
        }
    }
}
