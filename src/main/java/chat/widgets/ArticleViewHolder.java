/*
 * Holds the views of one article list row and styles them once, when the row is created. The
 * constructor looks up each child view, gives the row background the theme's list-item colour,
 * applies the shared text typeface to the three text views and tints the like icon. Binding code
 * can then set content only, without restyling a reused row.
 */
package chat.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tokoko.and.R;

import app.articles.ChatUtils;
import app.articles.ThemeUtils;
import app.listener.CategoryClickListener;
import app.ui.UiUtils;
import app.ui.util.ViewBackgroundHelper;

public class ArticleViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView nameText;
    public TextView viewsText;
    public TextView likesText;
    /**
     * Read by ArticleClickListener on a tap; it may be null, in which case taps are ignored.
     */
    public CategoryClickListener listener;
    public View separator;
    public ImageView likeIcon;
    public RelativeLayout layout;

    public ArticleViewHolder(View view, CategoryClickListener listener) {
        super(view);
        this.listener = listener;
        layout = view.findViewById(R.id.siq_article_parent);
        // The colour comes from a theme attribute resolved against the row's context, so it
        // follows the active chat theme.
        ViewBackgroundHelper.applyBackgroundColor(layout, ThemeUtils.resolveColor(layout.getContext(), R.attr.siq_articles_listitem_backgroundcolor));
        icon = view.findViewById(R.id.siq_article_icon);
        nameText = view.findViewById(R.id.siq_article_name);
        nameText.setTypeface(UiUtils.textTypeface);
        viewsText = view.findViewById(R.id.siq_article_views);
        viewsText.setTypeface(UiUtils.textTypeface);
        likesText = view.findViewById(R.id.siq_article_likes);
        likesText.setTypeface(UiUtils.textTypeface);
        separator = view.findViewById(R.id.siq_article_separatorview);
        likeIcon = view.findViewById(R.id.siq_articles_likes_icon);
        // The flat like drawable is tinted with the theme's like-icon colour instead of keeping
        // its own colour.
        likeIcon.setImageDrawable(ChatUtils.getTintedDrawable(likeIcon.getContext(), R.drawable.salesiq_vector_like_flat, ThemeUtils.resolveColor(layout.getContext(), R.attr.siq_article_item_like_icon_color)));
    }
}
