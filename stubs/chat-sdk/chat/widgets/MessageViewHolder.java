// Stand-in for the live-chat SDK's base row of its message list (the SDK is not served by any
// registry). The copy in src/main/java/chat/widgets reads about 45 SDK members that the tree lacks
// and stays out (see README); this stands in with what the app's merged click listeners read of a
// row: its suggestion listener and its suggestions view.
package chat.widgets;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.ChatActionListener;

public class MessageViewHolder extends RecyclerView.ViewHolder {
    public boolean isOperatorSide;
    public ChatActionListener chatActionListener;
    public View suggestionsView;

    public MessageViewHolder(View itemView, boolean isOperatorSide) {
        super(itemView);
        this.isOperatorSide = isOperatorSide;
    }
}
