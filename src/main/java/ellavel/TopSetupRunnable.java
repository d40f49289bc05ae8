/*
 * Runs one of two deferred tasks for the top setup fragment, chosen by the kind set at
 * construction. Kind 0 posts false to the view model's success live data, but only while the
 * binding's container layout is visible. Any other kind builds and shows a centred success dialog,
 * then attaches a DialogDismissListener holding that dialog to the dialog's cancel button.
 */
package ellavel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import app.storelink.DialogDismissListener;
import app.ui.binding.ConfettiScreenBinding;
import com.tokoko.and.R;
import com.seldeno.android.ui.term_payment.TopSetupFragment;

public final class TopSetupRunnable implements Runnable {
    public final int kind;
    public final TopSetupFragment fragment;

    public TopSetupRunnable(TopSetupFragment topSetupFragment, int i) {
        this.kind = i;
        this.fragment = topSetupFragment;
    }

    @Override
    public final void run() {
        int i = this.kind;
        TextView cancelButton = null;
        switch (i) {
            case 0: {
                TopSetupFragment topSetupFragment = this.fragment;
                int defaultIndex = TopSetupFragment.defaultIndex;
                ConfettiScreenBinding binding = topSetupFragment.binding;
                View containerLayout;
                // Visibility 0 is View.VISIBLE, and a missing binding or container counts as not
                // visible, so nothing is posted.
                boolean containerVisible = binding != null
                        && (containerLayout = binding.containerLayout) != null
                        && containerLayout.getVisibility() == 0;
                if (containerVisible) {
                    CustomersViewModel viewModel = topSetupFragment.viewModel;
                    // postValue delivers on the main thread later, so observers see false only
                    // after this run returns.
                    viewModel.getSuccessLive().postValue(Boolean.FALSE);
                }
                return;
            }
            default: {
                Fragment hostFragment = this.fragment;
                int defaultPosition = TopSetupFragment.defaultIndex;
                Context context = hostFragment.getContext();
                Dialog dialog;
                // getContext is null when the fragment is not attached. In that case no dialog is
                // created and the button lookup is skipped.
                if (context != null) {
                    dialog = new Dialog(context, R.style.dialogStyleCentre);
                    // Feature 1 is Window.FEATURE_NO_TITLE, requested before setContentView as the
                    // platform requires.
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(R.layout.dialog_top_success);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80222222")));
                    }
                    // Cancelable lets the back key close the dialog as well as the cancel button.
                    dialog.setCancelable(true);
                    dialog.show();
                } else {
                    dialog = null;
                }
                if (dialog != null) {
                    // The button is looked up after show, once the content view is in place; if
                    // the layout has no such view, no listener is attached.
                    cancelButton = (AppCompatTextView) dialog.findViewById(R.id.btnCancel);
                }
                if (cancelButton != null) {
                    cancelButton.setOnClickListener(new DialogDismissListener(dialog, 19));
                }
                return;
            }
        }
    }
}
