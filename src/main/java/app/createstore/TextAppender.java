/*
 * Appends str to the shared builder, then shows its whole accumulated text.
 */
package app.createstore;

import androidx.appcompat.widget.AppCompatTextView;

public final class TextAppender {
    public static void appendAndSetText(StringBuilder sb, String str, AppCompatTextView appCompatTextView) {
        sb.append(str);
        appCompatTextView.setText(sb.toString());
    }
}
