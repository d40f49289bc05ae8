/*
 * Sets spanned text on one TextView and adds automatic links to a possibly different TextView
 * using the given Linkify mask. It then sets the link color on the first view.
 */
package app.chat2;

import android.text.SpannableStringBuilder;
import android.text.util.Linkify;
import android.widget.TextView;

public final class LinkifyTextBinder {

    public static void setLinkedText(TextView t,
                                     SpannableStringBuilder singleSpans,
                                     TextView onReadMoreTouched,
                                     int linkLines,
                                     int readMoreText) {

        t.setText(singleSpans);
        Linkify.addLinks(onReadMoreTouched, linkLines);
        t.setLinkTextColor(readMoreText);
    }

}
