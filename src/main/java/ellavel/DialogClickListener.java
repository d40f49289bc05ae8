/*
 * Handles clicks on buttons inside dialogs shown by TopSetupFragment, with the action code fixed
 * at construction choosing the behaviour. Code 0 logs a tenure event, copies the view model's
 * default pay-back days into every selected customer, publishes them through getTopCustomers,
 * marks them enabled, refreshes and dismisses the dialog. Any other code logs a deactivation,
 * unchecks the fragment's switch if its binding still exists, reloads customers and dismisses.
 * Both paths need the fragment's viewModel to be set already, or Kotlin's uninitialized-property
 * exception is thrown.
 */
package ellavel;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import app.analytics.AnalyticsTracker2;
import app.analytics.AnalyticsTracker2.EventParams;
import logging.Logger;
import app.ui.binding.ConfettiScreenBinding;

import com.seldeno.android.models.TermsOfPaymentCustomerSelected;
import com.seldeno.android.ui.term_payment.TopSetupFragment;

import java.util.ArrayList;

import org.json.JSONException;

public final class DialogClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // Only 0 selects the save-tenure path; every other value, not just 1, runs the
        // deactivation path.
        switch (this.action) {
            case 0:
                TopSetupFragment fragment = this.fragment;
                Dialog dialog = this.dialog;
                int defaultIndex = TopSetupFragment.defaultIndex;
                // Fails fast on a null fragment before any analytics event is logged or the dialog
                // is touched.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                CustomersViewModel viewModel = fragment.viewModel;
                if (viewModel != null) {
                    // Read once for the event only; the loop below calls getDefaultPayBackDays
                    // again for each customer.
                    int tenure = viewModel.getDefaultPayBackDays();
                    EventParams event = new EventParams();
                    try {
                        // lets the checked JSONException be caught here
                        if (false) {
                            throw (JSONException) null;
                        }
                        event.put("section", "tenure_settings");
                        event.put("tenure", tenure);
                        event.put("is_first_time_activation", "no");
                    } catch (JSONException e) {
                        Logger.INSTANCE.logException(e);
                    }
                    // Logged before the customer update, so the event is sent even if the second
                    // viewModel check below throws.
                    AnalyticsTracker2.instance.logEvent("top_settings_next_clicked", event);
                    CustomersViewModel viewModel1 = fragment.viewModel;
                    if (viewModel1 != null) {
                        // Apply the chosen tenure to every selected customer and enable TOP for them
                        ArrayList<TermsOfPaymentCustomerSelected> list = new ArrayList<>();
                        // A null LiveData value leaves list empty, so an empty list is still set;
                        // with three selected customers and a default of 30 days, each gets 30 and
                        // list holds those three objects.
                        ArrayList<TermsOfPaymentCustomerSelected> selectedCustomers = viewModel1.getAllTopCustomersLive().getValue();
                        if (selectedCustomers != null) {
                            for (TermsOfPaymentCustomerSelected selected : selectedCustomers) {
                                selected.getTopDetails().setPayBackTimeInDays(viewModel1.getDefaultPayBackDays());
                                list.add(selected);
                            }
                        }
                        // LiveData.setValue must run on the main thread, which holds here because
                        // click callbacks arrive there.
                        viewModel1.getTopCustomers().setValue(list);
                        ArrayList<TermsOfPaymentCustomerSelected> updatedCustomers = viewModel1.getTopCustomers().getValue();
                        if (updatedCustomers != null) {
                            // Runs after the pay-back loop, so each customer has both its new days
                            // and the enabled flag before the refresh.
                            for (TermsOfPaymentCustomerSelected selected : updatedCustomers) {
                                selected.setTopEnabled(Boolean.TRUE);
                            }
                        }
                        viewModel1.refreshCustomers(true, false);
                        dialog.dismiss();
                        return;
                    } else {
                        // Never returns; the throw after it is not reached and only ends the
                        // branch.
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }

            default:
                TopSetupFragment fragment1 = this.fragment;
                Dialog dialog1 = this.dialog;
                int defaultIndex1 = TopSetupFragment.defaultIndex;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment1, "this$0");
                AnalyticsTracker2.instance.logSimpleEvent("top_deactivation_confirmed");
                ConfettiScreenBinding binding = fragment1.binding;
                // The binding is null once the fragment's view is gone, so the switch update is
                // skipped while the reload and dismiss still run.
                SwitchCompat switchCompat = binding != null ? binding.switchControl : null;
                if (switchCompat != null) {
                    switchCompat.setChecked(false);
                }
                CustomersViewModel viewModel2 = fragment1.viewModel;
                if (viewModel2 != null) {
                    viewModel2.loadCustomers(null, true);
                    dialog1.dismiss();
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }

        }


    }

    /**
     * Set once from clickId; 0 means save tenure, anything else confirm deactivation.
     */
    public final int action;
    public final TopSetupFragment fragment;
    /**
     * Dismissed by both branches, so it must be non-null when a click arrives.
     */
    public final Dialog dialog;


    public DialogClickListener(TopSetupFragment fragment, Dialog dialog1, int clickId) {
        this.action = clickId;
        this.fragment = fragment;
        this.dialog = dialog1;
    }





}
