/*
 * Tasks that update the invoice detail screen, chosen by action. Action 0 applies gone() to the
 * error layout, action 1 scrolls the scroll view to its end, and any other action applies gone()
 * to the success layout. Each task reads the activity's binding when it runs, not when it is
 * built. Each throws an uninitialized-property exception if the binding is still null at that
 * time.
 */
package app.invoice.callbacks;

import android.widget.LinearLayout;

import databinding.CustomerDetailBinding;

import com.seldeno.android.ui.invoice.ui.InvoiceDetailActivity;
import com.seldeno.android.utils.ExtensionKt;

import kotlin.jvm.internal.Intrinsics;

public final class InvoiceDetailUpdater implements Runnable {
    // Selects which of the callback bodies in run() is executed.
    public final int action;
    public final InvoiceDetailActivity activity;

    public InvoiceDetailUpdater(InvoiceDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int action = this.action;
        if (action == 0) {
            InvoiceDetailActivity activity = this.activity;
            InvoiceDetailActivity.Companion companion = InvoiceDetailActivity.Companion;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            // The binding is read inside run(), so a task built before the binding was set still
            // works as long as it runs after the binding is set.
            CustomerDetailBinding binding = activity.binding;
            if (binding != null) {
                LinearLayout linearLayout = binding.llError;
                Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.llError");
                ExtensionKt.gone(linearLayout);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else if (action == 1) {
            InvoiceDetailActivity activity = this.activity;
            InvoiceDetailActivity.Companion companion = InvoiceDetailActivity.Companion;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            CustomerDetailBinding binding = activity.binding;
            if (binding != null) {
                // 130 is View.FOCUS_DOWN
                binding.scrollView.fullScroll(130);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            InvoiceDetailActivity activity = this.activity;
            InvoiceDetailActivity.Companion companion = InvoiceDetailActivity.Companion;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            CustomerDetailBinding binding = activity.binding;
            if (binding != null) {
                LinearLayout linearLayout = binding.llSuccess;
                Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.llSuccess");
                ExtensionKt.gone(linearLayout);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
