package drawables;

import android.graphics.drawable.InsetDrawable;

/**
 * Where a help article's loaded picture goes (the live-chat SDK's image holder, not served by any
 * registry): TaskRunnable's case 26 hands it the padded drawable on the UI thread.
 */
public interface InsetDrawableHolder {
    void setDrawable(InsetDrawable drawable);
}
