/*
 * Click handler for one department suggestion. On click it hands its stored AgentStatus to
 * onConfigured of the chat action listener, which it reaches through the adapter's message view
 * holder. The click is ignored when that listener is null.
 */
package chat.widgets;

import android.view.View;

import app.conversation.AgentStatus;
import app.listener.RequestListener;

public class DepartmentSuggestionClickListener implements View.OnClickListener {
   public final AgentStatus item;
   public final MessageViewHolder.DepartmentSuggestionAdapter holder;

   public DepartmentSuggestionClickListener(MessageViewHolder.DepartmentSuggestionAdapter holder, AgentStatus item) {
      this.holder = holder;
      this.item = item;
   }

   @Override
   public void onClick(View v) {
      RequestListener listener = this.holder.messageViewHolder.chatActionListener;
      if (listener != null) {
         listener.onConfigured(this.item);
      }

   }
}
