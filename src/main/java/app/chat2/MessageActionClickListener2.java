/*
 * Handles taps on a message action in a ChatFragment's bottom sheet; the constructor used fixes
 * the branch. Mode 0 sends the message onward: it first marks it Sending. Then, depending on
 * session status, the current trigger and a pending chat message, it sends a card, starts the
 * conversation, sends on a background thread, or marks the message Sent and opens the pre-chat
 * form. The other mode retries a failed message through onCacheKeyResolved when the session is
 * valid and not in status 4. Both modes show a no-internet toast when offline; the layout only
 * supplies the toast's context.
 */
package app.chat2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import app.articles.ChatUtils;
import app.articles.DebugFlags;
import app.chat.messaging.SendMessageThread;
import app.ui.UiUtils;
import app.conversation.ChatMessage;
import app.conversation.ChatSession;
import app.message.Message;
import app.trigger.TriggerInfo;
import app.ui.util.NullChecks;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tokoko.and.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MessageActionClickListener2 implements View.OnClickListener {

    /**
     * Set only by the constructors: 0 for the owner-first argument order and 1 for the
     * message-first order, which reaches the default branch.
     */
    public final int mode;
    public final Message message;
    public final ChatFragment owner;
    public final LinearLayout layout;
    /**
     * May be null; each branch dismisses it only when present.
     */
    public final BottomSheetDialog dialog;

    @Override
    public final void onClick(final View view) {
        switch (mode) {
            case 0: {
                ChatFragment this$0 = owner;
                Message $message = message;
                AppCompatDialog $dialog = dialog;
                LinearLayout $layout = layout;
                int DEFAULT_REQUEST_CODE = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter($message, "$message");
                // When offline, nothing is sent and the sheet stays open; only a toast is shown.
                if (UiUtils.isOnline()) {
                    ChatSession session = this$0.salesIQChat;
                    if (session != null) {
                        String chatId = session.chatId;
                        if (chatId != null) {
                            // The Sending mark needs a session with a chat id; without one, the
                            // status is left unchanged, but the routing below still runs.
                            this$0.getChatViewModel().updateMessageStatus(chatId, $message.getMessageId(), Message.MessageStatus.Sending);
                        }
                    }

                    TriggerInfo triggerInfo = DebugFlags.triggerInfo;
                    ChatSession currentSession = this$0.salesIQChat;
                    // Statuses 2, 3 and 4 send the message as a card, while any other status, or
                    // no session at all, goes through the trigger and pre-chat checks; for
                    // example, status 3 goes straight to sendCardMessage.
                    if (!(currentSession != null && currentSession.status == 2)
                            && !(currentSession != null && currentSession.status == 3)
                            && !(currentSession != null && currentSession.status == 4)) {
                        String fallbackChatId = null;
                        // A trigger whose type is anything but "conversation", compared ignoring
                        // case, takes this path; a null trigger or a conversation trigger falls
                        // through to the pending chat message check.
                        if (triggerInfo != null && !StringsKt.equals("conversation", (String) triggerInfo.type, true)) {
                            TriggerInfo latestTrigger = DebugFlags.triggerInfo;
                            // The trigger is read again from DebugFlags rather than reusing the
                            // earlier value; a disallowed trigger marks the message Sent and shows
                            // the pre-chat form.
                            if (latestTrigger != null && !ChatUtils.isAllowed(latestTrigger)) {
                                ChatSession sentSession = this$0.salesIQChat;
                                if (sentSession != null) {
                                    String chatId = sentSession.chatId;
                                    if (chatId != null) {
                                        this$0.getChatViewModel().updateMessageStatus(chatId, $message.getMessageId(), Message.MessageStatus.Sent);
                                    }
                                }
                                ChatSession formSession = this$0.salesIQChat;
                                // The flag is true only when the session chat id equals
                                // "trigger_temp_chid" ignoring case; with no session, the
                                // comparison is against null and gives false.
                                this$0.showPreChatForm(StringsKt.equals("trigger_temp_chid", formSession != null ? formSession.chatId : fallbackChatId, true));
                            } else {
                                ChatSession startSession = this$0.salesIQChat;
                                // A message that is not a Question is replaced by the view model's
                                // lookup for the session chat id, or by null when there is no
                                // session or chat id, before the conversation starts.
                                if ($message.getMessageType() != Message.MessageType.Question) {
                                    ChatSession lookupSession = this$0.salesIQChat;
                                    if (lookupSession != null) {
                                        String chatId = lookupSession.chatId;
                                        if (chatId != null) {
                                            $message = this$0.getChatViewModel().getMessageById(chatId);
                                        } else {
                                            $message = null;
                                        }
                                    } else {
                                        $message = null;
                                    }
                                }
                                this$0.startConversationOrPrompt(startSession, $message, false);
                            }
                        } else {
                            // With no trigger or a conversation trigger, the pending chat message
                            // picks the route. If there is none, the conversation starts; if
                            // shouldSendDirectly accepts it, the message is sent on a
                            // SendMessageThread; otherwise the pre-chat form is shown.
                            ChatMessage chatMessage = DebugFlags.chatMessage;
                            if (chatMessage == null) {
                                ChatSession startSession = this$0.salesIQChat;
                                if ($message.getMessageType() != Message.MessageType.Question) {
                                    ChatSession lookupSession = this$0.salesIQChat;
                                    if (lookupSession != null) {
                                        String chatId = lookupSession.chatId;
                                        if (chatId != null) {
                                            $message = this$0.getChatViewModel().getMessageById(chatId);
                                        } else {
                                            $message = null;
                                        }
                                    } else {
                                        $message = null;
                                    }
                                }
                                this$0.startConversationOrPrompt(startSession, $message, false);
                            } else if (ChatUtils.shouldSendDirectly(chatMessage)) {
                                SendMessageThread sendMessageThread = new SendMessageThread(this$0.salesIQChat, ChatUtils.getVisitorId(), $message.getMessage(), $message.getMessageId());
                                // The fragment is set as listener before start() so that it is in
                                // place for the thread's callbacks.
                                sendMessageThread.listener = this$0;
                                sendMessageThread.start();
                            } else {
                                ChatSession sentSession = this$0.salesIQChat;
                                if (sentSession != null) {
                                    String chatId = sentSession.chatId;
                                    if (chatId != null) {
                                        this$0.getChatViewModel().updateMessageStatus(chatId, $message.getMessageId(), Message.MessageStatus.Sent);
                                    }
                                }
                                ChatSession formSession = this$0.salesIQChat;
                                this$0.showPreChatForm(StringsKt.equals("trigger_temp_chid", formSession != null ? formSession.chatId : fallbackChatId, true));
                            }
                        }
                    } else {
                        // Here currentSession is non-null, since the status test above can only
                        // fail when a session is present.
                        this$0.sendCardMessage(currentSession, $message);
                    }

                    // The sheet closes after any online route, without waiting for a background
                    // send to finish.
                    if ($dialog != null) $dialog.dismiss();
                } else {
                    Toast.makeText($layout.getContext(), R.string.livechat_common_nointernet, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                Message $message = message;
                ChatFragment this$0 = owner;
                LinearLayout $layout = layout;
                AppCompatDialog $dialog = dialog;
                int DEFAULT_REQUEST_CODE = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter($message, "$message");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                if (UiUtils.isOnline()) {
                    // Only a message in the Failure state, with a session that
                    // NullChecks.isSessionValid accepts, is retried.
                    if ($message.getStatus() == Message.MessageStatus.Failure && NullChecks.isSessionValid(this$0.salesIQChat)) {
                        ChatSession session = this$0.salesIQChat;
                        // A session in status 4 blocks the retry, while any other status, or a
                        // null session, lets it through.
                        if (session == null || session.status != 4) {
                            // The message's own chat id and message id are passed, not the
                            // session's chat id.
                            this$0.onCacheKeyResolved($message.getChatId(), $message.getMessageId());
                        }
                    }
                } else {
                    Toast.makeText($layout.getContext(), R.string.livechat_common_nointernet, Toast.LENGTH_SHORT).show();
                }
                // Unlike mode 0, the sheet is dismissed even when offline, right after the toast.
                if ($dialog != null) $dialog.dismiss();
                return;
            }
        }
    }

    /**
     * The message-first argument order selects mode 1, the retry branch.
     */
    public MessageActionClickListener2(final Message message, final ChatFragment owner, final LinearLayout layout, final BottomSheetDialog dialog) {
        mode = 1;
        this.message = message;
        this.owner = owner;
        this.layout = layout;
        this.dialog = dialog;
    }

    /**
     * The owner-first argument order selects mode 0; the two constructors differ only in parameter
     * order and mode.
     */
    public MessageActionClickListener2(ChatFragment owner, Message message, BottomSheetDialog dialog, LinearLayout layout) {
        mode = 0;
        this.owner = owner;
        this.message = message;
        this.dialog = dialog;
        this.layout = layout;
    }

}
