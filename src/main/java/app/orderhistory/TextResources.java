/*
 * Sets a text view's text to a string resource, resolved through the view's own context.
 */
package app.orderhistory;

import androidx.appcompat.widget.AppCompatTextView;

public final class TextResources {
    public static void setTextFromResource(final AppCompatTextView view, final int id) {
        view.setText(view.getContext().getString(id));
    }
}
