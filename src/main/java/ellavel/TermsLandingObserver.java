/*
 * Observes live data for the terms-of-payment landing screen and renders it, with kind 0 taking UI
 * states and any other kind taking the active flag. Loading shows and starts the shimmer, while
 * Idle, Error and any other state stop and hide it if it is visible. Idle then registers a kind-1
 * observer, sharing this instance's labels, on the active live data, whose Boolean values go to
 * renderTopStatus with the two labels. Error calls renderTopStatus directly with true.
 */
package ellavel;

import android.view.View;
import androidx.lifecycle.Observer;

import app.ui.binding.InvoiceListWithTopBinding;
import app.ui.listeners.UiState;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.seldeno.android.ui.term_payment.TermsOfPaymentLandingActivity;

public final class TermsLandingObserver implements Observer {
    public final int kind;
    public final TermsOfPaymentLandingActivity activity;
    /**
     * Both labels are passed unchanged to renderTopStatus, which decides how they are shown.
     */
    public final String firstLabel;
    public final String secondLabel;
    /**
     * Cached kind-1 observer. It is created on the first Idle value and reused afterwards, so that
     * removeObserver can find it by identity.
     */
    private TermsLandingObserver topObserver;

    /**
     * The argument order is activity, the two labels, then kind.
     */
    public TermsLandingObserver(TermsOfPaymentLandingActivity termsOfPaymentLandingActivity, String str, String str2, int i) {
        this.kind = i;
        this.activity = termsOfPaymentLandingActivity;
        this.firstLabel = str;
        this.secondLabel = str2;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        TermsOfPaymentLandingActivity landingActivity = this.activity;
        String str = this.firstLabel;
        String str2 = this.secondLabel;
        switch (i) {
            case 0: {
                UiState uiState = (UiState) obj;
                TermsOfPaymentLandingActivity.Companion companion = TermsOfPaymentLandingActivity.Companion;
                if (uiState instanceof UiState.Idle) {
                    InvoiceListWithTopBinding binding = landingActivity.binding;
                    ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) binding.progressView;
                    // The shimmer is stopped and hidden only while it is visible, so repeated Idle
                    // values leave an already hidden view alone.
                    if (shimmerFrameLayout.isShimmerVisible()) {
                        shimmerFrameLayout.stopShimmer();
                        InvoiceListWithTopBinding binding2 = landingActivity.binding;
                        ((ShimmerFrameLayout) binding2.progressView).setVisibility(View.GONE);
                    }
                    CustomersViewModel customersViewModel = landingActivity.viewModel;
                    // Runs on every Idle value. Each time, the single kind-1 observer with the same
                    // labels is registered again on topEnabled together with this activity.
                    if (this.topObserver == null) {
                        this.topObserver = new TermsLandingObserver(landingActivity, str, str2, 1);
                    }
                    // Removing before observing means at most one registration of this observer
                    // exists, however many Idle values arrive.
                    customersViewModel.getTermsOfPaymentActiveLive().removeObserver(this.topObserver);
                    customersViewModel.getTermsOfPaymentActiveLive().observe(landingActivity, this.topObserver);
                } else if (uiState instanceof UiState.Error) {
                    InvoiceListWithTopBinding binding = landingActivity.binding;
                    ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) binding.progressView;
                    if (shimmerFrameLayout.isShimmerVisible()) {
                        shimmerFrameLayout.stopShimmer();
                        InvoiceListWithTopBinding binding2 = landingActivity.binding;
                        ((ShimmerFrameLayout) binding2.progressView).setVisibility(View.GONE);
                    }
                    // An error still renders the status section, passing true as the flag.
                    landingActivity.renderTopStatus(true, str, str2);
                } else if (uiState instanceof UiState.Loading) {
                    InvoiceListWithTopBinding binding = landingActivity.binding;
                    ((ShimmerFrameLayout) binding.progressView).setVisibility(View.VISIBLE);
                    InvoiceListWithTopBinding binding2 = landingActivity.binding;
                    ((ShimmerFrameLayout) binding2.progressView).startShimmer();
                } else {
                    InvoiceListWithTopBinding binding = landingActivity.binding;
                    ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) binding.progressView;
                    if (shimmerFrameLayout.isShimmerVisible()) {
                        shimmerFrameLayout.stopShimmer();
                        InvoiceListWithTopBinding binding2 = landingActivity.binding;
                        ((ShimmerFrameLayout) binding2.progressView).setVisibility(View.GONE);
                    }
                }
                return;
            }
            default: {
                // The cast assumes this kind is registered only on Boolean live data, as the Idle
                // branch does.
                Boolean topEnabled = (Boolean) obj;
                TermsOfPaymentLandingActivity.Companion companion = TermsOfPaymentLandingActivity.Companion;
                landingActivity.renderTopStatus(topEnabled, str, str2);
                return;
            }
        }
    }
}
