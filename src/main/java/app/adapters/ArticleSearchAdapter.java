/*
 * Binds a list of Article items to search-result rows, each showing the article's localized title
 * and, on the first row only, an optional section header. The two header flags are public and set
 * by the caller before binding; if both are set, the recent-search title wins. Clicks go through
 * an ItemClickListener tied to the row's holder and article, and it is attached only when the
 * holder was created with a non-null listener.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.articles.ChatUtils;
import app.conversation.Article;
import app.listener.ResultListener;
import app.layout.ViewInflater;

import chat.widgets.ItemClickListener;
import chat.widgets.SearchArticleViewHolder;

import com.tokoko.and.R;

import java.util.ArrayList;

public class ArticleSearchAdapter extends RecyclerView.Adapter {

    public ArrayList<Article> items = null;
    public ResultListener listener;
    public boolean hasSearchHeader = false, hasViewedHeader = false;

    public ArticleSearchAdapter(ArrayList<Article> items, ResultListener listener) {
        this.listener = listener;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = ViewInflater.inflate(parent,R.layout.siq_item_search_article, parent, false);
        return new SearchArticleViewHolder(row, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {

        SearchArticleViewHolder holder = (SearchArticleViewHolder) vh;
        Article article = items.get(position);

        // Only row 0 can carry a header. For example, with hasViewedHeader true and
        // hasSearchHeader false, position 0 shows the recently-viewed title and positions 1 and up
        // hide the header view.
        boolean showSearchTitle = hasSearchHeader && position == 0;
        boolean showViewedTitle = hasViewedHeader && position == 0;
        if (!showSearchTitle && !showViewedTitle) {
            holder.headerView.setVisibility(View.GONE);
        }
        else {
            holder.headerView.setVisibility(View.VISIBLE);
            if (showSearchTitle) {
                holder.headerView.setText(R.string.articles_recent_search);
            }
            else {
                holder.headerView.setText(R.string.articles_recent_viewed);
            }
        }
        String localizedName = ChatUtils.getLocalizedName(article.title);
        holder.titleView.setText(localizedName);
        if (holder.listener != null)  {
            holder.titleLayout.setOnClickListener(new ItemClickListener(holder, article));
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound while items is null.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

}
