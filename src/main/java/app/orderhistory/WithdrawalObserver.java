/*
 * Updates a payment screen from four LiveData streams, using one observer class with the stream
 * chosen by type. Type 0 writes an amount into the withdrawable-amount text. Type 1 switches
 * between the bank list and an empty-bank layout and shows the bank count. Type 2 logs out on a
 * TRUE flag. Any other type enables or disables an image view and writes the amount from a
 * response. Paths that touch views reach them through the fragment's binding and its content
 * binding, and quietly skip a view when either is null.
 */
package app.orderhistory;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;


import app.ui.binding.ContentBinding;
import app.ui.binding.OrderSummaryBinding;

import com.tokoko.and.R;
import com.seldeno.android.ui.SplashScreen;
import com.seldeno.android.ui.account.PaymentAmountStoreResponse;
import com.seldeno.android.utils.ExtensionKt;

import java.util.List;

public final class WithdrawalObserver implements Observer {

    // 0 amount, 1 bank list, 2 logout flag, any other value the withdrawable amount response
    public final int type;

    public final PaymentFragment fragment;

    @Override
    public final void onChanged(Object obj) {
        // The type set at construction fixes what obj must be: a Long for 0, a List for 1, a
        // Boolean for 2 and a PaymentAmountStoreResponse otherwise. A value of any other kind
        // fails the cast.
        switch (this.type) {
            case 0: {
                PaymentFragment paymentFragment = this.fragment;
                Long amount = (Long) obj;
                int initialState = PaymentFragment.INITIAL_STATE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paymentFragment, "this$0");
                OrderSummaryBinding orderSummaryBinding = paymentFragment.binding;
                // The content binding is the etShippingCostAmount field cast to ContentBinding; a
                // null outer binding leaves no text view, and the method returns without writing.
                ContentBinding contentBinding = orderSummaryBinding != null ? (ContentBinding) orderSummaryBinding.etShippingCostAmount : null;
                AppCompatTextView appCompatTextView = contentBinding != null ? contentBinding.tvWithdrawableAmount : null;
                if (appCompatTextView != null) {
                    // Unlike the view lookups, a null amount is not skipped: this check throws
                    // when the text view exists but the emitted value is null.
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(amount, "it");
                    appCompatTextView.setText(ExtensionKt.formatRupiah(amount.longValue(), true));
                    return;
                }
                return;
            }
            case 1: {
                PaymentFragment paymentFragment = this.fragment;
                List list = (List) obj;
                int initialState = PaymentFragment.INITIAL_STATE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paymentFragment, "this$0");
                // A null list is treated like an empty one, so both hide the bank list and show
                // the empty-bank layout.
                boolean isEmpty = true;
                if (list != null && !list.isEmpty()) {
                    isEmpty = false;
                }
                if (isEmpty) {
                    // Every view lookup repeats the null-safe chain through both bindings, so each
                    // view is shown or hidden only if it exists.
                    OrderSummaryBinding listBinding = paymentFragment.binding;
                    ContentBinding listContent = listBinding != null ? (ContentBinding) listBinding.etShippingCostAmount : null;
                    ConstraintLayout layoutBankList = listContent != null ? listContent.layoutBankList : null;
                    if (layoutBankList != null) {
                        ExtensionKt.gone(layoutBankList);
                    }
                    OrderSummaryBinding emptyBinding = paymentFragment.binding;
                    ContentBinding emptyContent = emptyBinding != null ? (ContentBinding) emptyBinding.etShippingCostAmount : null;
                    ConstraintLayout layoutEmptyBank = emptyContent != null ? emptyContent.layoutEmptyBank : null;
                    if (layoutEmptyBank != null) {
                        ExtensionKt.show(layoutEmptyBank);
                    }
                    return;
                }
                OrderSummaryBinding listBinding = paymentFragment.binding;
                ContentBinding listContent = listBinding != null ? (ContentBinding) listBinding.etShippingCostAmount : null;
                ConstraintLayout layoutBankList = listContent != null ? listContent.layoutBankList : null;
                if (layoutBankList != null) {
                    ExtensionKt.show(layoutBankList);
                }
                OrderSummaryBinding emptyBinding = paymentFragment.binding;
                ContentBinding emptyContent = emptyBinding != null ? (ContentBinding) emptyBinding.etShippingCostAmount : null;
                ConstraintLayout layoutEmptyBank = emptyContent != null ? emptyContent.layoutEmptyBank : null;
                if (layoutEmptyBank != null) {
                    ExtensionKt.gone(layoutEmptyBank);
                }
                OrderSummaryBinding countBinding = paymentFragment.binding;
                ContentBinding countContent = countBinding != null ? (ContentBinding) countBinding.etShippingCostAmount : null;
                TextView textView = countContent != null ? countContent.tvBankCount : null;
                if (textView != null) {
                    // The count is list.size() formatted into the added_bank_count string; a list
                    // of three banks passes 3 as its argument.
                    textView.setText(paymentFragment.getString(R.string.added_bank_count, Integer.valueOf(list.size())));
                    return;
                }
                return;
            }
            case 2: {
                PaymentFragment paymentFragment = this.fragment;
                Boolean bool = (Boolean) obj;
                int initialState = PaymentFragment.INITIAL_STATE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paymentFragment, "this$0");
                // Only an explicit TRUE logs out; FALSE or null does nothing.
                if (kotlin.jvm.internal.Intrinsics.areEqual(bool, Boolean.TRUE)) {
                    // Preferences are cleared before the splash screen starts, so they are already
                    // empty when that screen is launched.
                    paymentFragment.viewModelLazy.getValue().preferences.clear();
                    paymentFragment.startActivity(new Intent(paymentFragment.requireContext(), SplashScreen.class));
                    // Finishing the host activity takes this screen off the back stack, so
                    // pressing back from the splash screen does not return to it.
                    paymentFragment.requireActivity().finish();
                    return;
                }
                return;
            }
            default: {
                PaymentFragment paymentFragment = this.fragment;
                PaymentAmountStoreResponse paymentAmountStoreResponse = (PaymentAmountStoreResponse) obj;
                int initialState = PaymentFragment.INITIAL_STATE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paymentFragment, "this$0");
                // A null response disables the image view and leaves the amount text untouched, so
                // it keeps whatever type 0 or an earlier response last wrote.
                if (paymentAmountStoreResponse == null) {
                    OrderSummaryBinding orderSummaryBinding = paymentFragment.binding;
                    AppCompatImageView appCompatImageView = orderSummaryBinding != null ? (AppCompatImageView) orderSummaryBinding.tvSubTotalAmount : null;
                    if (appCompatImageView != null) {
                        ExtensionKt.disable(appCompatImageView);
                    }
                } else {
                    // A non-null response first enables the image view, then writes to the same
                    // text view that type 0 writes, so whichever stream emits last sets the shown
                    // amount.
                    OrderSummaryBinding orderSummaryBinding = paymentFragment.binding;
                    AppCompatImageView appCompatImageView = orderSummaryBinding != null ? (AppCompatImageView) orderSummaryBinding.tvSubTotalAmount : null;
                    if (appCompatImageView != null) {
                        ExtensionKt.enable(appCompatImageView);
                    }
                    OrderSummaryBinding amountBinding = paymentFragment.binding;
                    ContentBinding contentBinding = amountBinding != null ? (ContentBinding) amountBinding.etShippingCostAmount : null;
                    AppCompatTextView appCompatTextView = contentBinding != null ? contentBinding.tvWithdrawableAmount : null;
                    if (appCompatTextView != null) {
                        appCompatTextView.setText(ExtensionKt.formatRupiah(paymentAmountStoreResponse.getWithdrawableAmount(), true));
                    }
                }
                return;
            }
        }
    }

    public WithdrawalObserver(PaymentFragment paymentFragment, int type) {
        this.type = type;
        this.fragment = paymentFragment;
    }
}
