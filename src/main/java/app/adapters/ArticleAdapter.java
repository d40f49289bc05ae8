/*
 * Binds a list of articles to recycled RecyclerView rows. onCreateViewHolder inflates the article
 * row layout and builds an ArticleViewHolder that holds the category listener. onBindViewHolder
 * then fills that holder from the Article at the given position: a theme-dependent icon, the
 * formatted title, a view-count phrase, an optional likes group and a click listener for that row.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.articles.ChatUtils;
import app.articles.ThemeUtils;
import app.conversation.Article;
import app.layout.ViewInflater;
import app.listener.CategoryClickListener;

import com.tokoko.and.R;

import java.util.ArrayList;

import chat.widgets.ArticleClickListener;
import chat.widgets.ArticleViewHolder;

public class ArticleAdapter extends RecyclerView.Adapter {
	/**
	 * May be null; getItemCount then reports zero rows, so binding is never asked for a position.
	 */
	public ArrayList<Article> items = null;
	public CategoryClickListener listener;

	public ArticleAdapter(ArrayList<Article> items, CategoryClickListener listener) {
		this.items = items;
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		if (items == null)
			return 0;
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ArticleViewHolder articleHolder = (ArticleViewHolder) holder;
		Article article = items.get(position);
		// Calling equalsIgnoreCase on the literal means a null theme value does not throw; any
		// value other than DARK picks the light icon.
		if ("DARK".equalsIgnoreCase(ThemeUtils.getTheme(articleHolder.icon.getContext()))) {
			DrawableUtils.applyDrawable(articleHolder.icon, R.drawable.salesiq_vector_article_dark);
		} else {
			DrawableUtils.applyDrawable(articleHolder.icon, R.drawable.salesiq_vector_article);
		}
		articleHolder.nameText.setText(ChatUtils.formatText(article.title));
		String views = "";
		// Counts of 0 and 1 both use the singular string; for example 1 gives the one form and 2
		// gives the many form.
		if (article.viewedCount > 1) {
			views = String.format(articleHolder.viewsText.getContext().getString(R.string.articles_views_many), article.viewedCount);
		} else {
			views = String.format(articleHolder.viewsText.getContext().getString(R.string.articles_views_one), article.viewedCount);
		}
		articleHolder.viewsText.setText(views);
		// Both branches set all three views because holders are reused, so a row with zero likes
		// must hide a group that an earlier row left visible.
		if (article.likeCount > 0) {
			articleHolder.separator.setVisibility(View.VISIBLE);
			articleHolder.likesText.setVisibility(View.VISIBLE);
			articleHolder.likeIcon.setVisibility(View.VISIBLE);
			articleHolder.likesText.setText(String.valueOf(article.likeCount));
		} else {
			articleHolder.separator.setVisibility(View.GONE);
			articleHolder.likesText.setVisibility(View.GONE);
			articleHolder.likeIcon.setVisibility(View.GONE);
		}
		articleHolder.itemView.setOnClickListener(new ArticleClickListener(articleHolder, article));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// create a new view
		View holder = ViewInflater.inflate(parent, R.layout.siq_item_article, parent, false);
		// The listener is handed to the holder once, when the holder is created, not on each bind.
		return new ArticleViewHolder(holder, listener);
	}

}
