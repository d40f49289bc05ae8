/*
 * Handles the three clickable controls of the first terms-of-payment step fragment: back, next and
 * add customer, chosen by the kind set at construction. Next reports how many customers are
 * currently selected, flagged as not a first-time activation. It then opens the payment limit
 * dialog, passing a confirm action bound to this fragment and a no-op action for the other slot.
 */
package ellavel;

import android.content.Context;
import android.view.View;

import app.analytics.AnalyticsTracker2;
import com.seldeno.android.models.TermsOfPaymentCustomerSelected;
import com.seldeno.android.ui.term_payment.TermsFirstStepFragment;
import com.seldeno.android.utils.Utility;
import logging.Logger;

import java.util.ArrayList;

import org.json.JSONException;

public final class TermsFirstStepClickListener implements View.OnClickListener {
    public final int kind;
    public final TermsFirstStepFragment fragment;

    /**
     * Kind 0 is back, 1 is next, and any other value is add customer.
     */
    public TermsFirstStepClickListener(TermsFirstStepFragment termsFirstStepFragment, int i) {
        this.kind = i;
        this.fragment = termsFirstStepFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        TermsFirstStepFragment termsFirstStepFragment = this.fragment;
        switch (i) {
            case 0:
                int i2 = TermsFirstStepFragment.DEFAULT_POSITION;
                termsFirstStepFragment.onBackClick(null);
                return;
            case 1:
                int i3 = TermsFirstStepFragment.DEFAULT_POSITION;
                CustomersViewModel customersViewModel = termsFirstStepFragment.viewModel;
                ArrayList<TermsOfPaymentCustomerSelected> arrayList = customersViewModel.getTopCustomersLive().getValue();
                // A null selection counts as zero, so the event is still logged before the list
                // has loaded.
                int size = arrayList != null ? arrayList.size() : 0;
                AnalyticsTracker2.EventParams eventParams = new AnalyticsTracker2.EventParams();
                try {
                    // lets the checked JSONException be caught here
                    if (false) {
                        throw (JSONException) null;
                    }
                    eventParams.put("section", "contact_selection");
                    eventParams.put("count_customers_added", size);
                    // The activity's own next handler sends "yes" for the same event, so the two
                    // paths can be told apart in analytics.
                    eventParams.put("is_first_time_activation", "no");
                } catch (JSONException e) {
                    Logger.INSTANCE.logException(e);
                }
                AnalyticsTracker2.instance.logEvent("top_settings_next_clicked", eventParams);
                Utility utility = new Utility();
                // requireContext throws when the fragment is not attached, so this branch must
                // only run while the fragment is attached.
                Context requireContext = termsFirstStepFragment.requireContext();
                utility.showPaymentLimitDialog(false, requireContext, new ConfirmMarkupAction(termsFirstStepFragment), NoOpMarkupAction.INSTANCE);
                return;
            default:
                int i4 = TermsFirstStepFragment.DEFAULT_POSITION;
                // The add-customer screen, with no launch options.
                termsFirstStepFragment.launcher.launch(Boolean.FALSE, null);
                return;
        }
    }
}
