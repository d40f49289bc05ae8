/*
 * Decides whether a tapped article-card action is still unhandled by searching the stored action
 * tables for a matching ActionState. Each table is keyed by message id and is looked up with the
 * id of the adapter's message. If no table holds a match, the click goes on to read the client
 * action filter list.
 */
package chat.widgets;

import android.view.View;

import java.util.ArrayList;
import java.util.Hashtable;

import app.core.ActionState;
import app.core.AppContext;
import app.actions.ActionStore;

public class ArticleActionClickListener implements View.OnClickListener {
    /**
     * Supplies the message whose id is the lookup key in every stored table.
     */
    public final ArticleCard.ActionsAdapter adapter;
    public final String category;
    public final String label;
    public final String name;

    public ArticleActionClickListener(ArticleCard.ActionsAdapter adapter, String name, String category, String label) {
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
        // With a null or empty action list, nothing can match, so the click stays unhandled.
        if (actionList == null || actionList.size() <= 0) {
            unhandled = true;
        } else {
            unhandled = true;
            // The scan does not stop at the first match, and a later miss never resets the flag,
            // so any single match marks the click as handled.
            for (int index = 0; index < actionList.size(); index++) {
                Hashtable entry = actionList.get(index);
                // The fields are paired crosswise: clientActionName against name, label against
                // category, and name against label; null tables or absent entries are skipped.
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
