/*
 * Keeps a disbursement history screen in step with its fragment. One class serves as two kinds of
 * LiveData observer, chosen by type, and as an activity-result callback. With type 1 it shows or
 * hides the progress bar from a UiState. With any other type it appends each emitted list to the
 * fragment's adapter, then chooses between the history view and the empty view. The activity
 * result redraws the adapter and scrolls the list to the top, and every path throws if the
 * fragment's binding is null.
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

public final class DisbursementHistoryObserver implements ActivityResultCallback<Boolean>, Observer {

    // 1 observes the loading state, any other value observes a loaded page of history
    public final int type;

    /**
     * The fragment whose binding, adapter and view model every path reads and changes; it is fixed
     * at construction.
     */
    public final DisbursementHistoryFragment fragment;

    @Override
    public void onChanged(Object value) {
        // The type fixed at construction decides how value is cast: type 1 expects a UiState and
        // any other type an ArrayList, so a value of the other kind fails the cast.
        switch (this.type) {
            case 1: {
                UiState uiState = (UiState) value;
                int startPage = DisbursementHistoryFragment.START_PAGE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                // Only the Loading instance shows the progress bar; every other state, whether
                // success or error, reaches the branch below and hides it.
                if (uiState.equals(UiState.Loading.INSTANCE)) {
                    ScreenBinding screenBinding = this.fragment.binding;
                    // Throws when the binding has been cleared, so a state that arrives after that
                    // point fails rather than being skipped.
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
                int startPage = DisbursementHistoryFragment.START_PAGE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                TransactionHistoryAdapter transactionHistoryAdapter = this.fragment.disbursementHistoryAdapter;
                if (transactionHistoryAdapter != null) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it, "it");
                    // Items are appended and never replaced, since nothing here clears earlier
                    // entries. Two pages of 10 leave 20 items, and the same list emitted twice
                    // appears twice.
                    transactionHistoryAdapter.items.addAll(it);
                    transactionHistoryAdapter.notifyDataSetChanged();
                    DisbursementHistoryFragment disbursementHistoryFragment = this.fragment;
                    ScreenBinding screenBinding = disbursementHistoryFragment.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(screenBinding);
                    // The count comes from the adapter attached to the RecyclerView, not from the
                    // field just updated. With no adapter attached it counts as 0, which leads to
                    // the empty-state branches.
                    RecyclerView.Adapter adapter = ((RecyclerView) screenBinding.subtitleView).getAdapter();
                    if ((adapter != null ? adapter.getItemCount() : 0) > 0) {
                        ScreenBinding historyBinding = disbursementHistoryFragment.binding;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(historyBinding);
                        ConstraintLayout viewTransactionHistory = (ConstraintLayout) historyBinding.detailView;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewTransactionHistory, "binding.viewTransactionHistory");
                        ExtensionKt.show(viewTransactionHistory);
                        ScreenBinding emptyBinding = disbursementHistoryFragment.binding;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(emptyBinding);
                        ConstraintLayout viewEmpty = (ConstraintLayout) emptyBinding.containerView;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewEmpty, "binding.viewEmpty");
                        ExtensionKt.gone(viewEmpty);
                        return;
                    }
                    // Reached only when the list shows no items; the view model's history flag
                    // then decides whether the empty view appears.
                    WalletViewModel walletViewModel = disbursementHistoryFragment.viewModel;
                    if (walletViewModel == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    } else if (kotlin.jvm.internal.Intrinsics.areEqual(walletViewModel.isHistoryVisible.getValue(), Boolean.FALSE)) {
                        ScreenBinding emptyBinding = disbursementHistoryFragment.binding;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(emptyBinding);
                        ConstraintLayout viewEmpty = (ConstraintLayout) emptyBinding.containerView;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewEmpty, "binding.viewEmpty");
                        ExtensionKt.show(viewEmpty);
                        ScreenBinding historyBinding = disbursementHistoryFragment.binding;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(historyBinding);
                        ConstraintLayout viewTransactionHistory = (ConstraintLayout) historyBinding.detailView;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewTransactionHistory, "binding.viewTransactionHistory");
                        ExtensionKt.gone(viewTransactionHistory);
                        return;
                    } else {
                        ScreenBinding historyBinding = disbursementHistoryFragment.binding;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(historyBinding);
                        ConstraintLayout viewTransactionHistory = (ConstraintLayout) historyBinding.detailView;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewTransactionHistory, "binding.viewTransactionHistory");
                        ExtensionKt.gone(viewTransactionHistory);
                        return;
                    }
                } else {
                    // An adapter field that is still unset when a page arrives throws here, so the
                    // adapter must be assigned before this observer receives data.
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("disbursementPaymentHistoryAdapter");
                    throw null;
                }
            }
        }
    }

    public DisbursementHistoryObserver(DisbursementHistoryFragment disbursementHistoryFragment, int type) {
        this.type = type;
        this.fragment = disbursementHistoryFragment;
    }

    /**
     * A true result redraws the adapter's current items without reloading them; every result, true
     * or false, then scrolls the list back to position 0.
     */
    @Override
    public void onActivityResult(Boolean result) {
        DisbursementHistoryFragment disbursementFragment = this.fragment;
        Boolean bool = result;
        int startPage = DisbursementHistoryFragment.START_PAGE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(disbursementFragment, "this$0");
        // Throws on a null result, so only true and false get past this point.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bool, "resultOk");
        if (bool.booleanValue()) {
            RecyclerView.Adapter adapter = disbursementFragment.disbursementHistoryAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        ScreenBinding screenBinding = disbursementFragment.binding;
        kotlin.jvm.internal.Intrinsics.checkNotNull(screenBinding);
        ((RecyclerView) screenBinding.subtitleView).smoothScrollToPosition(0);
    }
}
