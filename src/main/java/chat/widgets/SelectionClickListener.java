/*
 * Toggles one dropdown option in the shared selected list on tap: it adds the option if absent or
 * removes an equal entry if present, and an emptied list clears selectedItem. notifyDataSetChanged
 * runs first but only schedules the rebind.
 */
package chat.widgets;

import android.view.View;

import java.util.ArrayList;

import app.message.Message;

public class SelectionClickListener implements View.OnClickListener {
    public final DropdownChatCard adapter;
    public final ArrayList selected;
    public final Message.RespondedMessage.Option item;

    public SelectionClickListener(DropdownChatCard adapter, ArrayList selected, Message.RespondedMessage.Option item){
        this.adapter = adapter;
        this.selected = selected;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        adapter.adapter.notifyDataSetChanged();

        if (!(selected.contains(item))) {
            selected.add(item);
        }
        else {
            selected.remove(item);
        }
        if (selected.isEmpty()) {
            adapter.selectedItem = null;
        }
    }
}
