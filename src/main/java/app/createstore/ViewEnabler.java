/*
 * Sets the view's enabled state from the flag. A null flag throws, with str in the message.
 */
package app.createstore;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.Intrinsics;

public final class ViewEnabler {
    public static void setEnabledIfValid(Boolean bool, String str, AppCompatTextView appCompatTextView) {
        Intrinsics.checkNotNullExpressionValue(bool, str);
        appCompatTextView.setEnabled(bool.booleanValue());
    }
}
