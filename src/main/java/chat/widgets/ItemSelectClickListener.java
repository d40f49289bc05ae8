package chat.widgets;

import android.view.View;

import java.util.ArrayList;

import dispatch.SelectionDispatcher;
import app.message.Message;

public class ItemSelectClickListener implements View.OnClickListener {
    public final DropdownChatCard adapter;
    public final ArrayList selected;
    public final int position;
    public final DropdownChatCard.DropdownSelectionListener callback;

    public ItemSelectClickListener(DropdownChatCard adapter, ArrayList selected, int position, DropdownChatCard.DropdownSelectionListener callback) {
        this.adapter = adapter;
        this.selected = selected;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // notify only schedules the rebind, as in SelectionClickListener. The item is the option
        // shown at position in the dropdown's items. callback must be a
        // SelectionDispatcher, or the cast throws.
        adapter.adapter.notifyDataSetChanged();

        Message.RespondedMessage.Option item = adapter.toSelectionItem(adapter.adapter.items.get(position).getAsJsonObject());

        if (!(selected.contains(item))) {
            selected.add(item);
        } else {
            selected.remove(item);
        }

        if (selected.isEmpty()) {
            adapter.selectedItem = null;
        }
        ((SelectionDispatcher) callback).onSelectionChanged(selected, callback);
    }
}
