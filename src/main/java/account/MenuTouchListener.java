/*
 * Reports touches on a sub-menu row to the owning AccountSubMenuView's listener as toggle events,
 * unless the listener was built silent.
 */
package account;

import android.view.MotionEvent;
import android.view.View;

public final class MenuTouchListener implements View.OnTouchListener {

    public final boolean silent;
    public final AccountSubMenuView owner;
    public final String menuId;

    public MenuTouchListener(boolean silent, AccountSubMenuView owner, String menuId) {
        this.silent = silent;
        this.owner = owner;
        this.menuId = menuId;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean silent = this.silent;
        AccountSubMenuView owner = this.owner;
        String menuId = this.menuId;
        // Runs for every touch event of a gesture, so the listener may get several calls, each
        // with the toggle's checked state at that moment. Returning false leaves the touch
        // unconsumed.
        if (!silent) {
            AccountSubMenuView.Listener listener = owner.listener;
            if (listener != null) {
                listener.onToggle(menuId, view, owner.toggle.isChecked());
            }
        }
        return false;
    }
}
