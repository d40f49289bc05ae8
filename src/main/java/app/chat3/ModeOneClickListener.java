/*
 * Sets the controller's mode to 1 on click, and only after that either submits the current input
 * or, when submit is false, calls ChatController.sendText with null.
 */
package app.chat3;

import android.view.View;

public class ModeOneClickListener implements View.OnClickListener {

    public final ChatController owner;
    public final boolean submit;

    public ModeOneClickListener(ChatController controller, boolean originMode) {
        this.owner = controller;
        this.submit = originMode;
    }

    @Override
    public void onClick(View view) {
        owner.setMode(1);
        if (submit) {
            owner.submitInput();
        } else {
            ChatController.sendText(owner, null);
        }
    }
}
