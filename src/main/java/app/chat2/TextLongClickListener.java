package app.chat2;

import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import app.articles.ChatUtils;
import chat.widgets.LinkTextWidget;
import kotlin.jvm.internal.Intrinsics;

/**
 * Long-click behavior for a TextView:
 *  - mode 0 copies the text to the clipboard and consumes the click
 *  - otherwise, when the first line is ellipsized, hands the full text on and does not consume the click
 */
public final class TextLongClickListener implements View.OnLongClickListener {

    public final int mode;
    public final TextView textView;

    @Override
    public final boolean onLongClick(View v) {
        switch (mode) {
            case 0: {
                TextView $textView = this.textView;
                Intrinsics.checkNotNullParameter($textView, "$textView");
                ChatUtils.copyToClipboard($textView.getText().toString());
                return true;
            }
            default: {
                TextView textView = this.textView;
                int maxLines = LinkTextWidget.MAX_LINES;
                // getLayout() is null until the TextView has been laid out, so a long click before
                // the first layout throws here.
                Layout layout = textView.getLayout();
                int linesCount = layout.getEllipsisCount(0);
                if (linesCount > 0) {
                    androidx.appcompat.widget.TooltipCompat.setTooltipText(textView, textView.getText().toString());
                    // Both branches return false, so other long-click handling still runs.
                    return false;
                }
                return false;
            }
        }
    }

    public TextLongClickListener(TextView textView, int mode) {
        this.mode = mode;
        this.textView = textView;
    }
}
