/*
 * Copies the text given at construction to the clipboard on click; the adapter argument is not
 * stored.
 */
package chat.widgets;

import android.view.View;

import app.articles.ChatUtils;

public class CopyTextClickListener implements View.OnClickListener {
    public final String text;

    public CopyTextClickListener(ProductCardHolder.ProductActionsAdapter adapter, String text) {
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        ChatUtils.copyToClipboard(v.getContext(), this.text);
    }
}
