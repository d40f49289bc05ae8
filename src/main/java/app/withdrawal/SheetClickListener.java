package app.withdrawal;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Action 0 only calls dismiss; any other value calls dismiss and then passes TRUE to resultCallback.
 */
public final class SheetClickListener implements View.OnClickListener {
    public final int action;
    public final WithdrawalFeeDialog sheet;

    public SheetClickListener(WithdrawalFeeDialog withdrawalFeeDialog, int action) {
        this.action = action;
        this.sheet = withdrawalFeeDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                com.google.android.material.bottomsheet.BottomSheetDialogFragment bottomSheet = this.sheet;
                Intrinsics.checkNotNullParameter(bottomSheet, "this$0");
                bottomSheet.dismiss();
                return;
            default:
                WithdrawalFeeDialog withdrawalFeeDialog2 = this.sheet;
                Intrinsics.checkNotNullParameter(withdrawalFeeDialog2, "this$0");
                withdrawalFeeDialog2.dismiss();
                // Report confirmation to the caller after dismissing
                kotlin.jvm.functions.Function1 callback = withdrawalFeeDialog2.resultCallback;
                // With no callback set nothing is reported, but dismiss has still been called.
                if (callback != null) {
                    callback.invoke(Boolean.TRUE);
                    return;
                }
                return;
        }
    }
}
