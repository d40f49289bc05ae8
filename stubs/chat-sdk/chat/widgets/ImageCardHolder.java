// Stand-in for the live-chat SDK's image card (the SDK is not served by any registry; the copy in
// src/main/java/chat/widgets stays out with MessageViewHolder): its links open through
// app.contacts.ViewClickHandler.
package chat.widgets;

import android.view.View;

public class ImageCardHolder extends MessageViewHolder {
    public static final int CLASS_INIT = 0;

    public ImageCardHolder(View itemView, boolean isOperatorSide) {
        super(itemView, isOperatorSide);
    }
}
