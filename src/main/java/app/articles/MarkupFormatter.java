// Stand-in for the live-chat SDK's text markup helper (the SDK is not served by any registry),
// written from its callers (app/chat2/MessageTextBinder and the chat's card rows): the quote and
// list lines and the dividers of a bot's formatted message.
package app.articles;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.QuoteSpan;
import android.text.style.URLSpan;

public final class MarkupFormatter {
    private MarkupFormatter() {
    }

    /**
     * Lines that start with "> " become quotes in quoteColor and lines that start with "- " or
     * "* " become list items with a bullet in bulletColor; the markers are removed. Links
     * take linkColor.
     */
    public static void applyMarkup(Context context, SpannableStringBuilder builder, int linkColor, int quoteColor, int bulletColor, boolean keepMarkers) {
        int start = 0;
        while (start <= builder.length()) {
            int end = builder.toString().indexOf('\n', start);
            if (end < 0) {
                end = builder.length();
            }
            String line = builder.subSequence(start, end).toString();
            if (line.startsWith("> ") || line.startsWith("- ") || line.startsWith("* ")) {
                boolean quote = line.startsWith(">");
                if (!keepMarkers) {
                    builder.delete(start, start + 2);
                    end -= 2;
                }
                Object span = quote ? new QuoteSpan(quoteColor) : new BulletSpan(16, bulletColor);
                builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start = end + 1;
        }
        for (URLSpan link : builder.getSpans(0, builder.length(), URLSpan.class)) {
            builder.setSpan(new ForegroundColorSpan(linkColor), builder.getSpanStart(link), builder.getSpanEnd(link), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Each divider (a line of underscores) is drawn in a light grey, as a rule between parts. */
    public static void appendLink(SpannableStringBuilder builder, String divider) {
        int index = builder.toString().indexOf(divider);
        while (index >= 0) {
            builder.setSpan(new ForegroundColorSpan(0xFFBDBDBD), index, index + divider.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = builder.toString().indexOf(divider, index + divider.length());
        }
    }
}
