/*
 * Click handler for an image card action that works out whether the action was already taken. It
 * scans the stored action tables for an entry, keyed by the card's message ID, whose client action
 * name, label and name match this item.
 */
package chat.widgets;

import android.view.View;

import app.core.ActionState;
import app.core.AppContext;
import app.actions.ActionStore;

import java.util.ArrayList;
import java.util.Hashtable;

public class ImageCardActionClickListener implements View.OnClickListener {
    public final String itemId;
    public final String itemName;
    public final String itemType;
    public final ImageCardHolder.ActionsAdapter holder;

    public ImageCardActionClickListener(ImageCardHolder.ActionsAdapter holder, String itemId, String itemType, String itemName) {
        this.holder = holder;
        this.itemId = itemId;
        this.itemType = itemType;
        this.itemName = itemName;
    }

    @Override
    public void onClick(final View v) {

        boolean show = true;

        // The shared ActionStore list may be null or empty; then no lookup runs and show stays
        // true.
        ArrayList<Hashtable> tempActions = ActionStore.storedActions;
        if (tempActions != null && tempActions.size() > 0) {
            for (int index = 0; index < tempActions.size(); index++) {
                Hashtable tempActionTable = tempActions.get(index);
                if (tempActionTable != null) {
                    ActionState actionState = (ActionState) tempActionTable.get(holder.message.getMessageId());
                    // A single matching entry in any table clears show, and later tables cannot
                    // set it back. itemId is checked against clientActionName and itemType against
                    // label.
                    if (actionState != null && actionState.clientActionName.equals(itemId) && actionState.label.equals(itemType) && actionState.name.equals(itemName)) {
                        show = false;
                    }
                }
            }
        }

        if (show) {
            ArrayList filters = AppContext.ClientActionFilter.filters;
        }
    }
}
