/*
 * Handles the confirm button of a `DropdownChatCard` selection dialog. It checks how many options
 * are selected against `maxSelections` and shows a toast when the count falls short. On success it
 * dismisses the dialog and sends the selected labels plus a JSON form of the selection through the
 * card's `chatActions`, then clears the selection.
 */
package chat.widgets;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tokoko.and.R;

import java.util.ArrayList;

import app.data.NetworkModule;
import app.message.Message;

public class DropdownConfirmClickListener implements View.OnClickListener {
    public final DropdownChatCard owner;
    public final androidx.appcompat.app.AlertDialog dialog;

    public DropdownConfirmClickListener(DropdownChatCard owner, androidx.appcompat.app.AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // `maxSelections` acts as a required minimum here. With `maxSelections` 3 and 2 items
        // selected, a toast asks for 3 and the dialog stays open.
        if (owner.selectedItems.size() > 0 && owner.selectedItems.size() < owner.maxSelections) {
            Toast.makeText(owner.itemView.getContext(), owner.itemView.getContext().getString(R.string.minimum_selections_is_required, Integer.valueOf(owner.maxSelections)), Toast.LENGTH_SHORT).show();
        } else if (owner.selectedItems.size() > 0) {
            dialog.dismiss();
            // Keep only options with a label, then join their labels
            ArrayList<Message.RespondedMessage.Option> labelled = new ArrayList<>();
            for (Object item : owner.selectedItems) {
                // Every selected item must be an `Option`, or this cast throws.
                Message.RespondedMessage.Option option = (Message.RespondedMessage.Option) item;
                if (option.getLabel() != null) {
                    labelled.add(option);
                }
            }
            ArrayList<String> labels = new ArrayList<>(labelled.size());
            for (Message.RespondedMessage.Option option : labelled) {
                String label = option.getLabel();
                if (label == null) {
                    label = "";
                }
                labels.add(label);
            }
            // The display text is the labels joined by ", ", so "Red" and "Blue" give "Red, Blue".
            // The JSON payload holds all selected items, labelled or not.
            owner.chatActions.onRequestMadeWithData(TextUtils.join(", ", labels), Message.MessageType.WidgetInputDropdown, NetworkModule.gson.toJson(owner.selectedItems), null);
            // Cleared after sending so a later confirm starts from an empty selection.
            owner.selectedItems.clear();
        } else if (owner.maxSelections == 1) {
            Toast.makeText(owner.itemView.getContext(), R.string.minimum_selection_is_required, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(owner.itemView.getContext(), owner.itemView.getContext().getString(R.string.minimum_selections_is_required, Integer.valueOf(owner.maxSelections)), Toast.LENGTH_SHORT).show();
        }
    }
}
