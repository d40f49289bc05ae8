/*
 * Lets the user drag a fast scroller by touch. On down and move it converts the finger's window
 * position into a fraction of the handle's track, then moves both the handle and the list to that
 * fraction. On up it ends the drag and starts the handle's hide animation. The scroller's
 * manuallyChangingPosition flag stays true from the first down or move until up. Both orientations
 * share one path, using y and height when vertical and x and width otherwise.
 */
package app.ui.scroll;

import android.view.MotionEvent;
import android.view.View;

import com.futuremind.recyclerviewfastscroll.FastScroller;

import handle.HandleAnimationManager;

public class FastScrollerTouchListener implements View.OnTouchListener {

    public final FastScroller scroller;

    public FastScrollerTouchListener(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        float parentOffset;
        int trackLength;
        // Stops ancestors from intercepting this touch sequence, so they cannot take over the
        // drag.
        this.scroller.requestDisallowInterceptTouchEvent(true);
        float rawPosition;
        // Actions 0 and 2 are down and move, and action 1 is up.
        if (motionEvent.getAction() == 0 || motionEvent.getAction() == 2) {
            // The grab callback runs only on down, and only when both a title provider and a
            // handle behavior exist.
            if (this.scroller.titleProvider != null && motionEvent.getAction() == 0 && this.scroller.viewProvider.getHandleBehavior() != null) {
                this.scroller.viewProvider.getHandleBehavior().onHandleGrabbed();
            }
            this.scroller.manuallyChangingPosition = true;
            FastScroller fastScroller = this.scroller;
            int handleLength;
            if (fastScroller.isVertical()) {
                rawPosition = motionEvent.getRawY();
                View handle = this.scroller.handle;
                int[] location = {0, (int) handle.getY()};
                ((View) handle.getParent()).getLocationInWindow(location);
                parentOffset = (float) location[1];
                trackLength = this.scroller.getHeight();
                handleLength = this.scroller.handle.getHeight();
            } else {
                rawPosition = motionEvent.getRawX();
                View handle = this.scroller.handle;
                int[] location = {(int) handle.getX(), 0};
                ((View) handle.getParent()).getLocationInWindow(location);
                parentOffset = (float) location[0];
                trackLength = this.scroller.getWidth();
                handleLength = this.scroller.handle.getWidth();
            }
            // Touch position relative to the track the handle can move along.
            float relativePosition = (rawPosition - parentOffset) / ((float) (trackLength - handleLength));
            // Example: raw y 500, parent at 100, scroller 900 tall and handle 100 tall give 400 /
            // 800 = 0.5.
            this.scroller.setScrollerPosition(relativePosition);
            FastScroller.setRecyclerViewPosition(this.scroller, relativePosition);
            return true;
        } else if (motionEvent.getAction() != 1) {
            // Other actions, such as cancel, are not consumed and leave the drag flag as it was.
            return false;
        } else {
            this.scroller.manuallyChangingPosition = false;
            if (this.scroller.titleProvider != null && this.scroller.viewProvider.getHandleBehavior() != null) {
                HandleAnimationManager animationManager = (HandleAnimationManager) this.scroller.viewProvider.getHandleBehavior().animationManager;
                // The hide is prepared before the animator starts.
                animationManager.prepareHide();
                animationManager.hideAnimator.start();
            }
            return true;
        }
    }
}
