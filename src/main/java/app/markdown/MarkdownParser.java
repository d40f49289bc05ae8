// Stand-in for the live-chat SDK's message markup (the SDK is not served by any registry),
// written from its callers: *bold*, _italic_, ~strike~ and [text](url) links in message text.
// The copied code names this helper under several packages; its callers point here.
package app.markdown;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MarkdownParser {
    private static final MarkdownParser INSTANCE = new MarkdownParser();
    private static final Pattern LINK = Pattern.compile("\\[([^\\]]+)\\]\\(([^)\\s]+)\\)");
    private static final Pattern MARK = Pattern.compile("([*_~])([^*_~\\n]+)\\1");

    private MarkdownParser() {
    }

    public static MarkdownParser getInstance() {
        return INSTANCE;
    }

    /** The text with its markup applied as spans; null gives an empty text. */
    public Spannable parse(CharSequence text) {
        SpannableStringBuilder out = new SpannableStringBuilder(text == null ? "" : text);
        Matcher link = LINK.matcher(out);
        while (link.find()) {
            String label = link.group(1);
            String url = link.group(2);
            out.replace(link.start(), link.end(), label);
            out.setSpan(new URLSpan(url), link.start(), link.start() + label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            link = LINK.matcher(out);
        }
        Matcher mark = MARK.matcher(out);
        while (mark.find()) {
            String inner = mark.group(2);
            char kind = mark.group(1).charAt(0);
            int start = mark.start();
            out.replace(start, mark.end(), inner);
            Object span = kind == '*' ? new StyleSpan(Typeface.BOLD)
                    : kind == '_' ? new StyleSpan(Typeface.ITALIC) : new StrikethroughSpan();
            out.setSpan(span, start, start + inner.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mark = MARK.matcher(out);
        }
        return out;
    }
}
