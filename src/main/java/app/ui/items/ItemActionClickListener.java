/*
 * Serves as the click listener for six unrelated lists: carousel cards, add-on options, two kinds
 * of wholesale price rows, top-customer rows in a dialog, and chat message placeholders. Each
 * constructor fixes the kind along with an owner, an item and a position. onClick casts owner and
 * item back to the types that kind expects before acting. Delete branches log an analytics event,
 * remove the item from the owner's list, notify the adapter and then call the owner's change
 * callback, in that order.
 */
package app.ui.items;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.ListAdapter;

import app.addon.AddOnOptionListAdapter;
import app.analytics.AnalyticsTracker2;
import app.chat2.InputStateHolder;
import app.listener.ImageLoaderListener;
import app.message.Message;
import app.seller.WholesalePriceWithDiscount;
import product.prices.listeners.WholesalePriceAdapter;
import product.prices.listeners.WholesalePriceListAdapter;
import ellavel.CustomersViewModel;

import com.seldeno.android.models.AddOnOption;
import com.seldeno.android.models.CarousalData;
import com.seldeno.android.models.TermsOfPaymentCustomerSelected;
import com.seldeno.android.models.WholesalePrice;
import com.seldeno.android.ui.term_payment.TopCustomersFragment;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;

public final class ItemActionClickListener implements View.OnClickListener {

    /**
     * Set only by the constructors, 0 through 5; kind 5 is handled by the default branch.
     */
    public final int kind;
    /**
     * Stored as Object, so a cast in onClick that does not match the kind would throw
     * ClassCastException; the constructors keep kind, owner and item paired.
     */
    public final Object owner;
    /**
     * For kind 0 this holds the constructor's anonymousCount value; for kind 4 it indexes the
     * customer adapter's current list.
     */
    public final int position;
    /**
     * Holds the card, option, price, dialog or message, matching the kind.
     */
    public final Object item;

    public ItemActionClickListener(CarouselAdapter adapter, CarousalData card, int anonymousCount) {
        this.kind = 0;
        this.owner = adapter;
        this.item = card;
        this.position = anonymousCount;
    }

    public ItemActionClickListener(AddOnOptionListAdapter adapter, AddOnOption option, int position) {
        this.kind = 1;
        this.owner = adapter;
        this.item = option;
        this.position = position;
    }

    public ItemActionClickListener(WholesalePriceAdapter adapter, WholesalePriceWithDiscount price, int position) {
        this.kind = 2;
        this.owner = adapter;
        this.item = price;
        this.position = position;
    }

    public ItemActionClickListener(WholesalePriceListAdapter adapter, WholesalePrice price, int position) {
        this.kind = 3;
        this.owner = adapter;
        this.item = price;
        this.position = position;
    }

    public ItemActionClickListener(TopCustomersFragment fragment, int position, Dialog dialog) {
        this.kind = 4;
        this.owner = fragment;
        this.position = position;
        this.item = dialog;
    }

