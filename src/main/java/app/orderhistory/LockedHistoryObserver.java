/*
 * Keeps a locked payment history screen in step with its fragment. One class acts as a LiveData
 * observer whose meaning depends on type, and as an activity-result callback. Type 1 shows or
 * hides the progress bar from a UiState. Any other type appends each emitted list to the
 * fragment's adapter, then picks between the history view and the empty view. A true activity
 * result redraws the adapter, every result scrolls the list to the top, and each path throws if
 * the fragment's binding is null.
 */
package app.orderhistory;

import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultCallback;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ScreenBinding;
import app.ui.listeners.UiState;

import com.seldeno.android.utils.ExtensionKt;

import java.util.ArrayList;

public final class LockedHistoryObserver implements ActivityResultCallback<Boolean>, Observer {

    // 1 observes the loading state, any other value observes a loaded page of history
    public final int type;

    public final LockedPaymentHistoryFragment fragment;

    @Override
    public void onChanged(Object value) {
        // The type decides the cast: type 1 expects a UiState and any other type an ArrayList, so
        // a mismatched value fails here.
        switch (this.type) {
            case 1: {
                UiState uiState = (UiState) value;
                int startPage = LockedPaymentHistoryFragment.START_PAGE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                // Only the Loading instance shows the progress bar; any other state hides it.
                if (uiState.equals(UiState.Loading.INSTANCE)) {
                    ScreenBinding screenBinding = this.fragment.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(screenBinding);
                    ProgressBar blockedProgress = (ProgressBar) screenBinding.primaryView;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(blockedProgress, "binding.blockedProgress");
                    ExtensionKt.show(blockedProgress);
                    return;
                }
                ScreenBinding screenBinding = this.fragment.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(screenBinding);
                ProgressBar blockedProgress = (ProgressBar) screenBinding.primaryView;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(blockedProgress, "binding.blockedProgress");
                ExtensionKt.gone(blockedProgress);
                return;
            }
            default: {
                ArrayList it = (ArrayList) value;
                int startPage = LockedPaymentHistoryFragment.START_PAGE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                LockedPaymentHistoryAdapter lockedPaymentHistoryAdapter = this.fragment.lockedHistoryAdapter;
                if (lockedPaymentHistoryAdapter != null) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it, "it");
                    // Each emission adds to the end of the existing items without clearing them,
                    // so two pages of 10 give 20 rows and a repeated list is shown twice.
                    lockedPaymentHistoryAdapter.items.addAll(it);
                    lockedPaymentHistoryAdapter.notifyDataSetChanged();
                    LockedPaymentHistoryFragment lockedPaymentHistoryFragment = this.fragment;
                    ScreenBinding screenBinding = lockedPaymentHistoryFragment.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(screenBinding);
                    // Counts the adapter attached to the RecyclerView rather than the field just
                    // filled; with none attached the count is 0 and the no-items path runs.
                    RecyclerView.Adapter adapter = ((RecyclerView) screenBinding.subtitleView).getAdapter();
                    if ((adapter != null ? adapter.getItemCount() : 0) > 0) {
                        ScreenBinding historyBinding = lockedPaymentHistoryFragment.binding;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(historyBinding);
                        ConstraintLayout viewTransactionHistory = (ConstraintLayout) historyBinding.detailView;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewTransactionHistory, "binding.viewTransactionHistory");
                        ExtensionKt.show(viewTransactionHistory);
                        ScreenBinding emptyBinding = lockedPaymentHistoryFragment.binding;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(emptyBinding);
                        ConstraintLayout viewEmpty = (ConstraintLayout) emptyBinding.containerView;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewEmpty, "binding.viewEmpty");
                        ExtensionKt.gone(viewEmpty);
                        return;
                    }
                    // With no items, the history view is hidden before the view model is read, so
                    // it stays hidden even when the empty view is not shown.
                    ScreenBinding historyBinding = lockedPaymentHistoryFragment.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(historyBinding);
                    ConstraintLayout viewTransactionHistory = (ConstraintLayout) historyBinding.detailView;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewTransactionHistory, "binding.viewTransactionHistory");
                    ExtensionKt.gone(viewTransactionHistory);
                    WalletViewModel walletViewModel = lockedPaymentHistoryFragment.viewModel;
                    if (walletViewModel == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    } else if (kotlin.jvm.internal.Intrinsics.areEqual(walletViewModel.isBalanceVisible.getValue(), Boolean.FALSE)) {
                        ScreenBinding emptyBinding = lockedPaymentHistoryFragment.binding;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(emptyBinding);
                        ConstraintLayout viewEmpty = (ConstraintLayout) emptyBinding.containerView;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewEmpty, "binding.viewEmpty");
                        ExtensionKt.show(viewEmpty);
                        return;
                    } else {
                        return;
                    }
                } else {
                    // Throws when a page arrives before the adapter field is assigned.
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("lockedPaymentHistoryAdapter");
                    throw null;
                }
            }
        }
    }

    public LockedHistoryObserver(LockedPaymentHistoryFragment lockedPaymentHistoryFragment, int type) {
        this.type = type;
        this.fragment = lockedPaymentHistoryFragment;
    }

    /**
     * A true result redraws the current items without refetching them; a true or false result then
     * scrolls the list to position 0.
     */
    @Override
    public void onActivityResult(Boolean result) {
        LockedPaymentHistoryFragment lockedFragment = this.fragment;
        Boolean bool = result;
        int startPage = LockedPaymentHistoryFragment.START_PAGE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lockedFragment, "this$0");
        // A null result throws here instead of being treated as false.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bool, "resultOk");
        if (bool.booleanValue()) {
            RecyclerView.Adapter adapter = lockedFragment.lockedHistoryAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        ScreenBinding screenBinding = lockedFragment.binding;
        kotlin.jvm.internal.Intrinsics.checkNotNull(screenBinding);
        ((RecyclerView) screenBinding.subtitleView).smoothScrollToPosition(0);
    }
}
