/*
 * Restricts a percentage field to values from 0 to 100 with at most two decimal places, accepting
 * either "." or "," as the separator. Under the InputFilter contract, returning null keeps the
 * typed text and returning "" drops it. Each edit is judged by building the text the field would
 * hold afterwards and parsing it as a number.
 */
package invoice.bottomsheet;

import android.text.InputFilter;
import android.text.Spanned;

import logging.Logger;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PercentInputFilter implements InputFilter {
    public final InvoiceAddProductBottomSheet owner;

    @Override
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        double d2;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        int length = spanned.length();
        boolean leadingZero;
        // An empty field rejects a leading "." or ",".
        if (length == 0) {
            if (charSequence.equals(".") || charSequence.equals(",")) {
                return "";
            }
            leadingZero = charSequence.equals("0");
        } else {
            leadingZero = false;
        }
        if (!leadingZero || length != 1 || charSequence.equals(".")) {
            // The candidate is built by placing the input at the cursor, replacing any selected
            // text. For example, "12" plus "5" at the end gives "125", which is rejected as
            // over 100.
            String string = new StringBuilder().append(spanned, 0, i3).append(charSequence, i, i2).append(spanned, i4, length).toString();
            // A comma becomes a dot only for parsing; the field keeps the character that was
            // typed.
            String str = StringsKt.contains(string, ",", false) ? StringsKt.replace(string, ",", ".", false) : string;
            // An empty result, such as after deleting every character, or a lone separator is
            // accepted without parsing.
            if (str.length() == 0 || str.equals(".")) {
                return null;
            }
            d2 = Double.parseDouble(str);
            Logger.log("INPUTFILTER ---> input" + d2 + " " + charSequence + " " + i + "  " + i2 + "  " + spanned + " " + i3 + " " + i4);
            // Values outside 0 to 100 fall through to the final rejection. Both ends are allowed,
            // so "100" passes but "100.5" does not.
            if (0.0d <= d2 && d2 <= 100.0d) {
                // Position of the existing decimal separator, or -1.
                int i6 = 0;
                while (true) {
                    if (i6 >= length) {
                        i6 = -1;
                        break;
                    }
                    char charAt2 = spanned.charAt(i6);
                    if (charAt2 == '.' || charAt2 == ',') {
                        break;
                    }
                    i6++;
                }
                if (i6 >= 0) {
                    // A field that already has a separator refuses a second one.
                    if (charSequence.equals(".") || charSequence.equals(",")) {
                        return "";
                    }
                    // An insertion after the separator is refused once two decimals exist. In
                    // "12.34" the separator is at 2 and 5 − 2 = 3 > 2, so a digit typed at the end
                    // is dropped; in "12.3", 4 − 2 = 2, so "12.35" is allowed. Digits before the
                    // separator are not limited here.
                    if (i4 > i6 && length - i6 > 2) {
                        return "";
                    }
                }
                return null;
            }
        }
        return "";
    }

    public PercentInputFilter(InvoiceAddProductBottomSheet invoiceAddProductBottomSheet) {
        this.owner = invoiceAddProductBottomSheet;
    }
}
