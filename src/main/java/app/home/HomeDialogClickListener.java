/*
 * Routes clicks from several home-screen dialogs, with kind choosing the action. Kind 0 confirms
 * the onboarding answers that DialogRadioChangeListener collected into the view model. Kind 1
 * skips onboarding, and kind 2 opens the account contact link. Kind 3 logs an event and shows the
 * terms-of-payment carousel through the fragment's listener. Kinds 4 and above set the
 * inventory-onboarded flag off or on. Every path dismisses the dialog except kind 0 when an answer
 * is missing.
 */
package app.home;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsTracker2;
import app.callbacks.StoreSession;
import logging.Logger;

import com.seldeno.android.models.CarousalData;
import com.seldeno.android.models.StoreModel;
import com.seldeno.android.ui.home.HomeFragment;
import com.seldeno.android.utils.GeneralUtilsKt;

import org.json.JSONException;

public final class HomeDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;
    public final HomeFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                HomeFragment fragment = this.fragment;
                Dialog dialog = this.dialog;
                int i = HomeFragment.defaultIndex;
                // Both answers must be chosen. Otherwise a short toast is shown and the dialog
                // stays open, or nothing happens at all when the fragment has no context.
                if (fragment.getHomeViewModel().pendingName != null && fragment.getHomeViewModel().pendingDescription != null) {
                    HomeViewModel homeViewModel = fragment.getHomeViewModel();
                    // The answers are saved only when store state is also
                    // present. The shown flag and the dismiss below happen even when it is not.
                    if (homeViewModel.getStoreState().getValue() != null && homeViewModel.pendingName != null && homeViewModel.pendingDescription != null) {
                        homeViewModel.saveStoreDetails();
                    }
                    StoreSession storeRepository = fragment.getHomeViewModel().getStoreRepository();
                    // Records in the store session that onboarding was shown; this runs whether or
                    // not saveStoreDetails ran above.
                    storeRepository.put(storeRepository.onboardingShownKey, Boolean.TRUE);
                    dialog.dismiss();
                    return;
                }
                Context context = fragment.getContext();
                if (context != null) {
                    Toast.makeText(context, "Silakan pilih opsi", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 1:
                HomeFragment fragment2 = this.fragment;
                Dialog dialog2 = this.dialog;
                int i2 = HomeFragment.defaultIndex;
                StoreSession storeRepository2 = fragment2.getHomeViewModel().getStoreRepository();
                // Skipping records the same shown flag as confirming, but it saves no answers and
                // logs its own skip event.
                storeRepository2.put(storeRepository2.onboardingShownKey, Boolean.TRUE);
                AnalyticsTracker2.instance.logSimpleEvent("onboarding_exp_seller_dialog_skip");
                dialog2.dismiss();
                return;
            case 2:
                Dialog dialog3 = this.dialog;
                HomeFragment fragment3 = this.fragment;
                int i3 = HomeFragment.defaultIndex;
                dialog3.dismiss();
                // The dialog is dismissed before the link opens. The contact link is opened for
                // "account" with the store id, or null when no store model is loaded.
                FragmentActivity requireActivity = fragment3.requireActivity();
                StoreModel storeModel = fragment3.getSessionViewModel().getStoreModel();
                GeneralUtilsKt.openContactLink(requireActivity, "account", storeModel == null ? null : storeModel.getStoreId(), null);
                return;
            case 3:
                HomeFragment fragment4 = this.fragment;
                Dialog dialog4 = this.dialog;
                int i4 = HomeFragment.defaultIndex;
                // If put throws a JSONException, it is logged and the event is still sent with
                // whatever keys were added before the failure.
                AnalyticsTracker2.EventParams eventParams = new AnalyticsTracker2.EventParams();
                try {
                    // lets the JSONException handler compile
                    if (false) {
                        throw (JSONException) null;
                    }
                    eventParams.put("is_first_time_activation", "yes");
                    eventParams.put("entry_point", "pop_up");
                } catch (JSONException e) {
                    Logger.INSTANCE.logException(e);
                }
                AnalyticsTracker2.instance.logEvent("top_landing_page_rendered", eventParams);
                HomeView homeView = fragment4.listener;
                if (homeView != null) {
                    // The carousel is built with empty strings, the terms_of_payment deep link and
                    // true. With no listener attached, nothing is shown, but the event is still
                    // logged and the dialog dismissed.
                    homeView.showCarousel(new CarousalData("", "", "tokoko://terms_of_payment", true));
                }
                dialog4.dismiss();
                return;
            case 4:
                HomeFragment fragment5 = this.fragment;
                Dialog dialog5 = this.dialog;
                int i5 = HomeFragment.defaultIndex;
                // Kind 4 marks inventory as not onboarded and dismisses the dialog, with no event
                // and no navigation.
                fragment5.getSessionViewModel().setInventoryOnboarded(false);
                dialog5.dismiss();
                return;
            default:
                HomeFragment fragment6 = this.fragment;
                Dialog dialog6 = this.dialog;
                int i6 = HomeFragment.defaultIndex;
                // Marks inventory onboarded, then logs the tap with the source and whether the
                // store has digital products, before opening the store dashboard.
                fragment6.getSessionViewModel().setInventoryOnboarded(true);
                StoreSession sessionViewModel = fragment6.getSessionViewModel();
                if (sessionViewModel != null) {
                    boolean isHavingDigitalProduct = sessionViewModel.hasDigitalProducts();
                    AnalyticsTracker2.EventParams eventParams2 = new AnalyticsTracker2.EventParams();
                    try {
                        // lets the JSONException handler compile
                        if (false) {
                            throw (JSONException) null;
                        }
                        eventParams2.put("source", "home_banner");
                        eventParams2.put("is_having_digital_product", isHavingDigitalProduct);
                    } catch (JSONException e2) {
                        Logger.INSTANCE.logException(e2);
                    }
                    AnalyticsTracker2.instance.logEvent("inventory_onboard_tap_option", eventParams2);
                }
                HomeView homeView2 = fragment6.listener;
                if (homeView2 != null) {
                    homeView2.showStoreDashboard();
                }
                dialog6.dismiss();
                return;
        }
    }

    /**
     * This constructor fixes kind at 2, so the click always dismisses and opens the account
     * contact link.
     */
    public HomeDialogClickListener(Dialog dialog, HomeFragment homeFragment) {
        this.kind = 2;
        this.dialog = dialog;
        this.fragment = homeFragment;
    }

    /**
     * Any kind other than 0 to 4, including negative values, falls through to the default branch
     * that marks inventory onboarded.
     */
    public HomeDialogClickListener(HomeFragment homeFragment, Dialog dialog, int i) {
        this.kind = i;
        this.fragment = homeFragment;
        this.dialog = dialog;
    }
}
