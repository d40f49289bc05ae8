/*
 * One dialog click handler whose behaviour depends on the constructor used. An EditText selects
 * email checking, an AgentStatus selects a department choice, and an ArrayList selects sending
 * logs. The owning ChatFragment supplies the current session, the view model and the strings, and
 * the stored target is cast back to the type its constructor took. A valid email opens a second
 * confirmation dialog whose buttons hand off to MessageSendClickListener and
 * MenuDialogClickListener, so email entry, confirmation and change form a loop through the
 * fragment.
 */
package app.chat2;

import android.content.DialogInterface;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.tokoko.and.R;

import java.util.ArrayList;

import app.conversation.AgentStatus;
import app.conversation.ChatSession;
import app.articles.ChatUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import eq.IoDispatcher;
import app.ui.util.NullChecks;
import lk.DialogBuilder;

public final class ChatDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Set only by the constructors: 0 for the email input, 1 for a department, 2 for a log list.
     * Any other value is treated like 2.
     */
    public final int mode;
    public final ChatFragment owner;
    /**
     * Holds the EditText, AgentStatus or ArrayList that matches mode. It is typed as Object so one
     * field serves all three constructors.
     */
    public final Object target;

    public ChatDialogClickListener(EditText editText, ChatFragment chatFragment) {
        this.mode = 0;
        this.target = editText;
        this.owner = chatFragment;
    }

    public ChatDialogClickListener(ChatFragment chatFragment, AgentStatus agentStatus) {
        this.mode = 1;
        this.owner = chatFragment;
        this.target = agentStatus;
    }

    public ChatDialogClickListener(ChatFragment chatFragment, ArrayList arrayList) {
        this.mode = 2;
        this.owner = chatFragment;
        this.target = arrayList;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int mode = this.mode;
        AlertDialog dialog = null;
        ChatFragment chatFragment = this.owner;
        switch (mode) {
            case 0: {
                EditText editText = (EditText) this.target;
                int requestCode = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(editText, "$input");
                Intrinsics.checkNotNullParameter(chatFragment, "this$0");
                // The keyboard is hidden before validation, so it is gone whether the toast or the
                // confirmation dialog follows.
                ChatUtils.hideKeyboard(editText);
                String email = editText.getText().toString();
                boolean validEmail = true;
                boolean notEmpty = StringsKt.trim(email).toString().length() > 0;
                // matches() accepts only a match of the whole trimmed text.
                if (!notEmpty || !Patterns.EMAIL_ADDRESS.matcher(StringsKt.trim(email).toString()).matches()) {
                    validEmail = false;
                }
                if (notEmpty && validEmail) {
                    FragmentActivity activity = chatFragment.getActivity();
                    // With no attached activity no builder is made, so every later step is skipped
                    // and nothing is shown, not even the toast.
                    AlertDialog.Builder newBuilder = activity != null ? DialogBuilder.newBuilder(activity) : null;
                    if (newBuilder != null) {
                        newBuilder.setMessage(chatFragment.getString(R.string.livechat_gdpr_emailconfirm, new Object[]{email}));
                    }
                    if (newBuilder != null) {
                        // Confirm passes the address to MessageSendClickListener, whose
                        // two-argument constructor selects the email send for the current chat.
                        // Change uses MenuDialogClickListener mode 1, which calls showEmailDialog
                        // again.
                        newBuilder.setPositiveButton(R.string.livechat_gdpr_emailconfirm_send, new MessageSendClickListener(email, chatFragment));
                    }
                    if (newBuilder != null) {
                        newBuilder.setNegativeButton(R.string.livechat_gdpr_emailconfirm_change, new MenuDialogClickListener(chatFragment, 1));
                    }
                    if (newBuilder != null) {
                        dialog = newBuilder.create();
                    }
                    if (dialog != null) {
                        dialog.setOnShowListener(new DialogButtonColorizer(dialog, chatFragment, 5));
                    }
                    if (dialog != null) {
                        dialog.setOnDismissListener(NoOpDismissListener.instance);
                    }
                    if (dialog != null) {
                        dialog.show();
                        return;
                    }
                    return;
                }
                // Empty or malformed input only shows a short toast (duration 0), and no send is
                // made.
                Toast.makeText(chatFragment.getContext(), R.string.livechat_messages_email_wrong, 0).show();
                return;
            }
            case 1: {
                AgentStatus agentStatus = (AgentStatus) this.target;
                int requestCode = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(chatFragment, "this$0");
                Intrinsics.checkNotNullParameter(agentStatus, "$department");
                // Consent is saved before the department selection is sent, the same order the
                // other consent-gated handlers here use.
                chatFragment.saveGdprConsent();
                chatFragment.sendDepartmentSelection(agentStatus);
                return;
            }
            default: {
                ArrayList logs = (ArrayList) this.target;
                // Button indices follow DialogInterface: -1 is the positive button and -2 the
                // negative. Any other index, such as a list item, does nothing and leaves the
                // dialog open.
                if (i != -2) {
                    if (i == -1) {
                        ChatSession chatSession = chatFragment.salesIQChat;
                        // Logs are sent only when the current session has both a session id and a
                        // chid; the visitor id is passed even if null. On the positive button the
                        // dialog is dismissed either way.
                        if (NullChecks.isNotNull(chatSession != null ? chatSession.sessionId : null)) {
                            ChatSession currentChat = chatFragment.salesIQChat;
                            if (NullChecks.isNotNull(currentChat != null ? currentChat.chid : null)) {
                                ChatViewModel chatViewModel = chatFragment.getChatViewModel();
                                ChatSession sessionChat = chatFragment.salesIQChat;
                                String sessionId = sessionChat != null ? sessionChat.sessionId : null;
                                Intrinsics.checkNotNull(sessionId);
                                ChatSession logChat = chatFragment.salesIQChat;
                                String visitorId = logChat != null ? logChat.visitorId : null;
                                String chid = logChat != null ? logChat.chid : null;
                                Intrinsics.checkNotNull(chid);
                                Intrinsics.checkNotNullExpressionValue(logs, "logs");
                                // The upload runs in a coroutine on the view model's scope with
                                // the IO dispatcher. The click returns without waiting, and the
                                // work is tied to the view model's lifetime rather than the
                                // dialog's.
                                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(chatViewModel), IoDispatcher.dispatcher, kotlinx.coroutines.CoroutineStart.DEFAULT, new SendLogContinuation(logs, chatViewModel, visitorId, chid, sessionId, null));
                            }
                        }
                        dialogInterface.dismiss();
                        return;
                    }
                    return;
                }
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
