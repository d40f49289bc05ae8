/*
 * Click handler for a string suggestion that passes its value to the outer holder's chat action
 * listener, with true when flag is 0 and false otherwise.
 */
package chat.widgets;

import android.view.View;

public class StringSuggestionClickListener implements View.OnClickListener {

    public final MessageViewHolder.StringSuggestionAdapter holder;
    public final String value;
    public final int flag;

    public StringSuggestionClickListener(MessageViewHolder.StringSuggestionAdapter holder, String value, int flag) {
        this.holder = holder;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public void onClick(final View v) {
        // The click does nothing when the outer holder has no chat action listener.
        if (holder.outer.chatActionListener != null) {
            holder.outer.chatActionListener.onFlagChanged(value, flag == 0);
        }
    }
}
