package app.listener;

import app.message.Message2;

/**
 * Receives a task outcome tagged with its layout id and message type.
 */
public interface TaskCallback {
    void onResult(String layoutId, Message2.MessageType type, String message, String responseText);
}
