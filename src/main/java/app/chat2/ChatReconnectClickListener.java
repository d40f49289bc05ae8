/*
 * Handles two chat-screen buttons on a ChatFragment, chosen by mode. Mode 0 reopens the input
 * area: it clears the fragment's active flag and hides the reopen controls. It then restores the
 * title, shows and enables the message box, watches its text and refreshes the input and
 * send/record buttons. Finally it focuses the box and raises the keyboard. Any other mode acts
 * only while the chat socket is connected: it starts an ErrorReportThread for the current session
 * with a mode-0 ChatCallback and hides the transfer-operator layout. Both branches read the
 * fragment's view holder afresh before each use.
 */
package app.chat2;

import android.view.View;

import androidx.appcompat.app.ActionBar;

import app.api.errors.ErrorReportThread;
import app.articles.ChatUtils;
import app.chat.messaging.ChatSocketManager;
import app.chat3.ChatViewHolder;
import app.time.TimeUtils;
import app.conversation.ChatSession;
import com.tokoko.and.R;
import kotlin.jvm.internal.Intrinsics;

public final class ChatReconnectClickListener implements View.OnClickListener {

    public final int mode;
    public final ChatFragment owner;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                ChatFragment this$0 = this.owner;
                int DEFAULT_REQUEST_CODE = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.isChatActive = false;
                // A missing connection only shows a notice; the reopening steps below still run
                // whatever the socket state is.
                if (ChatSocketManager.state != ChatSocketManager.ConnectionState.CONNECTED) {
                    TimeUtils.showNoConnection();
                }
                // Each block below re-reads chatViewHolder and throws
                // UninitializedPropertyAccessException if it was never assigned, so a click before
                // the holder exists fails at this first access.
                ChatViewHolder holder = this$0.chatViewHolder;
                if (holder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                    throw null;
                }
                holder.reopenGroup.setVisibility(View.GONE);
                // The action bar may be absent, so the title is set only when one exists; unlike
                // the holder, it is not required.
                ActionBar dialogHelper = this$0.dialogHelper;
                if (dialogHelper != null) {
                    dialogHelper.setTitle(R.string.livechat_messages_title);
                }
                ChatViewHolder holder1 = this$0.chatViewHolder;
                if (holder1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                    throw null;
                }
                holder1.bottomLayout.setVisibility(View.VISIBLE);
                ChatViewHolder holder2 = this$0.chatViewHolder;
                if (holder2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                    throw null;
                }
                holder2.textFileInput.setVisibility(View.VISIBLE);
                ChatViewHolder holder3 = this$0.chatViewHolder;
                if (holder3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                    throw null;
                }
                holder3.textFileInput.setAlpha(1.0F);
                ChatViewHolder holder4 = this$0.chatViewHolder;
                if (holder4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                    throw null;
                }
                holder4.messageInput.setEnabled(true);
                ChatViewHolder holder5 = this$0.chatViewHolder;
                if (holder5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                    throw null;
                }
                // The fragment itself is the TextWatcher, so its own callbacks react to typing in
                // the re-enabled box.
                holder5.messageInput.addTextChangedListener(this$0);
                ChatViewHolder holder6 = this$0.chatViewHolder;
                if (holder6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                    throw null;
                }
                holder6.messageInput.setHint(R.string.livechat_message_input_hint);
                // These run after the box is enabled and the watcher is added, so the button state
                // is computed from the reopened input.
                this$0.updateInputState(true);
                this$0.updateSendAndRecordButtons();
                ChatViewHolder holder7 = this$0.chatViewHolder;
                if (holder7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                    throw null;
                }
                holder7.messageInput.requestFocus();
                ChatViewHolder holder8 = this$0.chatViewHolder;
                if (holder8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                    throw null;
                }
                // Focus is requested first, so the keyboard that is shown is attached to the
                // message box.
                ChatUtils.showKeyboard(holder8.messageInput);
                return;
            }
            default: {
                ChatFragment this$0 = this.owner;
                int DEFAULT_REQUEST_CODE = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // While disconnected, this branch does nothing at all, not even hiding the
                // transfer layout.
                if (ChatSocketManager.state == ChatSocketManager.ConnectionState.CONNECTED) {
                    ChatSession session;
                    // With no session, all three ids are passed as null; if the thread calls back,
                    // the mode-0 ChatCallback shows the result code as a transfer-error toast.
                    new ErrorReportThread((session = this$0.salesIQChat) != null ? session.conversationId : null, session != null ? session.visitorId : null, session != null ? session.chatId : null, new ChatCallback(this$0, 0)).start();
                    ChatViewHolder holder = this$0.chatViewHolder;
                    if (holder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("chatViewHolder");
                        throw null;
                    }
                    // The layout is hidden right after the thread starts, without waiting for its
                    // outcome.
                    holder.transferOperatorLayout.setVisibility(View.GONE);
                    return;
                }
                return;
            }
        }
    }

    public ChatReconnectClickListener(ChatFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
}
