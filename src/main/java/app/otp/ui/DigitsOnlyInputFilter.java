/*
 * Input filter that rejects an edit outright if any inserted character is not a digit. Returning
 * "" drops the whole inserted span, and returning null keeps it unchanged. A paste of "12a4" is
 * thus dropped entirely, not trimmed to "124".
 */
package app.otp.ui;

import android.text.InputFilter;
import android.text.Spanned;

import com.seldeno.android.ui.otptextview.OtpTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Accepts only the digits 0-9.
public final class DigitsOnlyInputFilter implements InputFilter {

    /**
     * The filter keeps no state, so this one instance can be shared by every field.
     */
    public static final DigitsOnlyInputFilter instance = new DigitsOnlyInputFilter();

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int OTP_DIGIT_COUNT = OtpTextView.digitCount;
        for (int i = start; i < end; i++) {
            // The pattern is matched against one character at a time. A deletion inserts nothing,
            // so the loop does not run and null lets the deletion through.
            Pattern p = Pattern.compile("[1234567890]*");
            Matcher m = p.matcher(String.valueOf(source.charAt(i)));
            if (!m.matches()) {
                return "";
            }
        }
        return null;
    }
}
