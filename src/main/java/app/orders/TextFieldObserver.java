/*
 * Observes three filter values for an OrderFilterFragment. Depending on kind, each new String is
 * stored as the fragment's orderStatus (0), deliveryType (1) or transactionType (any other kind),
 * and applyFilterSelections is then called so the selections are refreshed from those fields. The
 * view passed in is only checked for null.
 */
package app.orders;

import android.view.View;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class TextFieldObserver implements Observer {
    public final OrderFilterFragment fragment;
    public final View view;
    public final int kind;

    @Override
    public final void onChanged(Object object) {
        switch (this.kind) {
            case 0: {
                OrderFilterFragment this_ = this.fragment;
                View view = this.view;
                // A null emission is stored as is: the cast to String accepts null, so the field
                // is cleared, not skipped.
                String status = (String) object;
                int n = OrderFilterFragment.UNSET;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                Intrinsics.checkNotNullParameter(view, "$view");
                this_.orderStatus = status;
                // Called after the assignment so the refresh sees the new value.
                this_.applyFilterSelections();
                return;
            }
            case 1: {
                OrderFilterFragment this_ = this.fragment;
                View view = this.view;
                String string = (String) object;
                int n = OrderFilterFragment.UNSET;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                Intrinsics.checkNotNullParameter(view, "$view");
                this_.deliveryType = string;
                this_.applyFilterSelections();
                return;
            }
            default: {
                OrderFilterFragment orderFilterFragment = this.fragment;
                View view = this.view;
                String type = (String) object;
                int n = OrderFilterFragment.UNSET;
                Intrinsics.checkNotNullParameter(orderFilterFragment, "this$0");
                Intrinsics.checkNotNullParameter(view, "$view");
                orderFilterFragment.transactionType = type;
                orderFilterFragment.applyFilterSelections();
                return;
            }
        }
    }

    public TextFieldObserver(OrderFilterFragment orderFilterFragment, View view, int n) {
        this.kind = n;
        this.fragment = orderFilterFragment;
        this.view = view;
    }
}
