/*
 * Handles a tooltip's confirm tap by recording a flag in the store session and dismissing the
 * tooltip. Mode 0 sets the first tooltip key to TRUE. Any other mode sets the second key to TRUE.
 * Then, if the wholesale price list has at least one child view, it opens a third tooltip layout
 * anchored to the first child. Both dialog callbacks use the same shared default listener.
 */
package product.prices.listeners;

import android.view.View;
import android.view.ViewGroup;

import com.tokoko.and.R;
import com.seldeno.android.ui.product.prices.ProductPricesActivity;
import com.seldeno.android.utils.Utility;

import app.callbacks.StoreSession;
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

public final class TooltipClickListener implements View.OnClickListener {

    private static final int GOT_IT = 0;

    public final int mode;
    public final ProductPricesActivity activity;
    public final SimpleTooltip simpleTooltip;

    public TooltipClickListener(ProductPricesActivity activity, SimpleTooltip simpleTooltip, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.simpleTooltip = simpleTooltip;
    }

    @Override
    public final void onClick(View it) {
        switch (mode) {
            case GOT_IT: {
                StoreSession session = activity.getStoreSession();
                session.put(session.firstTooltipKey, Boolean.TRUE);
                // The flag is stored before dismissal, so it is set even if dismissal does nothing
                // further.
                simpleTooltip.dismiss();
                return;
            }
            default: {
                StoreSession session = activity.getStoreSession();
                session.put(session.secondTooltipKey, Boolean.TRUE);
                simpleTooltip.dismiss();
                ViewGroup pricesList = activity.binding.wholesalePricesRv;
                // With no child views there is nothing to anchor to, so the third tooltip is
                // skipped.
                if (pricesList.getChildCount() > 0) {
                    Utility utility = new Utility();
                    ViewGroup anchorParent = activity.binding.wholesalePricesRv;
                    View anchor = anchorParent.getChildAt(0);
                    // getChildAt returns null for a missing index, and this turns that case into
                    // an exception that reports index 0 and the current child count.
                    if (anchor == null) {
                        throw new IndexOutOfBoundsException("Index: 0, Size: " + anchorParent.getChildCount());
                    }
                    utility.showAnchoredDialog(R.layout.layout_wholesale_tooltip_three, anchor,
                            activity, activity, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, Boolean.TRUE,
                            -7829368, null, Boolean.FALSE, 1, null,
                            WholesaleTooltipDefaultListener.INSTANCE, WholesaleTooltipDefaultListener.INSTANCE);
                }
                return;
            }
        }
    }
}
