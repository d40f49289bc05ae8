/*
 * Handles clicks in the auto-chat bottom sheet, with one class reused for several buttons and the
 * mode given at construction picking the action. Mode 1 opens a confirmation dialog whose confirm
 * button gets an ActionClickListener holding both the dialog and the sheet. The save path reads
 * the title and description fields from the sheet's binding. When the sheet has no chat, it passes
 * a new ChatDraft to onSelectionChanged; otherwise it passes a ChatItem to onChatPicked that
 * carries only the fields flagged as edited, plus the existing label id.
 */
package keyboard;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;

import app.click.ActionClickListener;
import app.storelink.DialogDismissListener;
import com.tokoko.and.databinding.AddAutoChatBottomSheetBinding;

import kotlin.jvm.internal.Intrinsics;

import com.tokoko.and.R;

import model.ChatDraft;
import model.ChatItem;

public final class AutoChatClickListener implements View.OnClickListener {
    /**
     * Fixed when the listener is built; onClick branches on it and nothing changes it later.
     */
    public final int mode;
    /**
     * Sheet whose context, binding, chat, edit flags and callbacks are read when a click arrives.
     */
    public final AddAutoChatBottomSheet owner;

    public AutoChatClickListener(AddAutoChatBottomSheet addAutoChatBottomSheet, int i) {
        this.mode = i;
        this.owner = addAutoChatBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 only calls dismiss, mode 1 asks for confirmation before a delete, and any other value
        // saves the entered text.
        switch (this.mode) {
            case 0:
                AddAutoChatBottomSheet bottomSheet = this.owner;
                Intrinsics.checkNotNullParameter(bottomSheet, "this$0");
                bottomSheet.dismiss();
                return;
            case 1:
                AddAutoChatBottomSheet addAutoChatBottomSheet = this.owner;
                Intrinsics.checkNotNullParameter(addAutoChatBottomSheet, "this$0");
                Context context = addAutoChatBottomSheet.getContext();
                if (context != null) {
                    Dialog dialog = new Dialog(context);
                    // Feature 1 is Window.FEATURE_NO_TITLE, so the dialog has no title bar; it has
                    // to be requested before setContentView or the platform throws.
                    dialog.requestWindowFeature(1);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        // A color of 0 is fully transparent, so only the inflated layout's own
                        // background is drawn around the dialog.
                        window.setBackgroundDrawable(new ColorDrawable(0));
                    }
                    dialog.setContentView(R.layout.delete_auto_chat_dialog);
                    dialog.setCancelable(true);
                    dialog.show();
                    ((AppCompatTextView) dialog.findViewById(R.id.btnDeleteChatSure)).setOnClickListener(new ActionClickListener(dialog, addAutoChatBottomSheet));
                    ((AppCompatTextView) dialog.findViewById(R.id.btnSaveChatCancel)).setOnClickListener(new DialogDismissListener(dialog, 11));
                    return;
                }
                // Without a context, as when the sheet is not attached, the click does nothing and
                // no dialog appears.
                return;
            default:
                AddAutoChatBottomSheet addAutoChatBottomSheet2 = this.owner;
                Intrinsics.checkNotNullParameter(addAutoChatBottomSheet2, "this$0");
                // A null chat means the sheet is creating an entry rather than editing an existing
                // one.
                ChatItem value = addAutoChatBottomSheet2.chat;
                if (value == null) {
                    AddAutoChatBottomSheetBinding invoiceBinding = addAutoChatBottomSheet2.binding;
                    Intrinsics.checkNotNull(invoiceBinding);
                    String title = String.valueOf(invoiceBinding.thirdImage.getText());
                    AddAutoChatBottomSheetBinding invoiceBinding2 = addAutoChatBottomSheet2.binding;
                    Intrinsics.checkNotNull(invoiceBinding2);
                    // ChatDraft takes the description first and the title second, and both are
                    // read from the fields even when they are empty.
                    ChatDraft killSingle = new ChatDraft(String.valueOf(invoiceBinding2.secondaryImage.getText()), title);
                    addAutoChatBottomSheet2.onSelectionChanged.invoke(kotlin.collections.CollectionsKt.listOf(killSingle));
                } else {
                    // If neither edit flag is set, this all-null item is still passed to
                    // onChatPicked.
                    ChatItem chatItem = new ChatItem(null, null, null, null, null);
                    // Only edited fields are filled and the rest stay null; for example, editing
                    // just the title yields ChatItem(null, null, newTitle, labelId, null).
                    if (addAutoChatBottomSheet2.titleEdited && addAutoChatBottomSheet2.descriptionEdited) {
                        AddAutoChatBottomSheetBinding invoiceBinding3 = addAutoChatBottomSheet2.binding;
                        Intrinsics.checkNotNull(invoiceBinding3);
                        String title2 = String.valueOf(invoiceBinding3.thirdImage.getText());
                        AddAutoChatBottomSheetBinding invoiceBinding4 = addAutoChatBottomSheet2.binding;
                        Intrinsics.checkNotNull(invoiceBinding4);
                        String desc = String.valueOf(invoiceBinding4.secondaryImage.getText());
                        // The label id comes from the chat being edited, not from any field, and
                        // is passed on as text.
                        String labelId = String.valueOf(value.getLabelId());
                        chatItem = new ChatItem(null, desc, title2, labelId, null);
                    } else if (addAutoChatBottomSheet2.descriptionEdited) {
                        AddAutoChatBottomSheetBinding invoiceBinding5 = addAutoChatBottomSheet2.binding;
                        Intrinsics.checkNotNull(invoiceBinding5);
                        chatItem = new ChatItem(null, String.valueOf(invoiceBinding5.secondaryImage.getText()), null, String.valueOf(value.getLabelId()), null);
                    } else if (addAutoChatBottomSheet2.titleEdited) {
                        AddAutoChatBottomSheetBinding invoiceBinding6 = addAutoChatBottomSheet2.binding;
                        Intrinsics.checkNotNull(invoiceBinding6);
                        chatItem = new ChatItem(null, null, String.valueOf(invoiceBinding6.thirdImage.getText()), String.valueOf(value.getLabelId()), null);
                    }
                    addAutoChatBottomSheet2.onChatPicked.invoke(chatItem);
                }
                // This runs after either callback, so the owner's handler gets the data before dismiss
                // is called.
                addAutoChatBottomSheet2.dismiss();
                return;
        }
    }
}