    public ItemActionClickListener(InputStateHolder holder, Message message, int position) {
        this.kind = 5;
        this.owner = holder;
        this.item = message;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                CarouselAdapter adapter = (CarouselAdapter) this.owner;
                CarousalData item = (CarousalData) this.item;
                int position = this.position;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(item, "$card");
                // The card and the stored number go straight to the carousel's listener with no
                // other work.
                adapter.listener.onItemClick(item, position);
                return;
            case 1:
                AddOnOptionListAdapter adapter2 = (AddOnOptionListAdapter) this.owner;
                AddOnOption option = (AddOnOption) this.item;
                int position2 = this.position;
                Intrinsics.checkNotNullParameter(adapter2, "this$0");
                Intrinsics.checkNotNullParameter(option, "$option");
                // A failed put is swallowed, and the event still goes out.
                AnalyticsTracker2.EventParams params = new AnalyticsTracker2.EventParams();
                try {
                    // Lets the JSONException catch compile; put() does not declare it
                    if (false) {
                        throw (JSONException) null;
                    }
                    params.put("source", "edit product page");
                } catch (JSONException unused) {
                }
                AnalyticsTracker2.instance.logEvent("addon_tap_delete_item", params);
                // Removal is by equality on the option, while the notice uses the stored position,
                // so both must refer to the same row.
                adapter2.options.remove(option);
                adapter2.notifyItemRemoved(position2);
                // Rows after the removed one still hold listeners built with their old positions,
                // and rebinding from position2 onward gives them new ones. getItemCount() already
                // reflects the removal. For example, removing index 1 of 4 rebinds from 1 with a
                // count of 2.
                adapter2.notifyItemRangeChanged(position2, adapter2.getItemCount() - position2);
                // The callback runs last, after the list and the adapter agree on the new
                // contents.
                adapter2.callback.onOptionClick();
                return;
            case 2:
                WholesalePriceAdapter adapter3 = (WholesalePriceAdapter) this.owner;
                WholesalePriceWithDiscount price = (WholesalePriceWithDiscount) this.item;
                int position3 = this.position;
                Intrinsics.checkNotNullParameter(adapter3, "this$0");
                Intrinsics.checkNotNullParameter(price, "$price");
                AnalyticsTracker2.EventParams params2 = new AnalyticsTracker2.EventParams();
                try {
                    if (false) {
                        throw (JSONException) null;
                    }
                    params2.put("source", "wholesale price page");
                } catch (JSONException unused2) {
                }
                // Kinds 2 and 3 log the same event name; only the source parameter tells the
                // wholesale price page from the edit product page.
                AnalyticsTracker2.instance.logEvent("wholesale_price_tap_delete", params2);
                // Removal is by equality, and the notice uses that row's current index, so the
                // two point at the same row.
                int index3 = adapter3.wholesalePrices.indexOf(price);
                adapter3.wholesalePrices.remove(price);
                adapter3.notifyItemRemoved(index3);
                // The change listener hears of the removal only after the adapter has been
                // notified.
                adapter3.changeListener.onChanged();
                return;
            case 3:
                WholesalePriceListAdapter adapter4 = (WholesalePriceListAdapter) this.owner;
                WholesalePrice price2 = (WholesalePrice) this.item;
                int position4 = this.position;
                Intrinsics.checkNotNullParameter(adapter4, "this$0");
                Intrinsics.checkNotNullParameter(price2, "$price");
                AnalyticsTracker2.EventParams params3 = new AnalyticsTracker2.EventParams();
                try {
                    if (false) {
                        throw (JSONException) null;
                    }
                    params3.put("source", "edit product page");
                } catch (JSONException unused3) {
                }
                AnalyticsTracker2.instance.logEvent("wholesale_price_tap_delete", params3);
                // Same index lookup as kind 2: the row's current index is found before removal so
                // the notice matches the row just removed.
                int index4 = adapter4.prices.indexOf(price2);
                adapter4.prices.remove(price2);
                adapter4.notifyItemRemoved(index4);
                adapter4.removeListener.onRemove();
                return;
            case 4:
                TopCustomersFragment fragment = (TopCustomersFragment) this.owner;
                int position5 = this.position;
                Dialog dialog = (Dialog) this.item;
                int num = TopCustomersFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                String str = null;
                ListAdapter customersAdapter = fragment.customerAdapter;
                List currentList;
                TermsOfPaymentCustomerSelected selected;
                // The customer id stays null when the adapter, its list or the entry is missing;
                // loadCustomers is then called with null. position5 must lie within the current
                // list, or get throws IndexOutOfBoundsException.
                if (!(customersAdapter == null || (currentList = customersAdapter.getCurrentList()) == null || (selected = (TermsOfPaymentCustomerSelected) currentList.get(position5)) == null)) {
                    str = selected.getStoreCustomerId();
                }
                CustomersViewModel customersViewModel = fragment.viewModel;
                if (customersViewModel != null) {
                    // The second argument is false on this path; the dialog closes only after the
                    // load call returns.
                    customersViewModel.loadCustomers(str, false);
                    dialog.dismiss();
                    return;
                }
                // With no view model the throw happens before dismiss, so the dialog stays open.
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            default:
                InputStateHolder holder = (InputStateHolder) this.owner;
                Message item2 = (Message) this.item;
                int bindingAdapterPosition = this.position;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                // The listener is optional; without one the tap does nothing.
                ImageLoaderListener imageLoaderListener = holder.listener;
                if (imageLoaderListener != null) {
                    imageLoaderListener.onPlaceholderSet(item2, bindingAdapterPosition);
                    return;
                }
                return;
        }
    }
}
