/*
 * Click handler for a search article row. On click it passes its stored Article to the holder's
 * ResultListener.onSuccess; the listener is read from the holder when the click happens.
 */
package chat.widgets;

import android.view.View;

import app.conversation.Article;

public class ItemClickListener implements View.OnClickListener {
   public final Article item;
   public final SearchArticleViewHolder holder;

   public ItemClickListener(SearchArticleViewHolder holder, Article item) {
      this.holder = holder;
      this.item = item;
   }

   @Override
   public void onClick(View v) {
      this.holder.listener.onSuccess(this.item);
   }
}
