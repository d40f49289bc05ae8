/*
 * Handles taps on the product prices screen, with the mode fixed at construction choosing the
 * action. Mode 0 appends an empty wholesale price row to the activity's adapter and announces that
 * one insertion. Mode 1 switches the discount type to flat, and any other mode switches it to
 * percentage. Both discount branches store the type on the activity, give the chosen type button
 * primary styling and the other grey styling, then pass the type name to the adapter and redraw
 * every row.
 */
package product.prices.listeners;

import android.view.View;

import app.analytics.AnalyticsTracker2;
import com.seldeno.android.models.DiscountType;
import com.seldeno.android.ui.product.prices.ProductPricesActivity;
import com.seldeno.android.utils.ExtensionKt;

import app.ui.binding.ProductPricesBinding;
import app.seller.WholesalePriceWithDiscount;

public final class PricesClickListener implements View.OnClickListener {

    private static final int PLUS = 0;
    private static final int FLAT = 1;

    public final int mode;
    public final ProductPricesActivity activity;

    public PricesClickListener(ProductPricesActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        switch (mode) {
            case PLUS: {
                AnalyticsTracker2.instance.logSimpleEvent("wholesale_price_tap_add");
                WholesalePriceAdapter pricesAdapter = activity.pricesAdapter;
                pricesAdapter.wholesalePrices.add(new WholesalePriceWithDiscount(null, null, null, null));
                // After the add, size() - 1 is the new row's index, so a list of 3 rows grows to 4
                // and index 3 is reported.
                pricesAdapter.notifyItemInserted(pricesAdapter.wholesalePrices.size() - 1);
                return;
            }
            case FLAT: {
                // The same enum value is kept on the activity and in the local variable used for
                // the adapter below.
                DiscountType type = activity.discountType = DiscountType.FLAT;

                ProductPricesBinding binding = activity.binding;
                ExtensionKt.setGreyStyle(binding.wholesaleTypePerc);
                ExtensionKt.setPrimaryStyle(activity.binding.wholesaleTypeFlat);

                WholesalePriceAdapter pricesAdapter = activity.pricesAdapter;
                // The adapter stores the enum's name string, such as "FLAT", not the enum
                // constant.
                pricesAdapter.discountType = type.name();
                // A full refresh rebinds all existing rows instead of notifying one item.
                pricesAdapter.notifyDataSetChanged();
                return;
            }
            // Any mode other than 0 or 1 lands here, so an unexpected value selects percentage.
            default: {
                DiscountType type = activity.discountType = DiscountType.PERCENTAGE;

                ProductPricesBinding binding = activity.binding;
                ExtensionKt.setGreyStyle(binding.wholesaleTypeFlat);
                ExtensionKt.setPrimaryStyle(activity.binding.wholesaleTypePerc);

                WholesalePriceAdapter pricesAdapter = activity.pricesAdapter;
                pricesAdapter.discountType = type.name();
                pricesAdapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
