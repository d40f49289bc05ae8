package app.orderhistory;

import android.view.View;

/**
 * One click listener for both buttons of the sheet. Type 0 records a confirmation and any other
 * value a refusal.
 */
public final class BankAccountNotFoundClickListener implements View.OnClickListener {

    // 0 confirms the sheet, any other value declines it
    public final int type;

    public final BankAccountNotFoundSheet sheet;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                BankAccountNotFoundSheet target = this.sheet;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(target, "this$0");
                // The flag is set before dismiss is called, so it already holds the choice when that
                // call runs.
                target.confirmed = true;
                target.dismiss();
                return;
            }
            default: {
                BankAccountNotFoundSheet target = this.sheet;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(target, "this$0");
                target.confirmed = false;
                target.dismiss();
                return;
            }
        }
    }

    public BankAccountNotFoundClickListener(BankAccountNotFoundSheet bankAccountNotFoundSheet, int type) {
        this.type = type;
        this.sheet = bankAccountNotFoundSheet;
    }
}
