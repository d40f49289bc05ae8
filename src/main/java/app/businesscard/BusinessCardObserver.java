/*
 * Pushes LiveData values from the business card fragment into its template pager adapter, chosen
 * by kind: 0 expects StoreData, and any other kind expects a list of business cards. Both branches
 * throw when the fragment's adapter is not yet assigned, so a value arriving before adapter
 * creation fails.
 */
package app.businesscard;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import app.marketing.TemplatePagerAdapter;

import com.seldeno.android.ui.marketing.business_card.BusinessCard;

import java.util.List;

public final class BusinessCardObserver implements Observer {
    public final int kind;
    public final BusinessCardFragment screen;

    public BusinessCardObserver(BusinessCardFragment businessCardFragment, int kind) {
        this.kind = kind;
        this.screen = businessCardFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                BusinessCardFragment businessCardFragment = this.screen;
                StoreData storeData = (StoreData) obj;
                int clickAction = BusinessCardFragment.DEFAULT_CLICK_ACTION;
                Intrinsics.checkNotNullParameter(businessCardFragment, "this$0");
                TemplatePagerAdapter templatePagerAdapter = businessCardFragment.adapter;
                if (templatePagerAdapter != null) {
                    // The store data goes into the adapter's extra field, and notifyDataSetChanged
                    // redraws the pages so each card shows the new details.
                    templatePagerAdapter.extra = storeData;
                    templatePagerAdapter.notifyDataSetChanged();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            }
            default: {
                BusinessCardFragment businessCardFragment2 = this.screen;
                List<BusinessCard> list = (List) obj;
                int clickAction = BusinessCardFragment.DEFAULT_CLICK_ACTION;
                Intrinsics.checkNotNullParameter(businessCardFragment2, "this$0");
                // Throws if the emitted list is null.
                Intrinsics.checkNotNullExpressionValue(list, "businessCardsList");
                // The fragment keeps the same list the adapter shows, which lets the share click
                // map the pager index back to a card UID.
                businessCardFragment2.businessCards = list;
                TemplatePagerAdapter templatePagerAdapter2 = businessCardFragment2.adapter;
                if (templatePagerAdapter2 != null) {
                    templatePagerAdapter2.templates = list;
                    templatePagerAdapter2.notifyDataSetChanged();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            }
        }
    }
}
