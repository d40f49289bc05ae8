/*
 * Callback pair that receives either an error message or an AgentStatus with a model string.
 */
package app.listener;

import app.conversation.AgentStatus;

public interface SessionListener {
    void onError(String message);
    void onSessionConfigured(AgentStatus agentStatus, String model);
}
