/*
 * Single callback that receives a layout id, a message type, a message and response text together.
 */
package app.listener;

import app.message.Message;

public interface TaskCallback {
    void onResult(String layoutId, Message.MessageType type, String message, String responseText);
}
