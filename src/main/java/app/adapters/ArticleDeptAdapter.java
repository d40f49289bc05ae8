/*
 * Binds article categories to recycled RecyclerView rows. onCreateViewHolder inflates the category
 * row and gives each ArticleCategoryHolder the article click listener. onBindViewHolder sets
 * theme-matched category and navigation icons, the formatted category name, a singular or plural
 * article count, and an ArticleOpenListener tied to that holder and category.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.articles.ChatUtils;
import app.articles.ThemeUtils;
import app.conversation.ArticleCategory;
import app.layout.ViewInflater;
import app.listener.ArticleClickListener;

import com.tokoko.and.R;

import java.util.ArrayList;

import chat.widgets.ArticleOpenListener;
import chat.widgets.ArticleCategoryHolder;

public class ArticleDeptAdapter extends RecyclerView.Adapter {
	/**
	 * A null list makes getItemCount return zero rows.
	 */
	public ArrayList<ArticleCategory> items = null;
	public ArticleClickListener listener;

	public ArticleDeptAdapter(ArrayList<ArticleCategory> items, ArticleClickListener listener) {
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
		ArticleCategoryHolder departmentHolder = (ArticleCategoryHolder) holder;
		ArticleCategory category = items.get(position);
		// The category icon and the chevron icon switch together, so a row never mixes dark and
		// light artwork.
		if ("DARK".equalsIgnoreCase(ThemeUtils.getTheme(departmentHolder.icon.getContext()))) {
			DrawableUtils.applyDrawable(departmentHolder.icon, R.drawable.salesiq_vector_category_dark);
			DrawableUtils.applyDrawable(departmentHolder.navIcon, R.drawable.salesiq_vector_nav_right_dark);
		} else {
			DrawableUtils.applyDrawable(departmentHolder.icon, R.drawable.salesiq_vector_category);
			DrawableUtils.applyDrawable(departmentHolder.navIcon, R.drawable.salesiq_vector_nav_right);
		}
		departmentHolder.nameText.setText(ChatUtils.formatText(category.categoryName));
		String count = "";
		// Only counts above one use the plural form; 0 and 1 both format the singular string with
		// the count.
		if (category.count > 1) {
			count = String.format(departmentHolder.articlesCountText.getContext().getString(R.string.articles_counts_many), category.count);
		} else {
			count = String.format(departmentHolder.articlesCountText.getContext().getString(R.string.articles_counts_one), category.count);
		}
		departmentHolder.articlesCountText.setText(count);
		// A new listener is attached on every bind, so a recycled row opens its current category
		// rather than the one it showed before.
		departmentHolder.itemView.setOnClickListener(new ArticleOpenListener(departmentHolder, category));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// create a new view
		View holder = ViewInflater.inflate(parent, R.layout.siq_item_article_dept, parent, false);
		return new ArticleCategoryHolder(holder, listener);
	}

}
