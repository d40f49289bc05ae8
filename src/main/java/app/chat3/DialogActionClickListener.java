/*
 * Hides the controller's timer layout on click, then either shows the clock text and focuses the
 * text input with the keyboard, or dismisses the dialog; showInput, fixed at construction, picks
 * the branch, and the dialog stays open in the first.
 */
package app.chat3;

import android.app.Dialog;
import android.view.View;

import app.articles.ChatUtils;

public class DialogActionClickListener implements View.OnClickListener {

    public final ChatController owner;
    public final boolean showInput;
    public final Dialog dialog;

    public DialogActionClickListener(ChatController controller, boolean originMode, Dialog dialog) {
        this.owner = controller;
        this.showInput = originMode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        owner.timerLayout.setVisibility(View.GONE);
        if (showInput) {
            owner.timerClockText.setVisibility(View.VISIBLE);
            owner.textFileInput.requestFocus();
            ChatUtils.showKeyboard(owner.textFileInput);
        } else {
            dialog.dismiss();
        }
    }
}
