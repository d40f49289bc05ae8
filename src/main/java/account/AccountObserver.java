/*
 * Routes LiveData emissions for the accounts screen to one of eight handlers, chosen by the type
 * fixed at construction. Each handler casts the value to the type it expects and updates views
 * through fragment.binding, skipping any step where the binding or the view is null. Several
 * handlers consume their event by writing null or UiState.Empty back into a view model LiveData.
 * If that reset reaches the same handler, its own null or state check lets it fall through. The
 * inventory handlers rebuild the footer option list, and two of them post DelayedHideTask for 4000
 * ms to hide a briefly shown container.
 */
package account;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import databinding.FragmentAccountBinding;
import app.product.InventoryState;
import app.ui.listeners.UiState;

import com.tokoko.and.R;
import com.seldeno.android.ui.account.AccountOptionView;
import com.seldeno.android.ui.account.AccountsFragment;
import com.seldeno.android.ui.invoice.model.BasicKyc;
import com.seldeno.android.ui.invoice.model.JanusKycStatusResponse;
import com.seldeno.android.ui.kyc.KycKybWebViewLandingActivity;
import com.seldeno.android.utils.ExtensionKt;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.storelink.DialogDismissListener;

public final class AccountObserver implements Observer {

    /**
     * Selects the handler in onChanged; any value outside 0 to 6 takes the default branch, which
     * handles an InventoryState with inventory off.
     */
    public final int type;
    /**
     * Read on every emission rather than caching its binding, so each handler sees the binding as
     * it is at that moment, including null.
     */
    public final AccountsFragment fragment;

    /**
     * Stores the fragment for every type; the switch has only a default branch, so no type value
     * is rejected.
     */
    public AccountObserver(AccountsFragment fragment, int type) {
        this.type = type;
        switch (type) {
            default:
                this.fragment = fragment;
        }
    }

