/*
 * Five callbacks: configuration with an AgentStatus, named flag changes, start, and request
 * notices carrying a MessageType with either a String or an arbitrary data object.
 */
package app.listener;

import app.conversation.AgentStatus;
import app.message.Message;

public interface RequestListener {
    void onConfigured(AgentStatus agentStatus);
    void onFlagChanged(String flag, boolean value);
    void onRequestMade(String name, Message.MessageType messageType, String runtimeDeviceInfo, String value);
    void onRequestMadeWithData(String name, Message.MessageType messageType, Object data, String value);
    void onStarted();
}
