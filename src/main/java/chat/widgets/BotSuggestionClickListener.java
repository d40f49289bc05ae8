/*
 * Click handler for one bot suggestion. It keeps the suggestion's link and, on click, passes it to
 * the chat action listener of the owning message view holder. Nothing happens when no listener is
 * set.
 */
package chat.widgets;

import android.view.View;

import app.listener.RequestListener;

public class BotSuggestionClickListener implements View.OnClickListener {
   public final String link;
   public final MessageViewHolder.BotSuggestionAdapter holder;

   public BotSuggestionClickListener(MessageViewHolder.BotSuggestionAdapter holder, String link) {
      this.holder = holder;
      this.link = link;
   }

   @Override
   public void onClick(View v) {
      RequestListener listener = this.holder.messageViewHolder.chatActionListener;
      if (listener != null) {
         // Only the link is sent; the other three arguments are always null here.
         listener.onRequestMade(this.link, null, null, null);
      }

   }
}
