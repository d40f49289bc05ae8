/*
 * Styles the buttons of an AlertDialog from its show callback, once the dialog's buttons exist. A
 * mode fixed at construction selects which buttons change and how. Most modes paint both buttons
 * with the colorAccent attribute resolved from the owning fragment's context, and some use
 * ThemeUtils.getThemeColor from the fragment's activity or context. A few modes color only the
 * positive button or also make text bold. The Context-based constructor sets mode 12, which also
 * turns off all-caps on the positive button. The owner is a ChatFragment for modes 0 to 11 and a
 * Context otherwise.
 */
package app.chat2;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.articles.ThemeUtils;
import app.ui.UiUtils;
import com.appsflyer.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Colors the negative (-2) and/or positive (-1) buttons of an AlertDialog once it is shown.
 */
public final class DialogButtonColorizer implements DialogInterface.OnShowListener {

    /**
     * Fixed at construction; values 0 to 11 have their own branches, and any other value falls to
     * the default branch, which treats owner as a Context.
     */
    public final int mode;
    public final AlertDialog dialog;
    /**
     * Typed Object because it holds a ChatFragment or a Context depending on the constructor, and
     * each branch casts it to what it expects.
     */
    public final Object owner;

    @Override
    public final void onShow(final DialogInterface dialog1) {
        switch (mode) {
            case 0: {
                AlertDialog $dialog = this.dialog;
                ChatFragment this$0 = (ChatFragment) this.owner;
                int DEFAULT_REQUEST_CODE = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Mode 0 colors both buttons with the accent and also makes both bold; mode 8
                // applies bold only to the positive button.
                $dialog.getButton(-2).setTextColor(ThemeUtils.resolveColor(this$0.getContext(), R.attr.colorAccent));
                $dialog.getButton(-1).setTextColor(ThemeUtils.resolveColor(this$0.getContext(), R.attr.colorAccent));
                $dialog.getButton(-2).setTypeface(UiUtils.boldTypeface);
                $dialog.getButton(-1).setTypeface(UiUtils.boldTypeface);
                return;
            }
            case 1: {
                AlertDialog $dialog = this.dialog;
                ChatFragment this$0 = (ChatFragment) this.owner;
                int DEFAULT_REQUEST_CODE = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Only the positive button is styled here, so a negative button keeps its default
                // look.
                $dialog.getButton(-1).setTextColor(ThemeUtils.resolveColor(this$0.getContext(), R.attr.colorAccent));
                return;
            }
            case 2: {
                AlertDialog $dialog = this.dialog;
                ChatFragment this$0 = (ChatFragment) this.owner;
                int DEFAULT_REQUEST_CODE = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                $dialog.getButton(-2).setTextColor(ThemeUtils.resolveColor(this$0.getContext(), R.attr.colorAccent));
                $dialog.getButton(-1).setTextColor(ThemeUtils.resolveColor(this$0.getContext(), R.attr.colorAccent));
                return;
            }
            case 3: {
                AlertDialog $dialog = this.dialog;
                ChatFragment this$0 = (ChatFragment) this.owner;
                int DEFAULT_REQUEST_CODE = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Modes 3 and 4 are identical and take the theme color from the fragment's
                // activity instead of resolving colorAccent.
                $dialog.getButton(-2).setTextColor(ThemeUtils.getThemeColor(this$0.getActivity()));
                $dialog.getButton(-1).setTextColor(ThemeUtils.getThemeColor(this$0.getActivity()));
                return;
            }
            case 4: {
                AlertDialog $dialog = this.dialog;
                ChatFragment this$0 = (ChatFragment) this.owner;
                int DEFAULT_REQUEST_CODE = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                $dialog.getButton(-2).setTextColor(ThemeUtils.getThemeColor(this$0.getActivity()));
                $dialog.getButton(-1).setTextColor(ThemeUtils.getThemeColor(this$0.getActivity()));
                return;
            }
            case 5: {
                AlertDialog $dialog = this.dialog;
                ChatFragment this$0 = (ChatFragment) this.owner;
                int DEFAULT_REQUEST_CODE = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Same result as mode 2, with the positive button painted first; the order has no
                // visible effect because both buttons get the same color.
                $dialog.getButton(-1).setTextColor(ThemeUtils.resolveColor(this$0.getContext(), R.attr.colorAccent));
                $dialog.getButton(-2).setTextColor(ThemeUtils.resolveColor(this$0.getContext(), R.attr.colorAccent));
                return;
            }
            case 6: {
                AlertDialog $dialog = this.dialog;
                ChatFragment this$0 = (ChatFragment) this.owner;
                int DEFAULT_REQUEST_CODE = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Modes 6 and 7 repeat mode 2: accent color on both buttons, with no typeface
                // change.
                $dialog.getButton(-2).setTextColor(ThemeUtils.resolveColor(this$0.getContext(), R.attr.colorAccent));
                $dialog.getButton(-1).setTextColor(ThemeUtils.resolveColor(this$0.getContext(), R.attr.colorAccent));
                return;
            }
            case 7: {
                AlertDialog $dialog = this.dialog;
                ChatFragment this$0 = (ChatFragment) this.owner;
                int DEFAULT_REQUEST_CODE = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                $dialog.getButton(-2).setTextColor(ThemeUtils.resolveColor(this$0.getContext(), R.attr.colorAccent));
                $dialog.getButton(-1).setTextColor(ThemeUtils.resolveColor(this$0.getContext(), R.attr.colorAccent));
                return;
            }
            case 8: {
                AlertDialog $dialog = this.dialog;
                ChatFragment this$0 = (ChatFragment) this.owner;
                int DEFAULT_REQUEST_CODE = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                $dialog.getButton(-1).setTextColor(ThemeUtils.resolveColor(this$0.getContext(), R.attr.colorAccent));
                // keep bold on positive button
                $dialog.getButton(-1).setTypeface(UiUtils.boldTypeface);
                return;
            }
            case 9: {
                AlertDialog $dialog = this.dialog;
                ChatFragment this$0 = (ChatFragment) this.owner;
                int DEFAULT_REQUEST_CODE = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Unlike modes 3 and 4, the theme color here is looked up from the fragment's
                // context rather than its activity.
                $dialog.getButton(-2).setTextColor(ThemeUtils.getThemeColor(this$0.getContext()));
                $dialog.getButton(-1).setTextColor(ThemeUtils.getThemeColor(this$0.getContext()));
                return;
            }
            case 10: {
                AlertDialog $dialog = this.dialog;
                ChatFragment this$0 = (ChatFragment) this.owner;
                int DEFAULT_REQUEST_CODE = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // negative
                int negColor = ThemeUtils.resolveColor(this$0.getContext(), R.attr.colorAccent);
                $dialog.getButton(-2).setTextColor(negColor);

                // positive
                int posColor = ThemeUtils.resolveColor(this$0.getContext(), R.attr.colorAccent);
                $dialog.getButton(-1).setTextColor(posColor);
                return;
            }
            case 11: {
                AlertDialog $dialog = this.dialog;
                // This branch has no owner null check, so a null owner fails only at getActivity()
                // with a NullPointerException.
                ChatFragment chat = (ChatFragment) this.owner;
                $dialog.getButton(-1).setTextColor(ThemeUtils.getThemeColor(chat.getActivity()));
                return;
            }
            default: {
                AlertDialog $dialog = this.dialog;
                // Reached by mode 12 from the Context constructor; the accent is resolved from
                // that Context rather than from a fragment.
                android.content.Context context = (android.content.Context) this.owner;
                int DEFAULT_REQUEST_CODE = ChatFragment.DEFAULT_REQUEST_CODE;
                int negColor = ThemeUtils.resolveColor(context, R.attr.colorAccent);
                $dialog.getButton(-2).setTextColor(negColor);

                android.widget.Button positive = $dialog.getButton(-1);
                int posColor = ThemeUtils.resolveColor(context, R.attr.colorAccent);
                positive.setTextColor(posColor);
                // Turning off all-caps shows the positive label in its own casing, which no other
                // mode does.
                positive.setAllCaps(false);
                return;
            }
        }
    }

    /**
     * Sets mode 12 so that onShow takes the default branch and reads owner as a Context.
     */
    public DialogButtonColorizer(AlertDialog dialog, android.content.Context context) {
        mode = 12;
        this.dialog = dialog;
        this.owner = context;
    }

    /**
     * Meant for modes 0 to 11, because a larger value sends onShow to the default branch, which
     * casts the stored ChatFragment to Context; the switch has only a default case, so every mode
     * stores the same two values.
     */
    public DialogButtonColorizer(AlertDialog dialog, ChatFragment chat, int mode) {
        this.mode = mode;
        switch (mode) {
            default:
                this.dialog = dialog;
                this.owner = chat;
        }
    }
}
