package app.withdrawal;

import android.view.View;

import bo.f_2;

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
                WithdrawalFeeDialog withdrawalFeeDialog = WithdrawalFeeDialog.Companion;
                f_2.g(bottomSheet, "this$0");
                bottomSheet.dismiss();
                return;
            default:
                WithdrawalFeeDialog withdrawalFeeDialog2 = this.sheet;
                WithdrawalFeeDialog withdrawalFeeDialog3 = WithdrawalFeeDialog.Companion;
                f_2.g(withdrawalFeeDialog2, "this$0");
                withdrawalFeeDialog2.dismiss();
                // Report confirmation to the caller after dismissing
                pn.l_2 callback = withdrawalFeeDialog2.resultCallback;
                // With no callback set nothing is reported, but dismiss has still been called.
                if (callback != null) {
                    callback.h(Boolean.TRUE);
                    return;
                }
                return;
        }
    }
}
