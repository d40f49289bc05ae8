/*
 * Opens the article detail screen when an article row is tapped. The article arrives with the
 * listener, and the host is reached through the listener stored on the row's view holder.
 */
package chat.widgets;

import android.content.Intent;
import android.view.View;

import com.zoho.livechat.android.ui.activities.ArticlesActivity;

import app.articles2.ArticlesFragment;
import app.conversation.Article;
import app.listener.CategoryClickListener;

public class ArticleClickListener implements View.OnClickListener {
    public final ArticleViewHolder holder;
    public final Article article;

    public ArticleClickListener(ArticleViewHolder articleViewHolder, Article article) {
        this.holder = articleViewHolder;
        this.article = article;
    }

    @Override
    public void onClick(View view) {
        CategoryClickListener categoryClickListener = this.holder.listener;
        // If the holder has no listener, the tap does nothing.
        if (categoryClickListener != null) {
            Article article = this.article;
            // The listener must be the fragment's click handler; any other CategoryClickListener
            // fails this cast with a ClassCastException.
            ArticlesFragment.ArticleClickHandler handler = (ArticlesFragment.ArticleClickHandler) categoryClickListener;
            Intent intent = new Intent(handler.this$0.getActivity(), ArticlesActivity.class);
            // The detail activity receives only the article id, under the "article_id" extra.
            intent.putExtra("article_id", article.id);
            handler.this$0.startActivity(intent);
        }
    }
}
