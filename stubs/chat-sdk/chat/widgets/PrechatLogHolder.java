// Stand-in for the live-chat SDK's pre-chat form row (the SDK is not served by any registry; the
// copy in src/main/java/chat/widgets stays out with MessageViewHolder): its reset button reaches
// the row's callback through app.contacts.ViewClickHandler.
package chat.widgets;

import android.view.View;

import app.listener.ImageLoaderListener;

public class PrechatLogHolder extends MessageViewHolder {
    public ImageLoaderListener callback;

    public PrechatLogHolder(View itemView, boolean isOperatorSide, ImageLoaderListener callback) {
        super(itemView, isOperatorSide);
        this.callback = callback;
    }
}
