// Stand-in for the live-chat SDK's card helper (the SDK is not served by any registry), written
// from its callers in chat/widgets: the picture that a card message carries.
package chat.widgets;

import app.message.Message2;

public final class AddressCallback {
    private AddressCallback() {
    }

    /** The image of the message's display card, or null when it has none. */
    public static String getImageUrl(Message2 message) {
        if (message.getMeta() == null || message.getMeta().getDisplayCard() == null) {
            return null;
        }
        return message.getMeta().getDisplayCard().getImage();
    }
}
