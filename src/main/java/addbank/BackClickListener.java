/*
 * Closes the bank picker: a click pops the top entry off the parent fragment manager's back stack,
 * which returns to the previous back-stack entry.
 */
package addbank;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class BackClickListener implements View.OnClickListener {
    public final int kind;
    public final SelectBankFragment fragment;

    public BackClickListener(SelectBankFragment selectBankFragment, int i) {
        this.kind = i;
        this.fragment = selectBankFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both branches run the same pop, so every kind value gives the same result.
        switch (kind) {
            case 0:
                Fragment fragment = this.fragment;
                int defaultFlag = SelectBankFragment.DEFAULT_FLAG;
                fragment.getParentFragmentManager().popBackStack();
                return;
            default:
                Fragment fragment2 = this.fragment;
                int defaultFlag2 = SelectBankFragment.DEFAULT_FLAG;
                fragment2.getParentFragmentManager().popBackStack();
                return;
        }
    }
}
