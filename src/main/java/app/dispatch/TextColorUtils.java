// Stand-in for the live-chat SDK's text colour helper (the SDK is not served by any registry),
// written from its callers: sets a text view's colour from a theme attribute.
package app.dispatch;

import android.widget.TextView;

import app.articles.ThemeUtils;

public final class TextColorUtils {
    private TextColorUtils() {
    }

    public static void applyTextColor(TextView view, int attr) {
        view.setTextColor(ThemeUtils.getAttrColor(view.getContext(), attr));
    }
}
