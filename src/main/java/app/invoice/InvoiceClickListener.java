/*
 * Routes taps on the payable invoice list to one of eight branches, chosen by the constructor's
 * action number and each working on the same InvoicePayableListFragment. The branches start other
 * screens, open the choose-type bottom sheet, reset the search field, hide and remember a
 * dismissed banner, reload the list, or navigate with the nav controller; actions 2 and 5 do the
 * same thing. View lookups walk nullable binding chains and skip the view step when any link is
 * null. Session writes and reloads happen either way.
 */
package app.invoice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.navigation.fragment.NavHostFragment;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.textfield.TextInputLayout;
import com.tokoko.and.R;
import com.seldeno.android.create_store.InvoiceOnBoardingStepsActivity;
import com.seldeno.android.ui.invoice.ui.InvoiceAnalyticsWebviewActivity;
import com.seldeno.android.ui.invoice.ui.payable.InvoicePayableListFragment;
import com.seldeno.android.utils.ExtensionKt;

import adapter.ListAdapterHelper;

import app.callbacks.StoreSession;
import app.ui.binding.ContentBinding;
import app.ui.binding.InvoiceListWithTopBinding;

import binding.BindingHolder;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;

public final class InvoiceClickListener implements View.OnClickListener {
    public final int action;
    public final InvoicePayableListFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                InvoicePayableListFragment invoicePayableListFragment = this.fragment;
                int i = InvoicePayableListFragment.DEFAULT_POSITION;
                // Fails with an exception when the fragment is null; every branch repeats this
                // check before touching the fragment.
                Intrinsics.checkNotNullParameter(invoicePayableListFragment, "this$0");
                // requireContext throws IllegalStateException if the fragment is not attached, so
                // this branch works only while the fragment is attached.
                Context requireContext = invoicePayableListFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                Intent intent = new Intent(requireContext, InvoiceAnalyticsWebviewActivity.class);
                // This boolean extra is the only data handed to the analytics screen.
                intent.putExtra("is_invoice_payable", true);
                invoicePayableListFragment.startActivity(intent);
                return;
            case 1:
                InvoicePayableListFragment invoicePayableListFragment2 = this.fragment;
                int i2 = InvoicePayableListFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(invoicePayableListFragment2, "this$0");
                // Here the activity, not just a context, is required; this also throws when the
                // fragment has no host activity.
                FragmentActivity requireActivity = invoicePayableListFragment2.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                invoicePayableListFragment2.startActivity(new Intent(requireActivity, InvoiceOnBoardingStepsActivity.class));
                return;
            case 2:
                InvoicePayableListFragment invoicePayableListFragment3 = this.fragment;
                int i3 = InvoicePayableListFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(invoicePayableListFragment3, "this$0");
                invoicePayableListFragment3.openChooseTypeBottomSheet();
                return;
            case 3:
                InvoicePayableListFragment invoicePayableListFragment4 = this.fragment;
                int i4 = InvoicePayableListFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(invoicePayableListFragment4, "this$0");
                InvoiceListWithTopBinding invoiceListWithTopBinding = invoicePayableListFragment4.binding;
                ContentBinding contentBinding;
                // Each link (binding, footerView, searchLayout) may be null, and any null one
                // skips clearing the text.
                TextInputLayout textInputLayout = (invoiceListWithTopBinding == null || (contentBinding = (ContentBinding) invoiceListWithTopBinding.footerView) == null) ? null : (TextInputLayout) contentBinding.searchLayout;
                EditText editText;
                if (textInputLayout != null && (editText = textInputLayout.getEditText()) != null) {
                    editText.setText("");
                }
                // The binding is looked up again instead of reusing the earlier result, so focus
                // is cleared only if the chain is still complete. The text is emptied before focus
                // is dropped.
                InvoiceListWithTopBinding invoiceListWithTopBinding2 = invoicePayableListFragment4.binding;
                ContentBinding contentBinding2;
                textInputLayout = (invoiceListWithTopBinding2 == null || (contentBinding2 = (ContentBinding) invoiceListWithTopBinding2.footerView) == null) ? null : (TextInputLayout) contentBinding2.searchLayout;
                if (textInputLayout == null) {
                    return;
                }
                textInputLayout.clearFocus();
                return;
            case 4:
                InvoicePayableListFragment invoicePayableListFragment5 = this.fragment;
                int i5 = InvoicePayableListFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(invoicePayableListFragment5, "this$0");
                InvoiceListWithTopBinding invoiceListWithTopBinding3 = invoicePayableListFragment5.binding;
                BindingHolder bindingHolder;
                ContentBinding contentBinding3;
                ConstraintLayout constraintLayout;
                // The banner root is reached through progressView, bannerBinding and getRoot. It
                // is hidden only when every link is present.
                if (!(invoiceListWithTopBinding3 == null || (bindingHolder = (BindingHolder) invoiceListWithTopBinding3.progressView) == null || (contentBinding3 = (ContentBinding) bindingHolder.bannerBinding) == null || (constraintLayout = contentBinding3.getRoot()) == null)) {
                    ExtensionKt.gone(constraintLayout);
                }
                StoreSession preferences = invoicePayableListFragment5.getPreferences();
                // The dismissal is stored even when the banner view could not be found, so the
                // saved flag does not depend on the view state.
                preferences.put(preferences.invoiceBannerDismissedKey, Boolean.TRUE);
                return;
            case 5:
                InvoicePayableListFragment invoicePayableListFragment6 = this.fragment;
                int i6 = InvoicePayableListFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(invoicePayableListFragment6, "this$0");
                invoicePayableListFragment6.openChooseTypeBottomSheet();
                return;
            case 6:
                InvoicePayableListFragment invoicePayableListFragment7 = this.fragment;
                int i7 = InvoicePayableListFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(invoicePayableListFragment7, "this$0");
                // Reloads with the fragment's current statusFilter and true, then refreshes the
                // adapter. A null adapter makes the branch return after the reload has already
                // been requested.
                invoicePayableListFragment7.getInvoiceViewModel().loadInvoices(invoicePayableListFragment7.statusFilter, true);
                ListAdapterHelper listAdapterHelper = invoicePayableListFragment7.invoiceAdapter;
                if (listAdapterHelper == null) {
                    return;
                }
                listAdapterHelper.refresh();
                return;
            default:
                InvoicePayableListFragment invoicePayableListFragment8 = this.fragment;
                int i8 = InvoicePayableListFragment.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(invoicePayableListFragment8, "this$0");
                // Any action number not matched above lands in this branch. findNavController
                // throws IllegalStateException when the fragment is not inside a navigation host.
                NavController navController = NavHostFragment.findNavController(invoicePayableListFragment8);
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_vendor", true);
                // popUpTo with inclusive true removes navigation_invoice_receivable and everything
                // above it from the back stack. The customer management destination is then opened
                // with is_vendor set to true.
                navController.navigate(R.id.navigation_customer_management, bundle, new NavOptions.Builder().setPopUpTo(R.id.navigation_invoice_receivable, true).build());
                return;
        }
    }

    /**
     * Numbers 0 to 6 each pick a fixed branch; any other number, negative ones included, gives the
     * customer management navigation.
     */
    public InvoiceClickListener(InvoicePayableListFragment invoicePayableListFragment, int i) {
        this.action = i;
        this.fragment = invoicePayableListFragment;
    }
}
