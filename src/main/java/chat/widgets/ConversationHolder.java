// Stand-in for the live-chat SDK's conversation row holder (the SDK is not served by any
// registry), written from its callers ConversationAdapter, ActionClickListener and
// ImageLoadListener: the views of one conversation row, and the countdown of a waiting chat.
package chat.widgets;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tokoko.and.R;

import app.articles.ChatUtils;
import app.articles2.ConversationsFragment;
import app.chat3.CallbackTimer;
import app.conversation.ChatSession;
import app.listener.ProgressListener;
import app.ui.UiUtils;

public class ConversationHolder extends RecyclerView.ViewHolder implements ProgressListener {
    public final ConversationsFragment.ItemClickListener presenter;
    public ChatSession session;
    public final ImageView icon;
    /** The avatar, as the image listeners name it. */
    public final ImageView imageView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView statusText;
    public final TextView badgeText;
    public final TextView timeText;
    public final ImageView waitingIcon;
    public final ImageView timerIcon;
    public final View divider;
    /** The countdown of a waiting chat, while one runs. */
    public CallbackTimer timer;

    public ConversationHolder(View view, ConversationsFragment.ItemClickListener presenter) {
        super(view);
        this.presenter = presenter;
        icon = view.findViewById(R.id.siq_conversation_icon);
        imageView = icon;
        titleText = view.findViewById(R.id.siq_conversation_title);
        titleText.setTypeface(UiUtils.mediumTypeface);
        subtitleText = view.findViewById(R.id.siq_conversation_subtitle);
        subtitleText.setTypeface(UiUtils.regularTypeface);
        statusText = view.findViewById(R.id.siq_conversation_status);
        badgeText = view.findViewById(R.id.siq_conversation_unread_count);
        timeText = view.findViewById(R.id.siq_conversation_time);
        waitingIcon = view.findViewById(R.id.siq_conversation_waiting_icon);
        timerIcon = view.findViewById(R.id.siq_conversation_timer_icon);
        divider = view.findViewById(R.id.siq_conversation_divider);
    }

    /**
     * Shows the conversation's last message (lastMessage true) or its question in the view, in
     * bold while the conversation has unread messages.
     */
    public void applyTextStyle(TextView view, ChatSession session, boolean lastMessage) {
        view.setText(ChatUtils.formatText(lastMessage ? ChatUtils.getMessageText(session.lastMessage) : session.question));
        view.setTypeface(session.unreadCount > 0 ? UiUtils.boldTypeface : UiUtils.regularTypeface, Typeface.NORMAL);
    }

    /** The waiting countdown: the time left, as m:ss. */
    @Override
    public void onProgress(long progress) {
        long seconds = progress / 1000;
        subtitleText.setText(subtitleText.getContext().getString(R.string.livechat_conversation_waiting_time,
                String.format(java.util.Locale.US, "%d:%02d", seconds / 60, seconds % 60)));
    }

    @Override
    public void onDone() {
        subtitleText.setText(R.string.livechat_operator_waiting_response);
    }
}
