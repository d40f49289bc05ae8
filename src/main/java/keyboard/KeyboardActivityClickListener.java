/*
 * Handles three click actions on the keyboard auto-text screen, with the mode given at
 * construction choosing which. Mode 0 finishes the activity, mode 1 calls its closeKeyboard, and
 * any other mode hides the containerView layout through ExtensionKt.gone. Only the last path reads
 * the activity's binding, and it throws if that binding has not been assigned.
 */
package keyboard;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.tokoko.and.databinding.ActivityKeyboardAutoTextBinding;

import kotlin.jvm.internal.Intrinsics;

import com.seldeno.android.ui.keyboard.KeyBoardAutoTextActivity;
import com.seldeno.android.utils.ExtensionKt;

public final class KeyboardActivityClickListener implements View.OnClickListener {
    /**
     * Fixed per instance; onClick branches on it and nothing reassigns it.
     */
    public final int mode;
    public final KeyBoardAutoTextActivity activity;

    public KeyboardActivityClickListener(KeyBoardAutoTextActivity keyBoardAutoTextActivity, int i) {
        this.mode = i;
        this.activity = keyBoardAutoTextActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Activity activity2 = this.activity;
                int i = KeyBoardAutoTextActivity.requestCode;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                activity2.finish();
                return;
            case 1:
                KeyBoardAutoTextActivity keyBoardAutoTextActivity = this.activity;
                int i2 = KeyBoardAutoTextActivity.requestCode;
                Intrinsics.checkNotNullParameter(keyBoardAutoTextActivity, "this$0");
                keyBoardAutoTextActivity.closeKeyboard();
                return;
            default:
                KeyBoardAutoTextActivity keyBoardAutoTextActivity2 = this.activity;
                int i3 = KeyBoardAutoTextActivity.requestCode;
                Intrinsics.checkNotNullParameter(keyBoardAutoTextActivity2, "this$0");
                // The activity assigns binding; until then it is null and this path cannot hide
                // anything.
                ActivityKeyboardAutoTextBinding invoiceBinding = keyBoardAutoTextActivity2.binding;
                if (invoiceBinding != null) {
                    LinearLayout linearLayout = invoiceBinding.containerView;
                    Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.llChatAddedSuccess");
                    ExtensionKt.gone(linearLayout);
                    return;
                }
                // Throws UninitializedPropertyAccessException, so the following throw null is
                // never reached.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
        }
    }
}
