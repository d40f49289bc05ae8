/*
 * Handles the buttons of dialogs opened from the accounts screen, with the action chosen by type.
 * Two types set the view model's result to Loading, launch a coroutine in the view model's scope
 * and then dismiss the dialog. Because the work runs in that scope, dismissing the dialog does not
 * stop it. The other two types dismiss the dialog and either open the store page or restore the
 * footer options and log an analytics event.
 */
package account;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsTracker2;
import databinding.FragmentAccountBinding;
import app.ui.listeners.UiState;

import com.seldeno.android.models.StoreModel;
import com.seldeno.android.ui.account.AccountOptionView;
import com.seldeno.android.ui.account.AccountsFragment;
import com.seldeno.android.utils.GeneralUtilsKt;

import java.util.List;

public final class DialogClickListener implements View.OnClickListener {

    public final int type;
    public final AccountsFragment fragment;
    public final Dialog dialog;

    /**
     * The two-argument form always builds type 1, the store-page action.
     */
    public DialogClickListener(Dialog dialog, AccountsFragment fragment) {
        this.type = 1;
        this.dialog = dialog;
        this.fragment = fragment;
    }

    /**
     * Type 0 converts digital products, 1 opens the store page, 2 restores the footer, and any
     * other value disables inventory.
     */
    public DialogClickListener(AccountsFragment fragment, Dialog dialog, int type) {
        this.type = type;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                AccountsFragment fragment = this.fragment;
                Dialog dialog = this.dialog;
                int defaultIndex = AccountsFragment.DEFAULT_INDEX;
                AccountsViewModel viewModel = fragment.getViewModel();
                // Loading is set before the launch, so it is in place before any of the coroutine
                // runs; AccountObserver type 5 shows its progress bar for Loading.
                viewModel.mutableResult.setValue(UiState.Loading.INSTANCE);
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> ConvertDigitalProductsCoroutineKt.convertDigitalProductsCoroutine(viewModel, (kotlin.coroutines.Continuation) continuation));
                dialog.dismiss();
                return;
            }
            case 1: {
                Dialog dialog = this.dialog;
                AccountsFragment fragment = this.fragment;
                int defaultIndex = AccountsFragment.DEFAULT_INDEX;
                dialog.dismiss();
                // The dialog is dismissed first; requireActivity then throws if the fragment is no
                // longer attached to an activity.
                FragmentActivity activity = fragment.requireActivity();
                StoreModel model = fragment.getAccountPrefs().getStoreModel();
                // With no stored StoreModel, the store id passed is null.
                GeneralUtilsKt.openStorePage(activity, "account", model != null ? model.getStoreId() : null, null);
                return;
            }
            case 2: {
                AccountsFragment fragment = this.fragment;
                Dialog dialog = this.dialog;
                int defaultIndex = AccountsFragment.DEFAULT_INDEX;
                FragmentAccountBinding binding = fragment.binding;
                AccountOptionView footerOption = binding != null ? binding.footerOption : null;
                if (footerOption != null) {
                    // Redraws the footer with inventory on and no update in progress, using the
                    // same option lists as AccountObserver type 0.
                    List<String> options = fragment.getAccountPrefs().isDigitalOnly()
                        ? kotlin.collections.CollectionsKt.listOf(new String[]{"store_inventory_on_off_option"})
                        : kotlin.collections.CollectionsKt.listOf(new String[]{"store_timings", "store_inventory_on_off_option", "terms_of_payment"});
                    // The fourth option flag (stock update in progress) is off.
                    footerOption.setOptions(options, fragment, true, false, true, true);
                }
                // The event is logged whether or not the footer view exists.
                AnalyticsTracker2 analyticsTracker = AnalyticsTracker2.instance;
                analyticsTracker.logSimpleEvent("inventory_onboard_turnoff_cancel");
                dialog.dismiss();
                return;
            }
            default: {
                AccountsFragment fragment = this.fragment;
                Dialog dialog = this.dialog;
                int defaultIndex = AccountsFragment.DEFAULT_INDEX;
                // Same Loading-then-launch order as type 0, but with the inventory-disabling
                // coroutine.
                AccountsViewModel viewModel = fragment.getViewModel();
                viewModel.mutableResult.setValue(UiState.Loading.INSTANCE);
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> DisableInventoryCoroutineKt.disableInventoryCoroutine(viewModel, (kotlin.coroutines.Continuation) continuation));
                dialog.dismiss();
                return;
            }
        }
    }
}
