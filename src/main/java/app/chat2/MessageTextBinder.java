/*
 * Formats message text in two steps. MarkupFormatter.applyMarkup first processes messageBuilder
 * with offset, mainMessageLength and isSplit, using context2 and a color resolved from colorAttr
 * in the first context. Then appendLink adds message2 to messageBuilder2.
 */
package app.chat2;

import android.content.Context;
import android.text.SpannableStringBuilder;

import app.articles.MarkupFormatter;
import app.articles.ThemeUtils;

public final class MessageTextBinder {

    public static void bindMessageText(Context context,
                                       int colorAttr,
                                       Context context2,
                                       SpannableStringBuilder messageBuilder,
                                       int offset,
                                       int mainMessageLength,
                                       boolean isSplit,
                                       SpannableStringBuilder messageBuilder2,
                                       String message2) {

        MarkupFormatter.applyMarkup(
                context2,
                messageBuilder,
                offset,
                mainMessageLength,
                ThemeUtils.resolveColor(context, colorAttr),
                isSplit
        );

        MarkupFormatter.appendLink(messageBuilder2, message2);
    }

}
