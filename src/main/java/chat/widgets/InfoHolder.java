/*
 * Shows an informational chat line in one text view set to the regular font. Each bind formats the
 * message's info part through the shared info-message formatter and shows the result, if there is
 * one.
 */
package chat.widgets;

import android.view.View;
import android.widget.TextView;

import com.tokoko.and.R;

import app.message.Message;
import app.conversation.ChatSession;
import app.ui.UiUtils;
import app.chat2.MessagesUtil;

public class InfoHolder extends MessageViewHolder {

    public TextView infoText;

    public InfoHolder(View itemView) {
        super(itemView, false);

        infoText = itemView.findViewById(R.id.siq_info_msg);
        infoText.setTypeface(UiUtils.regularFont);
    }

    @Override
    public void bind(ChatSession session, Message message) {
        super.bind(session, message);
        // Cleared first so that a recycled holder never keeps the previous message's text when the
        // info part, or its formatted text, is null.
        infoText.setText(null);
        Message.InfoMessage infoMessage = message.getInfoMessage();
        if (infoMessage != null) {
            String formatterInfoMessage = MessagesUtil.InfoMessageFormatter.getInfoMessageText(infoText.getContext(), infoMessage);
            if (formatterInfoMessage != null) {
                infoText.setText(formatterInfoMessage);
            }
        }
    }
}
