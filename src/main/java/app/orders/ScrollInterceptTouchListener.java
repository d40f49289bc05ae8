/*
 * Keeps a touched view's parent from intercepting touches. On a scroll action it hands
 * interception back and treats the event as a click.
 */
package app.orders;

import android.view.MotionEvent;
import android.view.View;

import com.seldeno.android.ui.orders.OrderDetailScreen;

public final class ScrollInterceptTouchListener implements View.OnTouchListener {

    public static final ScrollInterceptTouchListener instance = new ScrollInterceptTouchListener();

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        int i = OrderDetailScreen.REQUEST_CODE;
        // This is requested on every event, before the action is checked. Other actions return
        // false, so the view handles them itself.
        view.getParent().requestDisallowInterceptTouchEvent(true);
        // 8 is MotionEvent.ACTION_SCROLL
        if ((event.getAction() & 255) != 8) {
            return false;
        }
        view.getParent().requestDisallowInterceptTouchEvent(false);
        view.performClick();
        return true;
    }
}
