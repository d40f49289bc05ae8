package app.text;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.checkbox.MaterialCheckBox;

import kotlin.jvm.functions.Function4;

/**
 * The submit button of the terms-of-payment limit dialog (Utility.showPaymentLimitDialog): hands
 * the limit and markup fields, the dialog and the no-markup box to the caller's action.
 */
public final class DownloadClickListener implements View.OnClickListener {
    public final Function4<AppCompatEditText, AppCompatEditText, AlertDialog, MaterialCheckBox, ?> action;
    public final AppCompatEditText priceLimit;
    public final AppCompatEditText markup;
    public final AlertDialog dialog;
    public final MaterialCheckBox noMarkup;

    @SuppressWarnings("unchecked")
    public DownloadClickListener(Function4<?, ?, ?, ?, ?> action, AppCompatEditText priceLimit,
            AppCompatEditText markup, AlertDialog dialog, MaterialCheckBox noMarkup) {
        this.action = (Function4<AppCompatEditText, AppCompatEditText, AlertDialog, MaterialCheckBox, ?>) action;
        this.priceLimit = priceLimit;
        this.markup = markup;
        this.dialog = dialog;
        this.noMarkup = noMarkup;
    }

    @Override
    public final void onClick(View view) {
        action.invoke(priceLimit, markup, dialog, noMarkup);
    }
}
