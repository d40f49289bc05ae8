/*
 * Routes the clicks of the receivable invoice list screen through one listener, where an integer
 * kind chosen by the caller picks the action. Every branch acts on the same fragment. The actions
 * are moving to customer management, clearing the search field, launching invoice creation,
 * reapplying the filter and refreshing the paged list, opening the analytics web view or
 * onboarding, and dismissing the progress banner. Branches that touch views reach into the
 * fragment's binding with a null check at each level, so a missing part skips that step instead of
 * throwing. Any kind outside 0 to 6 falls to the banner-dismissal branch.
 */
package app.invoice.callbacks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.tokoko.and.R;
import com.seldeno.android.create_store.InvoiceOnBoardingStepsActivity;
import com.seldeno.android.ui.invoice.model.InvoiceDirection;
import com.seldeno.android.ui.invoice.ui.InvoiceAnalyticsWebviewActivity;
import com.seldeno.android.ui.invoice.ui.InvoiceReceivableListFragment;
import com.seldeno.android.utils.ExtensionKt;

import androidx.paging.PagingDataAdapter;
import app.analytics.AnalyticsTracker2;
import app.invoice.body.CreateInvoiceBody;
import app.callbacks.StoreSession;
import databinding.FragmentInvoiceListWithTopBinding;
import databinding.InvoiceListContentBinding;
import databinding.InvoiceListTopBinding;
import databinding.InvoiceProgressCardBinding;
import databinding.InvoiceChipsBinding;

public final class InvoiceReceivableClickListener implements View.OnClickListener {
    private final InvoiceReceivableListFragment fragment;

    /**
     * Chooses the branch in onClick: 0 to 6 have their own cases and any other value dismisses the
     * banner.
     */
    private final int kind;


    public InvoiceReceivableClickListener(InvoiceReceivableListFragment fragment, int kind) {
        this.kind = kind;
        switch (kind) {
            case 6:

                this.fragment = fragment;
                break;
            default:
                this.fragment = fragment;
                break;
        }
    }


    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                InvoiceReceivableListFragment invoiceReceivableListFragment = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(invoiceReceivableListFragment, "this$0");
                // The controller is looked up from the fragment, so this only works while the
                // fragment is hosted in a navigation graph.
                androidx.navigation.NavController navController = androidx.navigation.fragment.NavHostFragment.findNavController(invoiceReceivableListFragment);
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_vendor", false);
                // Popping up to the receivable destination inclusively removes this list from the
                // back stack, so back from customer management does not return to it.
                navController.navigate(R.id.navigation_customer_management, bundle, new androidx.navigation.NavOptions.Builder().setPopUpTo(R.id.navigation_invoice_receivable, true).build());
                break;

