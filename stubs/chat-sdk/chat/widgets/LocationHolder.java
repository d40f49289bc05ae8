// Stand-in for the live-chat SDK's row of a shared location (the SDK is not served by any
// registry; the copy in src/main/java/chat/widgets stays out with MessageViewHolder): the row the
// map link of app.createproduct.ActionClickListener opens from.
package chat.widgets;

import android.view.View;

public class LocationHolder extends MessageViewHolder {
    public LocationHolder(View itemView, boolean isOperatorSide) {
        super(itemView, isOperatorSide);
    }
}
