/*
 * Fills a window's background with one solid color, given as an ARGB int.
 */
package app.click;

import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public final class WindowColorUtil {
    public static void setWindowBackgroundColor(int i, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(i));
    }
}
