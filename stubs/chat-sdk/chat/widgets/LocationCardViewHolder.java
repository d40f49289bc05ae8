// Stand-in for the live-chat SDK's location-picking card (the SDK is not served by any registry;
// the copy in src/main/java/chat/widgets stays out with MessageViewHolder): the row whose map
// picker reports back through app.callback.CallbackDispatcher.
package chat.widgets;

import android.view.View;

public class LocationCardViewHolder extends MessageViewHolder {
    public LocationCardViewHolder(View itemView, boolean isOperatorSide) {
        super(itemView, isOperatorSide);
    }
}
