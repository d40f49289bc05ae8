// Stand-in for the live-chat SDK's list of a bot card's add-ons (the SDK is not served by any
// registry), written from its one reader, CallbackDispatcher: a picked add-on is sent on through
// the card's request listener.
package chat.widgets;

import app.listener.RequestListener;

public class AddOnAdapter {
    public RequestListener requestListener;

    /** Hears the add-on picked in a row of its adapter. */
    public static final class ItemListener {
        public final AddOnAdapter adapter;

        public ItemListener(AddOnAdapter adapter) {
            this.adapter = adapter;
        }
    }
}
