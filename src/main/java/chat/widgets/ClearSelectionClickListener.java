/*
 * On click, empties the dropdown card's selectedItems list and dismisses the dialog; no listener
 * or adapter is told the selection was cleared.
 */
package chat.widgets;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class ClearSelectionClickListener implements View.OnClickListener {
    public final DropdownChatCard picker;
    public final AlertDialog dialog;

    public ClearSelectionClickListener(DropdownChatCard picker, AlertDialog dialog) {
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.picker.selectedItems.clear();
        this.dialog.dismiss();
    }
}
