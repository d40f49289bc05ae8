/*
 * Returns a message's display card image URL; the message's meta and display card must both be
 * non-null.
 */
package chat.widgets;

import app.message.Message;

public final class ChatCardUtils {

    public static String getImageUrl(Message message) {
        return message.getMeta().getDisplayCard().getImage();
    }
}
