/*
 * Attaches a TextLongClickListener in the given mode to a TextView and returns that view's Context
 * to the caller.
 */
package app.chat2;

import android.content.Context;
import android.widget.TextView;

public final class LongClickBinder {

    public static Context bindLongClick(TextView textView, int mode) {
        textView.setOnLongClickListener(new TextLongClickListener(textView, mode));
        Context context = textView.getContext();
        return context;
    }

}
