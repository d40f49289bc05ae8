/*
 * Handles three button taps on a CancellationReasonSheet, picked by the kind passed to the
 * constructor: closing the sheet, submitting a cancellation, or taking the reason typed into the
 * free-text field. All three read and write the owner's fields directly (viewModel, order, reason,
 * reasonsAdapter, binding). The sheet must have set those before a tap reaches them.
 */
package app.orders;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ScreenBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.seldeno.android.models.CancellationReason;
import com.seldeno.android.models.OrderStatus;
import com.seldeno.android.models.OrdersModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CancelReasonClickListener implements View.OnClickListener {
    public final CancellationReasonSheet owner;
    public final int kind;

    @Override
    public final void onClick(View view) {
        Editable editable = null;
        switch (this.kind) {
            // Closes without changing the order: onSubmitted runs first, then the sheet is
            // dismissed.
            case 0: {
                CancellationReasonSheet this_ = this.owner;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                this_.onSubmitted.invoke();
                this_.dismiss();
                return;
            }
            case 1: {
                CancellationReasonSheet this_ = this.owner;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                OrderViewModel orderViewModel = this_.viewModel;
                // viewModel and order must both be initialised. If either is missing, the tap
                // throws UninitializedPropertyAccessException before any status change is sent.
                if (orderViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                String cancellationReason = this_.reason;
                OrdersModel ordersModel = this_.order;
                if (ordersModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("order");
                    throw null;
                }
                Intrinsics.checkNotNullParameter(cancellationReason, "cancellationReason");
                // Sends the CANCELED status name with the current reason, then runs the same
                // onSubmitted and dismiss as kind 0.
                orderViewModel.changeOrderStatus(OrderStatus.CANCELED.name(), ordersModel, cancellationReason);
                if (this_.viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                this_.onSubmitted.invoke();
                this_.dismiss();
                return;
            }
            // Any kind other than 0 and 1 lands here.
            default: {
                CancellationReasonSheet this_ = this.owner;
                Intrinsics.checkNotNullParameter(this_, "this$0");
                CancelReasonAdapter adapter = this_.reasonsAdapter;
                if (adapter != null) {
                    Iterable reasons = adapter.getReasons();
                    if (reasons != null) {
                        // Every preset reason is deselected, so the typed text becomes the only
                        // selection.
                        for (CancellationReason cancellationReason : (Iterable<CancellationReason>) reasons) {
                            cancellationReason.setSelected(false);
                        }
                    }
                }
                ScreenBinding screenBinding = this_.binding;
                if (screenBinding != null) {
                    TextInputLayout textInputLayout = (TextInputLayout) screenBinding.subtitleView;
                    if (textInputLayout != null) {
                        EditText editText = textInputLayout.getEditText();
                        if (editText != null) {
                            editable = editText.getText();
                        }
                    }
                }
                // The typed text is trimmed, so "  wrong size " becomes "wrong size". If the
                // binding, layout or edit text is missing, editable stays null and String.valueOf
                // turns it into the text null.
                this_.reason = StringsKt.trim((CharSequence) String.valueOf(editable)).toString();
                // notifyDataSetChanged afterwards redraws the list so the cleared selections show.
                this_.onReasonSelected(this_.reason, true);
                RecyclerView.Adapter reasonAdapter = this_.reasonsAdapter;
                if (reasonAdapter != null) {
                    reasonAdapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }

    public CancelReasonClickListener(CancellationReasonSheet cancellationReasonSheet, int n) {
        this.kind = n;
        this.owner = cancellationReasonSheet;
    }
}
