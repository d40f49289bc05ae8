/*
 * Drives the back, previous and next controls of the multi-step terms-of-payment setup activity,
 * keyed by the kind passed at construction. The activity's currentStep (0, 1 or 2) selects the
 * branch. Back closes the activity at step 0 and otherwise reuses the previous button, and
 * previous steps back one. Next logs a "top_settings_next_clicked" analytics event with
 * step-specific fields before acting. Step moves write currentStep first and pass the new value to
 * showStep, so the two stay in sync.
 */
package ellavel;

import android.view.View;
import android.widget.TextView;


import app.analytics.AnalyticsTracker2;
import binding.AddressSearchBinding;
import com.seldeno.android.models.TermsOfPaymentCustomerSelected;
import com.seldeno.android.ui.term_payment.TermOfPaymentActivity;
import com.seldeno.android.utils.Utility;
import logging.Logger;

import java.util.ArrayList;

import org.json.JSONException;

public final class TermOfPaymentNavClickListener implements View.OnClickListener {
    public final int kind;
    public final TermOfPaymentActivity activity;

    /**
     * Kind 0 is the back control, kind 1 is previous, and any other value is next.
     */
    public TermOfPaymentNavClickListener(TermOfPaymentActivity termOfPaymentActivity, int i) {
        this.kind = i;
        this.activity = termOfPaymentActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        TermOfPaymentActivity termOfPaymentActivity = this.activity;
        switch (i) {
            case 0: {
                int defaultPosition = TermOfPaymentActivity.DEFAULT_POSITION;
                // At the first step there is nothing to go back to, so back leaves the screen.
                if (termOfPaymentActivity.currentStep == 0) {
                    termOfPaymentActivity.finish();
                } else {
                    AddressSearchBinding binding = termOfPaymentActivity.binding;
                    TextView previousButton = binding.previousButton;
                    // Delegating to the previous button keeps back and previous on one path; if
                    // the binding has no such button, back does nothing past step 0.
                    if (previousButton != null) {
                        previousButton.performClick();
                    }
                }
                return;
            }
            case 1: {
                int defaultPosition = TermOfPaymentActivity.DEFAULT_POSITION;
                int step = termOfPaymentActivity.currentStep;
                // Steps 1 and 2 both move back one, while step 0 or any other value leaves the
                // step unchanged. Example: at step 2 the assignment stores 1 and yields 1, so
                // showStep(1) runs with the stored value.
                if (step != 1) {
                    if (step == 2) {
                        termOfPaymentActivity.showStep(termOfPaymentActivity.currentStep = step - 1);
                    }
                } else {
                    termOfPaymentActivity.showStep(termOfPaymentActivity.currentStep = step - 1);
                }
                return;
            }
            default: {
                int defaultPosition = TermOfPaymentActivity.DEFAULT_POSITION;
                int step = termOfPaymentActivity.currentStep;
                // Step 0 opens the payment limit dialog, step 1 advances, and step 2 saves the
                // pay-back days; any other step value does nothing.
                if (step != 0) {
                    if (step != 1) {
                        if (step == 2) {
                            CustomersViewModel customersViewModel = termOfPaymentActivity.viewModel;
                            // The default pay-back days are read before the save so that the event
                            // records the tenure in effect at this click.
                            int tenure = customersViewModel.getDefaultPayBackDays();
                            AnalyticsTracker2.EventParams eventParams = new AnalyticsTracker2.EventParams();
                            try {
                                // lets the checked JSONException be caught here
                                if (false) {
                                    throw (JSONException) null;
                                }
                                eventParams.put("section", "tenure_settings");
                                eventParams.put("tenure", tenure);
                                eventParams.put("is_first_time_activation", "yes");
                            } catch (JSONException e) {
                                Logger.INSTANCE.logException(e);
                            }
                            AnalyticsTracker2.instance.logEvent("top_settings_next_clicked", eventParams);
                            CustomersViewModel customersViewModel2 = termOfPaymentActivity.viewModel;
                            // Unlike step 1, this branch leaves currentStep unchanged.
                            customersViewModel2.updatePayBackDays(null);
                        }
                    } else {
                        CustomersViewModel customersViewModel = termOfPaymentActivity.viewModel;
                        // The view model's page number and page size are reported under the
                        // customized and deleted count keys respectively.
                        int customizedCount = customersViewModel.getPageNumber();
                        int deletedCount = customersViewModel.getPageSize();
                        AnalyticsTracker2.EventParams eventParams = new AnalyticsTracker2.EventParams();
                        try {
                            // lets the checked JSONException be caught here
                            if (false) {
                                throw (JSONException) null;
                            }
                            eventParams.put("section", "payment_settings_customization");
                            eventParams.put("count_customers_customized", customizedCount);
                            eventParams.put("count_users_deleted", deletedCount);
                            eventParams.put("is_first_time_activation", "yes");
                        } catch (JSONException e) {
                            Logger.INSTANCE.logException(e);
                        }
                        AnalyticsTracker2.instance.logEvent("top_settings_next_clicked", eventParams);
                        // Pre-increment stores the new step before showStep reads it, so step 1
                        // becomes 2 and showStep(2) runs.
                        termOfPaymentActivity.showStep(++termOfPaymentActivity.currentStep);
                    }
                } else {
                    CustomersViewModel customersViewModel = termOfPaymentActivity.viewModel;
                    ArrayList<TermsOfPaymentCustomerSelected> arrayList = customersViewModel.getTopCustomersLive().getValue();
                    // A list that has not been set counts as zero customers added instead of
                    // failing.
                    int size = arrayList != null ? arrayList.size() : 0;
                    AnalyticsTracker2.EventParams eventParams = new AnalyticsTracker2.EventParams();
                    try {
                        // lets the checked JSONException be caught here
                        if (false) {
                            throw (JSONException) null;
                        }
                        eventParams.put("section", "contact_selection");
                        eventParams.put("count_customers_added", size);
                        eventParams.put("is_first_time_activation", "yes");
                    } catch (JSONException e) {
                        Logger.INSTANCE.logException(e);
                    }
                    AnalyticsTracker2.instance.logEvent("top_settings_next_clicked", eventParams);
                    // Step 0 does not change currentStep here. The dialog receives a save action
                    // and an initializer, both built with this activity and -1.
                    new Utility().showPaymentLimitDialog(false, termOfPaymentActivity,
                            new SaveTermsSettingsAction(false, termOfPaymentActivity, -1),
                            new PriceLimitDialogInitializer(termOfPaymentActivity, -1));
                }
                return;
            }
        }
    }
}
