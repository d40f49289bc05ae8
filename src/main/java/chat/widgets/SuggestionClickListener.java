/*
 * Sends a tapped suggestion chip's text through the owning card holder's `chatActions`.
 */
package chat.widgets;

import android.view.View;

import app.message.Message;

public class SuggestionClickListener implements View.OnClickListener{
    public final CardMessageHolder2 owner;
    public final String text ;

   public SuggestionClickListener(CardMessageHolder2 owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        // The phrase text serves as both the displayed message and the payload.
        owner.chatActions.onRequestMadeWithData(text, Message.MessageType.WidgetInputDropdown, text, null);
    }

}
