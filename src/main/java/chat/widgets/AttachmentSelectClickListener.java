/*
 * Handles a tap on one option row of a dropdown card. It adds or removes the option in the card's
 * shared selectedItems list, using the card's multi-select or single-select rule, then passes that
 * list to the group's selection listener. The tapped row's checkbox is set directly; in
 * single-select mode the whole adapter is refreshed so other rows drop their checks.
 */
package chat.widgets;

import android.view.View;
import android.widget.Toast;

import com.tokoko.and.R;

import java.util.ArrayList;

import app.dispatch.DropdownSelectionHandler;
import app.message.Message;

public class AttachmentSelectClickListener implements View.OnClickListener {
    public final DropdownChatCard.DropdownAdapter group;
    public final Message.Widget.Option item;
    public final DropdownChatCard.DropdownAdapter.DropdownItemHolder holder;
    public final String key;

    public AttachmentSelectClickListener(DropdownChatCard.DropdownAdapter group, Message.Widget.Option item, DropdownChatCard.DropdownAdapter.DropdownItemHolder holder, String key) {
        this.group = group;
        this.item = item;
        this.holder = holder;
        this.key = key;
    }

    @Override
    public void onClick(View view) {
        if (this.group.dropdownCard.multiSelect) {
            if (!this.group.dropdownCard.selectedItems.contains(this.item)) {
                // Adding is allowed when minSelections is 0 or the current count differs from it.
                // With minSelections 3 and three options chosen, a fourth tap shows the limit
                // toast and adds nothing.
                if (this.group.dropdownCard.minSelections == 0 || this.group.dropdownCard.selectedItems.size() != this.group.dropdownCard.minSelections) {
                    this.holder.checkBox.setChecked(true);
                    this.group.dropdownCard.selectedItems.add(this.item);
                } else {
                    Toast.makeText(this.holder.itemParent.getContext(), R.string.livechat_widgets_select_limit_exceed, Toast.LENGTH_SHORT).show();
                }
            } else {
                this.holder.checkBox.setChecked(false);
                this.group.dropdownCard.selectedItems.remove(this.item);
                // Removing an option also clears selectedItem when that item's label matches key,
                // ignoring case; a null selectedItem or label is left alone.
                if (!(this.group.dropdownCard.selectedItem == null || this.group.dropdownCard.selectedItem.getLabel() == null || !this.group.dropdownCard.selectedItem.getLabel().equalsIgnoreCase(this.key))) {
                    this.group.dropdownCard.selectedItem = null;
                }
            }
        } else {
            // In single select, tapping an unselected option makes it the only selection, and
            // tapping the selected one leaves nothing selected; selectedItem is cleared either
            // way.
            this.group.dropdownCard.selectedItem = null;
            if (!this.group.dropdownCard.selectedItems.contains(this.item)) {
                this.group.dropdownCard.selectedItems.clear();
                this.group.dropdownCard.selectedItems.add(this.item);
                this.holder.checkBox.setChecked(true);
            } else {
                this.group.dropdownCard.selectedItems.clear();
                this.holder.checkBox.setChecked(false);
            }
            this.group.dropdownCard.adapter.notifyDataSetChanged();
        }
        // The live list is passed, not a copy, and the listener must be a DropdownSelectionHandler
        // or the cast throws ClassCastException.
        DropdownChatCard.SelectionListener listener = this.group.listener;
        ArrayList<Message.Widget.Option> list = this.group.dropdownCard.selectedItems;
        ((DropdownSelectionHandler) listener).onSelectionChanged(list, listener);
    }
}
