package chat.widgets;

import android.view.View;

import app.listener.RequestListener;

/**
 * The skip button under a bot's question (kind 1) or its department choice (kind 0): the visitor
 * goes on without answering, through the holder's chatActionListener. A null listener makes the
 * tap do nothing.
 */
public class SkipClickListener implements View.OnClickListener {
    public final MessageViewHolder holder;
    public final int kind;

    public SkipClickListener(MessageViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        RequestListener listener = holder.chatActionListener;
        if (listener != null) {
            listener.onStarted();
        }
    }
}
