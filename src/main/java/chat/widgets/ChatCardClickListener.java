/*
 * Checks whether a tapped chat-card action already has a stored ActionState and acts only when
 * none is found. It looks up the id of the card adapter's message in each table of the stored
 * action list. A table counts as a match when the state's three fields equal this listener's name,
 * category and label.
 */
package chat.widgets;

import android.view.View;

import java.util.ArrayList;
import java.util.Hashtable;

import app.core.ActionState;
import app.core.AppContext;
import app.actions.ActionStore;

public class ChatCardClickListener implements View.OnClickListener {
    /**
     * Its message id is the key used in every table lookup.
     */
    public final CardMessageHolder.ActionsAdapter adapter;
    public final String category;
    public final String label;
    public final String name;

    public ChatCardClickListener(CardMessageHolder.ActionsAdapter adapter, String name, String category, String label) {
        this.adapter = adapter;
        this.name = name;
        this.category = category;
        this.label = label;
    }

    @Override
    public void onClick(View view) {
        boolean unhandled;
        ActionState actionState;
        ArrayList<Hashtable> actionList = ActionStore.storedActions;
        // A null or empty stored list means no match is possible, so the tap is left unhandled.
        if (actionList == null || actionList.size() <= 0) {
            unhandled = true;
        } else {
            unhandled = true;
            // Every table is checked; one match is enough to mark the tap handled, and later
            // misses leave that unchanged.
            for (int index = 0; index < actionList.size(); index++) {
                Hashtable entry = actionList.get(index);
                // Comparison is crosswise: clientActionName to name, label to category, name to
                // label; null tables and missing keys never match.
                if (entry != null && (actionState = (ActionState) entry.get(this.adapter.message.getMessageId())) != null && actionState.clientActionName.equals(this.name) && actionState.label.equals(this.category) && actionState.name.equals(this.label)) {
                    unhandled = false;
                }
            }
        }
        boolean proceed = unhandled;
        if (proceed) {
            // The filter list is read but not used.
            ArrayList filters = AppContext.ClientActionFilter.filters;
        }
    }
}
