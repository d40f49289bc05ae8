/*
 * Handles a tap on a client-action row of a multi-product card by searching
 * ActionStore.storedActions for a state that belongs to that action. Tables are keyed by the
 * adapter's message id. A stored state counts as this action's when its elementId equals the
 * messageId given here and its client action name, label and name all match.
 */
package chat.widgets;

import android.view.View;

import java.util.ArrayList;
import java.util.Hashtable;

import app.actions.ActionStore;
import app.core.ActionState;
import app.core.AppContext;

public class ClientActionClickListener implements View.OnClickListener {

    public final String name;
    public final String label;
    public final MultiProductCardHolder.ActionsAdapter adapter;
    /**
     * Compared with a state's elementId, not used as the table key.
     */
    public final String messageId;
    public final String clientActionName;

    public ClientActionClickListener(MultiProductCardHolder.ActionsAdapter actionsAdapter, String messageId, String clientActionName, String label, String name){
        this.adapter = actionsAdapter;
        this.messageId = messageId;
        this.clientActionName = clientActionName;
        this.label = label;
        this.name = name;
    }

    @Override
    public void onClick(View view) {
        //get clicked action state from saved store in memory
        boolean actionClicked = false;
        final ArrayList<Hashtable> allStates = ActionStore.storedActions;
        // A null or empty store leaves actionClicked false.
        if(allStates != null && allStates.size() > 0) {
            for (int index = 0; index < allStates.size(); index++) {
                final Hashtable hashtable = allStates.get(index);
                if (hashtable != null) {
                    final ActionState clientActionState = (ActionState) hashtable.get(adapter.message.getMessageId());
                    if (clientActionState != null &&
                            clientActionState.elementId.equals(messageId) &&
                            clientActionState.clientActionName.equals(clientActionName) &&
                            clientActionState.label.equals(label) &&
                            clientActionState.name.equals(name)) {
                        actionClicked = true;
                        // The scan stops at the first matching state.
                        break;
                    }
                }
            }
        }

        if(!actionClicked){
            ArrayList allowedActions = AppContext.ClientActionFilter.filters;
        }
    }
}
