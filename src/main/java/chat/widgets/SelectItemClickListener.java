/*
 * Toggles one dropdown option when its row is tapped, updating the card's shared selectedItems
 * list and this row's checkbox. It then passes the whole list to the card's listener, which must
 * be a SelectionDispatcher or the cast throws.
 */
package chat.widgets;

import android.view.View;
import android.widget.Toast;

import app.dispatch.SelectionDispatcher;
import app.message.Message;

import com.tokoko.and.R;

public class SelectItemClickListener implements View.OnClickListener {

    public final DropdownChatCard.DropdownAdapter holder;
    public final Message.RespondedMessage.Option item;
    public final DropdownChatCard.DropdownAdapter.DropdownItemHolder checkHolder;
    public final String itemId;

    public SelectItemClickListener(DropdownChatCard.DropdownAdapter holder, Message.RespondedMessage.Option item, DropdownChatCard.DropdownAdapter.DropdownItemHolder checkHolder,
                                   String itemId) {
        this.holder = holder;
        this.item = item;
        this.checkHolder = checkHolder;
        this.itemId = itemId;
    }

    @Override
    public void onClick(View view) {
        // In multi-select mode a non-zero minSelections caps how many items can be added. With
        // minSelections 3 and three already chosen, a fourth tap shows a toast and leaves the box
        // unchecked; 0 means no cap.
        if (holder.card.multiSelect) {
            if (!holder.card.selectedItems.contains(item)) {
                if (holder.card.minSelections != 0 && holder.card.selectedItems.size() == holder.card.minSelections) {
                    Toast.makeText(checkHolder.itemParent.getContext(), R.string.livechat_widgets_select_limit_exceed, Toast.LENGTH_SHORT)
                        .show();
                    checkHolder.checkBox.setChecked(false);
                } else {
                    checkHolder.checkBox.setChecked(true);
                    holder.card.selectedItems.add(item);
                }
            } else {
                checkHolder.checkBox.setChecked(false);
                holder.card.selectedItems.remove(item);
                // Deselecting also clears the card's selectedItem when its getValue5() equals this
                // itemId, ignoring case.
                if (holder.card.selectedItem != null && holder.card.selectedItem.getValue5() != null &&
                    holder.card.selectedItem.getValue5().equalsIgnoreCase(itemId)) {
                    holder.card.selectedItem=null;
                }
            }
        } else {
            // Single-select replaces the list with this item, or empties it on a second tap.
            // notifyDataSetChanged then redraws every row, so the previously checked row unchecks.
            if (!holder.card.selectedItems.contains(item)) {
                holder.card.selectedItems.clear();
                holder.card.selectedItems.add(item);
                checkHolder.checkBox.setChecked(true);
            } else {
                holder.card.selectedItems.clear();
                checkHolder.checkBox.setChecked(false);
                if (holder.card.selectedItem != null && holder.card.selectedItem.getValue5() != null &&
                    holder.card.selectedItem.getValue5().equalsIgnoreCase(itemId)) {
                    holder.card.selectedItem=null;
                }
            }
            holder.card.adapter.notifyDataSetChanged();
        }
        ((SelectionDispatcher) holder.listener).dispatch(holder.card.selectedItems,holder.listener);
    }
}
