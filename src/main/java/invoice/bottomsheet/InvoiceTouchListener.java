/*
 * Touch listener shared by two screens; the constructor that is used fixes both kind and the type
 * of target. For the add-product bottom sheet it marks the invoice as payable when a press starts.
 * For TopSetupFragment it logs an analytics event on each press. When the switch is already on, it
 * also stops the switch from taking the press and opens a confirmation dialog, and it sets the
 * listeners of the dialog's cancel and disable buttons. Both branches return false, so the touched
 * view's own handling still runs after this listener.
 */
package invoice.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.analytics.AnalyticsTracker2;
import app.storelink.DialogDismissListener;
import app.ui.binding.ConfettiScreenBinding;

import com.tokoko.and.R;
import com.seldeno.android.ui.term_payment.TopSetupFragment;

import logging.Logger;

import org.json.JSONException;

import ellavel.DialogClickListener;

public final class InvoiceTouchListener implements View.OnTouchListener {
    public final int kind;
    /**
     * Holds either the bottom sheet or the fragment. The cast in onTouch relies on kind matching
     * the constructor that stored the target.
     */
    public final Object target;

    public InvoiceTouchListener(InvoiceAddProductBottomSheet invoiceAddProductBottomSheet) {
        this.kind = 0;
        this.target = invoiceAddProductBottomSheet;
    }

    public InvoiceTouchListener(TopSetupFragment topSetupFragment) {
        this.kind = 1;
        this.target = topSetupFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0: {
                InvoiceAddProductBottomSheet invoiceAddProductBottomSheet = (InvoiceAddProductBottomSheet) this.target;
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    invoiceAddProductBottomSheet.setPayableInvoice(true);
                }
                return false;
            }
            default: {
                TopSetupFragment topSetupFragment = (TopSetupFragment) this.target;
                // The properties object is built and filled on every touch event, including moves
                // and releases, but it is only sent on ACTION_DOWN.
                AnalyticsTracker2.EventParams properties = new AnalyticsTracker2.EventParams();
                try {
                    // put() may throw JSONException without declaring it.
                    if (false) {
                        throw (JSONException) null;
                    }
                    properties.put("section", "toggle_switch");
                } catch (JSONException e) {
                    Logger.INSTANCE.error(e);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // This event is sent once per press, on ACTION_DOWN.
                    AnalyticsTracker2.instance.logEvent("top_edit_settings_initiated", properties);
                    ConfettiScreenBinding binding = topSetupFragment.binding;
                    CompoundButton enableSwitch;
                    // Reads the switch state at the moment of the press. If the binding or the
                    // switch is gone, the switch counts as unchecked and only the event is logged.
                    boolean isChecked = binding != null && (enableSwitch = binding.switchControl) != null && enableSwitch.isChecked();
                    if (isChecked) {
                        ConfettiScreenBinding currentBinding = topSetupFragment.binding;
                        CompoundButton switchButton = currentBinding != null ? currentBinding.switchControl : null;
                        if (switchButton != null) {
                            // Clickable is turned off during ACTION_DOWN. The switch's own touch
                            // handling runs after this listener returns false, and it then no
                            // longer treats the press as a click, so an on switch is not turned
                            // off directly and the dialog is shown instead.
                            switchButton.setClickable(false);
                        }
                        Context context = topSetupFragment.getContext();
                        Dialog dialog;
                        // Without a context no dialog is made, so dialog stays null and the button
                        // lookups below are skipped.
                        if (context != null) {
                            dialog = new Dialog(context);
                            dialog.requestWindowFeature(1);
                            Window window = dialog.getWindow();
                            if (window != null) {
                                window.setBackgroundDrawable(new ColorDrawable(0));
                            }
                            dialog.setContentView(R.layout.dialog_enable_disable_top);
                            dialog.setCancelable(true);
                            dialog.show();
                        } else {
                            dialog = null;
                        }
                        TextView cancelButton = dialog != null ? (AppCompatTextView) dialog.findViewById(R.id.btnCancel) : null;
                        if (cancelButton != null) {
                            cancelButton.setOnClickListener(new DialogDismissListener(dialog, 18));
                        }
                        TextView disableButton = dialog != null ? (AppCompatTextView) dialog.findViewById(R.id.btnYesDisable) : null;
                        if (disableButton != null) {
                            // The disable button gets a listener tied to both the fragment and
                            // this dialog, while the cancel button's listener is tied to the
                            // dialog alone.
                            disableButton.setOnClickListener(new DialogClickListener(topSetupFragment, dialog, 1));
                        }
                    }
                }
                return false;
            }
        }
    }
}
