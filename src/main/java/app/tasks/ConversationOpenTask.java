package app.tasks;

import android.content.Intent;
import android.widget.Toast;

import com.tokoko.and.R;
import com.zoho.livechat.android.ui.activities.ChatActivity;

import app.articles.ChatUtils;
import app.articles2.ConversationsFragment;
import app.conversation.ChatSession;
import app.ui.UiUtils;

/**
 * Opens a conversation of the list (split out of the merged TaskRunnable, where it was kind 27).
 */
public final class ConversationOpenTask implements Runnable {
    public final ConversationsFragment.ItemClickListener listener;
    public final ChatSession chat;

    public ConversationOpenTask(ConversationsFragment.ItemClickListener listener, ChatSession chat) {
        this.listener = listener;
        this.chat = chat;
    }

    @Override
    public void run() {
        // The no-internet toast is shown only when the chat cannot be opened and
        // there is also no network. In every other case the chat screen opens with
        // its chid, conversation ID and unread count.
        if (!ChatUtils.canOpenChat(chat) && !UiUtils.isNetworkAvailable()) {
            Toast.makeText(listener.fragment.getContext(), R.string.livechat_common_nointernet, 0).show();
        } else {
            Intent intent = new Intent(listener.fragment.getActivity(), ChatActivity.class);
            intent.putExtra("chid", chat.chatId);
            intent.putExtra("convID", chat.conversationId);
            intent.putExtra("unreadCount", chat.unreadCount);
            listener.fragment.startActivity(intent);
        }
    }
}