    // Each type observes a different LiveData of the account screen.
    @Override
    public final void onChanged(Object value) {
        int type = this.type;
        switch (type) {
            case 0: {
                AccountsFragment fragment = this.fragment;
                InventoryState inventoryState = (InventoryState) value;
                int defaultIndex = AccountsFragment.DEFAULT_INDEX;
                FragmentAccountBinding binding = fragment.binding;
                AccountOptionView footerOption = binding != null ? binding.footerOption : null;
                if (footerOption != null) {
                    // Digital-only stores get just the inventory on/off option, others also get
                    // store timings and terms of payment; the inventory and stock-update flags
                    // come straight from the emitted state.
                    List<String> options = fragment.getAccountPrefs().isDigitalOnly()
                        ? kotlin.collections.CollectionsKt.listOf(new String[]{"store_inventory_on_off_option"})
                        : kotlin.collections.CollectionsKt.listOf(new String[]{"store_timings", "store_inventory_on_off_option", "terms_of_payment"});
                    // The last two flags are true in every setOptions call in this code.
                    footerOption.setOptions(options, fragment, inventoryState.inventory, inventoryState.stockUpdateInProgress, true, true);
                    return;
                }
                return;
            }
            // Every status section is hidden and the header shown first, so at most one status
            // section is visible after each emission, whatever was visible before.
            case 1: {
                AccountsFragment fragment = this.fragment;
                JanusKycStatusResponse response = (JanusKycStatusResponse) value;
                int defaultIndex = AccountsFragment.DEFAULT_INDEX;
                String status = null;
                FragmentAccountBinding binding = fragment.binding;
                ConstraintLayout pendingLayout = binding != null ? binding.sectionLayoutE : null;
                if (pendingLayout != null) {
                    ExtensionKt.gone(pendingLayout);
                }
                binding = fragment.binding;
                ConstraintLayout reviewLayout = binding != null ? binding.sectionLayoutD : null;
                if (reviewLayout != null) {
                    ExtensionKt.gone(reviewLayout);
                }
                binding = fragment.binding;
                ConstraintLayout rejectedLayout = binding != null ? binding.sectionLayoutC : null;
                if (rejectedLayout != null) {
                    ExtensionKt.gone(rejectedLayout);
                }
                binding = fragment.binding;
                ConstraintLayout verifiedLayout = binding != null ? binding.footerLayout : null;
                if (verifiedLayout != null) {
                    ExtensionKt.gone(verifiedLayout);
                }
                binding = fragment.binding;
                ConstraintLayout headerLayout = binding != null ? binding.headerLayout : null;
                if (headerLayout != null) {
                    ExtensionKt.show(headerLayout);
                }
                // A null response shows sectionLayoutE, the same section as a PENDING status.
                if (response != null) {
                    // status stays null when basicKyc is missing; null matches none of the
                    // branches below, so only the header remains visible.
                    BasicKyc basicKyc = response.getBasicKyc();
                    if (basicKyc != null) {
                        status = basicKyc.getStatus();
                    }
                    // Branches are tried in order and the first match wins: a status equal to
                    // PENDING's toString shows sectionLayoutE, PENDING_VERIFICATION or
                    // PENDING_MANUAL_VERIFICATION show sectionLayoutD, VERIFIED shows
                    // footerLayout, REJECTED shows sectionLayoutC, and any other string leaves all
                    // four hidden.
                    if (Intrinsics.areEqual(status, KycKybWebViewLandingActivity.KycStatus.PENDING.toString())) {
                        binding = fragment.binding;
                        ConstraintLayout layout = binding != null ? binding.sectionLayoutE : null;
                        if (layout != null) {
                            ExtensionKt.show(layout);
                        }
                    } else if (Intrinsics.areEqual(status, KycKybWebViewLandingActivity.KycStatus.PENDING_VERIFICATION.name())
                            || Intrinsics.areEqual(status, KycKybWebViewLandingActivity.KycStatus.PENDING.name())) {
                        binding = fragment.binding;
                        ConstraintLayout layout = binding != null ? binding.sectionLayoutD : null;
                        if (layout != null) {
                            ExtensionKt.show(layout);
                        }
                    } else if (Intrinsics.areEqual(status, KycKybWebViewLandingActivity.KycStatus.PENDING_MANUAL_VERIFICATION.name())) {
                        binding = fragment.binding;
                        ConstraintLayout layout = binding != null ? binding.sectionLayoutD : null;
                        if (layout != null) {
                            ExtensionKt.show(layout);
                        }
                    } else if (Intrinsics.areEqual(status, KycKybWebViewLandingActivity.KycStatus.VERIFIED.toString())) {
                        // Only the VERIFIED branch writes to preferences; no other status here
                        // clears the flag again.
                        fragment.getAccountPrefs().setKycVerified(true);
                        binding = fragment.binding;
                        ConstraintLayout layout = binding != null ? binding.footerLayout : null;
                        if (layout != null) {
                            ExtensionKt.show(layout);
                        }
                    } else if (Intrinsics.areEqual(status, KycKybWebViewLandingActivity.KycStatus.REJECTED.toString())) {
                        binding = fragment.binding;
                        ConstraintLayout layout = binding != null ? binding.sectionLayoutC : null;
                        if (layout != null) {
                            ExtensionKt.show(layout);
                        }
                    }
                } else {
                    binding = fragment.binding;
                    ConstraintLayout layout = binding != null ? binding.sectionLayoutE : null;
                    if (layout != null) {
                        ExtensionKt.show(layout);
                    }
                }
                return;
            }
            // A null list is ignored. A non-empty list opens the remove_digital_product_dialog
            // layout; an empty list goes straight to the distance dialog.
            case 2: {
                AccountsFragment fragment = this.fragment;
                List digitalProducts = (List) value;
                int defaultIndex = AccountsFragment.DEFAULT_INDEX;
                if (digitalProducts != null) {
                    if (!digitalProducts.isEmpty()) {
                        // With no context no dialog is shown, but the list is still reset to null
                        // below.
                        Context context = fragment.getContext();
                        if (context != null) {
                            Dialog dialog = new Dialog(context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            Window window = dialog.getWindow();
                            if (window != null) {
                                // A ColorDrawable of 0 is fully transparent, so only the layout's
                                // own drawing is visible around the content.
                                window.setBackgroundDrawable(new ColorDrawable(0));
                            }
                            dialog.setContentView(R.layout.remove_digital_product_dialog);
                            // After showing, the continue button gets DialogClickListener type 0,
                            // which sets Loading, starts the digital product conversion and
                            // dismisses the dialog.
                            dialog.show();
                            ((AppCompatTextView) dialog.findViewById(R.id.btnRemoveDigitalProductContinue)).setOnClickListener(new DialogClickListener(fragment, dialog, 0));
                            ((AppCompatTextView) dialog.findViewById(R.id.btnRemoveDigitalProductCancel)).setOnClickListener(new DialogDismissListener(dialog, 1));
                        }
                    } else {
                        fragment.showDistanceDialog();
                    }
                    // Resetting to null consumes the event; if this handler receives the null it
                    // returns at the null check, so the dialog opens once per list.
                    fragment.getViewModel().mutableProducts.setValue(null);
                    return;
                }
                return;
            }
            // Only Boolean.TRUE logs out; false and null are ignored.
            case 3: {
                AccountsFragment fragment = this.fragment;
                Boolean confirm = (Boolean) value;
                int defaultIndex = AccountsFragment.DEFAULT_INDEX;
                if (Intrinsics.areEqual(confirm, Boolean.TRUE)) {
                    fragment.logout();
                    return;
                }
                return;
            }
            // A null state is ignored. When inventory is on and an update is in progress,
            // actionsContainer is shown and DelayedHideTask type 0 hides it after 4000 ms if it is
            // still visible.
            case 4: {
                AccountsFragment fragment = this.fragment;
                InventoryState inventoryState = (InventoryState) value;
                int defaultIndex = AccountsFragment.DEFAULT_INDEX;
                if (inventoryState != null) {
                    if (inventoryState.inventory && inventoryState.stockUpdateInProgress) {
                        FragmentAccountBinding binding = fragment.binding;
                        LinearLayout actionsContainer = binding != null ? binding.actionsContainer : null;
                        if (actionsContainer != null) {
                            ExtensionKt.show(actionsContainer);
                        }
                        new Handler(Looper.getMainLooper()).postDelayed(new DelayedHideTask(fragment, 0), 4000L);
                    }
                    FragmentAccountBinding binding = fragment.binding;
                    AccountOptionView footerOption = binding != null ? binding.footerOption : null;
                    if (footerOption != null) {
                        // Unlike type 0, this rebuild always uses all three options, without
                        // checking digital-only.
                        List<String> options = kotlin.collections.CollectionsKt.listOf(new String[]{"store_timings", "store_inventory_on_off_option", "terms_of_payment"});
                        footerOption.setOptions(options, fragment, inventoryState.inventory, inventoryState.stockUpdateInProgress, true, true);
                    }
                    // If this null reaches this handler again it stops at the null check above.
                    fragment.getViewModel().mutableStockUpdate.setValue(null);
                    return;
                }
                return;
            }
            // Idle hides the progress bar, Loading shows it, and Error hides it and shows a short
            // toast. Any other state, including Empty, changes nothing, so the Empty reset below
            // is ignored here.
            case 5: {
                AccountsFragment fragment = this.fragment;
                UiState state = (UiState) value;
                int defaultIndex = AccountsFragment.DEFAULT_INDEX;
                if (state instanceof UiState.Idle) {
                    FragmentAccountBinding binding = fragment.binding;
                    ProgressBar progressBar = binding != null ? binding.progressIndicator : null;
                    if (progressBar != null) {
                        ExtensionKt.gone(progressBar);
                    }
                } else if (state instanceof UiState.Loading) {
                    FragmentAccountBinding binding = fragment.binding;
                    ProgressBar progressBar = binding != null ? binding.progressIndicator : null;
                    if (progressBar != null) {
                        ExtensionKt.show(progressBar);
                    }
                } else if (state instanceof UiState.Error) {
                    FragmentAccountBinding binding = fragment.binding;
                    ProgressBar progressBar = binding != null ? binding.progressIndicator : null;
                    if (progressBar != null) {
                        ExtensionKt.gone(progressBar);
                    }
                    UiState.Error error = (UiState.Error) state;
                    // A null message is treated like an empty one, and both fall back to the fixed
                    // toast text.
                    String message = error.getMessage() == null ? "" : error.getMessage();
                    // The toast is skipped when the fragment is not added, but the state is still
                    // reset to Empty, so each error is toasted at most once.
                    if (fragment.isAdded()) {
                        boolean hasMessage = message.length() > 0;
                        Context context = fragment.getContext();
                        if (hasMessage) {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Some Unknown Error Occurred", Toast.LENGTH_SHORT).show();
                        }
                    }
                    fragment.getViewModel().mutableResult.setValue(UiState.Empty.INSTANCE);
                }
                return;
            }
            // Only Idle opens the distance dialog. Posting Empty afterwards stops the same Idle
            // from opening it again; postValue delivers it later on the main thread, not during
            // this call.
            case 6: {
                AccountsFragment fragment = this.fragment;
                UiState actionState = (UiState) value;
                int defaultIndex = AccountsFragment.DEFAULT_INDEX;
                if (actionState.equals(UiState.Idle.INSTANCE)) {
                    fragment.showDistanceDialog();
                    fragment.getViewModel().mutableActionState.postValue(UiState.Empty.INSTANCE);
                }
                return;
            }
            // A null state or one with inventory on is ignored. When inventory is off,
            // detailsContainer is shown and DelayedHideTask type 1 hides it after 4000 ms; the
            // footer is redrawn with inventory off.
            default: {
                AccountsFragment fragment = this.fragment;
                InventoryState inventoryState = (InventoryState) value;
                int defaultIndex = AccountsFragment.DEFAULT_INDEX;
                if (inventoryState != null && !inventoryState.inventory) {
                    FragmentAccountBinding binding = fragment.binding;
                    LinearLayout detailsContainer = binding != null ? binding.detailsContainer : null;
                    if (detailsContainer != null) {
                        ExtensionKt.show(detailsContainer);
                    }
                    new Handler(Looper.getMainLooper()).postDelayed(new DelayedHideTask(fragment, 1), 4000L);
                    binding = fragment.binding;
                    AccountOptionView footerOption = binding != null ? binding.footerOption : null;
                    if (footerOption != null) {
                        List<String> options = kotlin.collections.CollectionsKt.listOf(new String[]{"store_timings", "store_inventory_on_off_option", "terms_of_payment"});
                        // The fourth option flag (stock update in progress) is off.
                        footerOption.setOptions(options, fragment, false, false, true, true);
                    }
                    // If this null reaches this handler again it stops at the null check.
                    fragment.getViewModel().mutableInventoryError.setValue(null);
                    return;
                }
                return;
            }
        }
    }
}
