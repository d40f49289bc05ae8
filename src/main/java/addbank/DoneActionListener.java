/*
 * Handles the keyboard action on the bank search field: the search action clears the field's
 * focus, hides the soft keyboard and is consumed, while every other action returns false and is
 * left to the default handling.
 */
package addbank;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.binding.InvoiceBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.seldeno.android.utils.KeyboardUtilKt;

public final class DoneActionListener implements TextView.OnEditorActionListener {
    public final SelectBankFragment fragment;

    public DoneActionListener(SelectBankFragment selectBankFragment) {
        this.fragment = selectBankFragment;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        SelectBankFragment selectBankFragment = this.fragment;
        int defaultFlag = SelectBankFragment.DEFAULT_FLAG;
        // 3 is EditorInfo.IME_ACTION_SEARCH
        if (i != 3) {
            return false;
        }
        // Each step is guarded, so a null binding or field, or a missing context, skips only that
        // step and the action is still consumed.
        InvoiceBinding invoiceBinding = selectBankFragment.binding;
        if (invoiceBinding != null) {
            EditText editText = (TextInputEditText) invoiceBinding.footerLayout;
            if (editText != null) {
                editText.clearFocus();
            }
        }
        Context context = selectBankFragment.getContext();
        if (context != null) {
            KeyboardUtilKt.hideKeyboard(selectBankFragment, context);
        }
        return true;
    }
}
