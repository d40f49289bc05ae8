/*
 * Shows the orders screen's collapsed title only while its app bar is fully collapsed. As an
 * AppBarLayout offset listener, it compares the size of each new offset with the bar's total
 * scroll range and shows or hides collapsedTitle to match.
 */
package app.orders;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.appbar.AppBarLayout;
import com.seldeno.android.ui.orders.OrderFragment;
import com.seldeno.android.utils.ExtensionKt;

import databinding.FragmentOrdersNewBinding;
import databinding.OrdersContentBinding;
import kotlin.jvm.internal.Intrinsics;

public final class OrderAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * The fragment whose binding is read on every offset change; the handler throws if it is null.
     */
    public final OrderFragment fragment;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        OrderFragment orderFragment = this.fragment;
        int i2 = OrderFragment.INITIAL_POSITION;
        Intrinsics.checkNotNullParameter(orderFragment, "this$0");
        // The offset runs from 0 when expanded down to minus this range when collapsed. With a
        // range of 300, an offset of -300 shows the title and -120 hides it. A range of 0 counts
        // every offset as collapsed.
        int collapsingToolbarMaxHeight = appBarLayout.getTotalScrollRange();
        if (Math.abs(i) >= collapsingToolbarMaxHeight) {
            // Any null link in this chain, such as a binding not yet set, makes the offset change
            // do nothing.
            FragmentOrdersNewBinding invoiceListWithTopBinding = orderFragment.binding;
            if (invoiceListWithTopBinding != null) {
                OrdersContentBinding appBarBinding = invoiceListWithTopBinding.layoutOrders;
                if (appBarBinding != null) {
                    AppCompatTextView appCompatTextView = appBarBinding.collapsedTitle;
                    if (appCompatTextView != null) {
                        ExtensionKt.show(appCompatTextView);
                    }
                }
            }
        } else {
            FragmentOrdersNewBinding invoiceListWithTopBinding2 = orderFragment.binding;
            if (invoiceListWithTopBinding2 != null) {
                OrdersContentBinding appBarBinding2 = invoiceListWithTopBinding2.layoutOrders;
                if (appBarBinding2 != null) {
                    AppCompatTextView appCompatTextView2 = appBarBinding2.collapsedTitle;
                    if (appCompatTextView2 != null) {
                        ExtensionKt.gone(appCompatTextView2);
                    }
                }
            }
        }
    }

    public OrderAppBarOffsetListener(OrderFragment orderFragment) {
        this.fragment = orderFragment;
    }
}
