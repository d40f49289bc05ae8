// Stand-in for the live-chat SDK's client-action state (the SDK is not served by any registry),
// written from its callers in chat/widgets: one action of a card that the app is carrying out.
package app.core;

import app.actions.ActionTimer;

public class ActionState {
    /** The message the card belongs to: the key of the state in ActionStore.storedActions. */
    public String messageId;
    /** The card element the action is on. */
    public String elementId;
    /** The action's name (its link for a link action). */
    public String name;
    /** The action's label. */
    public String label;
    /** The client action's name. */
    public String clientActionName;
    /** Whether the action was handed to the app. */
    public boolean submitted;
    /** The result: "success", "failure" or "timeout"; null while it runs. */
    public String status;
    /** The result's text. */
    public String statusMessage;
    /** When the wait for the result started; 0 when no wait runs. */
    public long timestamp;
    /** The countdown of the wait. */
    public ActionTimer timer;

    public ActionState(String messageId, String elementId, String name, String label, String clientActionName, boolean sent, String result, String resultText, long startTime, ActionTimer timer) {
        this.messageId = messageId;
        this.elementId = elementId;
        this.name = name;
        this.label = label;
        this.clientActionName = clientActionName;
        this.submitted = sent;
        this.status = result;
        this.statusMessage = resultText;
        this.timestamp = startTime;
        this.timer = timer;
    }
}
