/*
 * Handles the proceed tap on the buyer-order info screen. It first records in the store session
 * that the info was shown, then starts the order creation screen and closes the current one. The
 * keyboard flag given at construction is forwarded as an extra, and from_invoice_activity is
 * always false. Both switch branches perform the same steps, so caseId does not change the
 * outcome.
 */
package app.buyerorder;

import android.content.Intent;
import android.view.View;

import androidx.core.os.BundleKt;

import com.seldeno.android.ui.create_buyer_order.CreatebuyerOrderActivity;
import com.seldeno.android.ui.create_buyer_order.CreatebuyerOrderInfoActivity;

import kotlin.Pair;

import app.callbacks.StoreSession;

/** Marks the buyer order info as shown and opens the order form. */
public final class ProceedClickListener implements View.OnClickListener {
    public final int caseId;
    public final CreatebuyerOrderInfoActivity activity;
    /**
     * Copied into the extras of the started order screen under the from_tokoko_keyboard key.
     */
    public final boolean fromTokokoKeyboard;

    public ProceedClickListener(CreatebuyerOrderInfoActivity activity, boolean fromTokokoKeyboard, int caseId) {
        this.caseId = caseId;
        this.activity = activity;
        this.fromTokokoKeyboard = fromTokokoKeyboard;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0: {
                CreatebuyerOrderInfoActivity activity = this.activity;
                boolean fromTokokoKeyboard = this.fromTokokoKeyboard;
                StoreSession session = activity.session.getValue();
                // The buyerOrderInfoShown flag is written through the session's own put method
                // before navigation, so it is stored even though this screen finishes right after.
                session.put(session.buyerOrderInfoShown, Boolean.TRUE);
                Intent intent = new Intent(activity, CreatebuyerOrderActivity.class);
                // bundleOf builds the extras from key/value pairs: the keyboard flag boxed as a
                // Boolean, and from_invoice_activity fixed to false.
                intent.putExtras(BundleKt.bundleOf(new Pair[] {
                        new Pair<>("from_tokoko_keyboard", Boolean.valueOf(fromTokokoKeyboard)),
                        new Pair<>("from_invoice_activity", Boolean.FALSE)
                }));
                activity.startActivity(intent);
                // finish removes the info screen, so going back from the order screen does not
                // return to it.
                activity.finish();
                break;
            }
            default: {
                CreatebuyerOrderInfoActivity activity = this.activity;
                boolean fromTokokoKeyboard = this.fromTokokoKeyboard;
                StoreSession session = activity.session.getValue();
                session.put(session.buyerOrderInfoShown, Boolean.TRUE);
                Intent intent = new Intent(activity, CreatebuyerOrderActivity.class);
                intent.putExtras(BundleKt.bundleOf(new Pair[] {
                        new Pair<>("from_tokoko_keyboard", Boolean.valueOf(fromTokokoKeyboard)),
                        new Pair<>("from_invoice_activity", Boolean.FALSE)
                }));
                activity.startActivity(intent);
                activity.finish();
                break;
            }
        }
    }
}