            case 1:
                final InvoiceReceivableListFragment this$0 = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                FragmentInvoiceListWithTopBinding invoiceListWithTopBinding = this$0.binding;
                InvoiceListContentBinding contentBinding;
                TextInputLayout textInputLayout2;
                EditText editText;
                // Each link from binding to footer, input layout and edit text is checked, so the
                // text is reset only when the whole chain exists.
                if (!(invoiceListWithTopBinding == null || (contentBinding = invoiceListWithTopBinding.footerView) == null || (textInputLayout2 = contentBinding.inputLayout) == null || (editText = textInputLayout2.getEditText()) == null)) {
                    editText.setText("");
                }
                FragmentInvoiceListWithTopBinding invoiceListWithTopBinding2 = this$0.binding;
                InvoiceListContentBinding contentBinding3;
                LinearLayout textInputLayout;
                // The binding is read again and checked again before focus is cleared from the
                // input container.
                if (!(invoiceListWithTopBinding2 == null || (contentBinding3 = invoiceListWithTopBinding2.footerView) == null || (textInputLayout = contentBinding3.inputLayout) == null)) {
                    textInputLayout.clearFocus();
                }
                break;
            case 2:
                InvoiceReceivableListFragment invoiceReceivableListFragment2 = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(invoiceReceivableListFragment2, "this$0");
                // The same event name is logged by kind 3, so both entry points count as one
                // action in analytics.
                AnalyticsTracker2.instance.logSimpleEvent("invoice_management:create_button_clicked");
                // The zoom_in animation applies to the new screen and nothing to the list, and it
                // takes effect only because the options are passed along with the launch.
                androidx.core.app.ActivityOptionsCompat options = androidx.core.app.ActivityOptionsCompat.makeCustomAnimation(invoiceReceivableListFragment2.requireActivity(), R.anim.zoom_in, R.anim.nothing);
                ActivityResultLauncher<CreateInvoiceBody> launcher = invoiceReceivableListFragment2.createInvoiceLauncher;
                // Launching through the fragment's registered result launcher returns the creation
                // result to the fragment. The body carries the RECEIVABLE direction name, null and
                // false.
                launcher.launch(new CreateInvoiceBody(InvoiceDirection.RECEIVABLE.name(), null, false), options);
                break;
            // Does exactly what kind 2 does, so a second button can start invoice creation the
            // same way.
            case 3:
                InvoiceReceivableListFragment invoiceReceivableListFragment3 = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(invoiceReceivableListFragment3, "this$0");
                AnalyticsTracker2.instance.logSimpleEvent("invoice_management:create_button_clicked");
                androidx.core.app.ActivityOptionsCompat options2 = androidx.core.app.ActivityOptionsCompat.makeCustomAnimation(invoiceReceivableListFragment3.requireActivity(), R.anim.zoom_in, R.anim.nothing);
                ActivityResultLauncher<CreateInvoiceBody> launcher2 = invoiceReceivableListFragment3.createInvoiceLauncher;
                launcher2.launch(new CreateInvoiceBody(InvoiceDirection.RECEIVABLE.name(), null, false), options2);
                break;

            case 4:

                InvoiceReceivableListFragment invoiceReceivableListFragment4 = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(invoiceReceivableListFragment4, "this$0");
                // Reapplies the filter the fragment currently holds, with false as the second
                // argument, and then reloads the adapter's pages. If no adapter has been set, only
                // the filter is reapplied.
                invoiceReceivableListFragment4.getReceivableViewModel().applyFilter(invoiceReceivableListFragment4.appliedFilter, false);
                PagingDataAdapter invoiceAdapter = invoiceReceivableListFragment4.invoiceAdapter;
                if (invoiceAdapter != null) {
                    invoiceAdapter.refresh();
                    break;
                }
                break;

            case 5:
                Fragment fragment = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                Context requireContext = fragment.requireContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                // Uses startActivity rather than a result launcher, so nothing comes back to this
                // fragment; the only extra is the is_invoice_payable flag, set to false.
                Intent intent = new Intent(requireContext, InvoiceAnalyticsWebviewActivity.class);
                intent.putExtra("is_invoice_payable", false);
                fragment.startActivity(intent);
                break;

            case 6:
                Fragment fragment2 = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment2, "this$0");
                FragmentActivity requireActivity = fragment2.requireActivity();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                fragment2.startActivity(new Intent(requireActivity, InvoiceOnBoardingStepsActivity.class));
                // Finishing the host activity after starting onboarding means back from onboarding
                // does not return to this list.
                fragment2.requireActivity().finish();
                break;

            default:
                InvoiceReceivableListFragment invoiceReceivableListFragment5 = this.fragment;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(invoiceReceivableListFragment5, "this$0");
                FragmentInvoiceListWithTopBinding invoiceListWithTopBinding3 = invoiceReceivableListFragment5.binding;
                InvoiceListTopBinding bindingHolder;
                InvoiceProgressCardBinding contentBinding2;
                ConstraintLayout root;
                // The progress card is hidden only when binding, progress view, content and root
                // all exist.
                if (!(invoiceListWithTopBinding3 == null || (bindingHolder = invoiceListWithTopBinding3.progressView) == null || (contentBinding2 = bindingHolder.content) == null || (root = contentBinding2.getRoot()) == null)) {
                    ExtensionKt.gone(root);
                }
                StoreSession featureFlags = invoiceReceivableListFragment5.getFeatureFlags();
                // The dismissal is recorded under the session's banner key even when the card
                // could not be found to hide.
                featureFlags.put(featureFlags.invoiceBannerDismissedKey, Boolean.TRUE);
                break;
        }
    }
}
