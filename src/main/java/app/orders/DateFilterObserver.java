/*
 * Feeds picked dates into the order filter sheet. Each instance handles one date: kind 0 writes
 * the start date and any other kind writes the end date. Each write is followed by a label
 * refresh, so the sheet shows the new value.
 */
package app.orders;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class DateFilterObserver implements Observer {

    public final int kind;
    public final OrderFilterFragment fragment;

    public DateFilterObserver(OrderFilterFragment fragment, int defaultIntValue) {
        this.kind = defaultIntValue;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                OrderFilterFragment fragment = this.fragment;
                Long it = (Long) obj;
                int num = OrderFilterFragment.UNSET;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The value is stored as given, so a null emission clears this bound before the
                // labels are redrawn.
                fragment.startDate = it;
                fragment.updateDateLabels();
                return;
            default:
                OrderFilterFragment fragment2 = this.fragment;
                Long it2 = (Long) obj;
                int num2 = OrderFilterFragment.UNSET;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                fragment2.endDate = it2;
                fragment2.updateDateLabels();
                return;
        }
    }
}
