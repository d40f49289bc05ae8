/*
 * Holds the views of one article category row in a RecyclerView. The constructor looks up the
 * name, article count, icon and navigation icon views once, sets the regular typeface on both
 * texts and gives the row a themed ripple background. It also keeps the click listener that
 * ArticleOpenListener reads from the listener field when the row is tapped.
 */
package chat.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.articles.ThemeUtils;
import app.listener.ArticleClickListener;
import app.ui.util.ViewBackgroundHelper;
import app.ui.UiUtils;

public class ArticleCategoryHolder extends RecyclerView.ViewHolder {

    public ArticleCategoryHolder(View itemView, ArticleClickListener listener) {

        super(itemView);

        this.listener = listener;

        RelativeLayout deptParent = itemView.findViewById(com.tokoko.and.R.id.siq_dept_parent);
        // The ripple is laid over the theme's category item background color, so the row shows
        // touch feedback in the theme's color.
        ViewBackgroundHelper.setDefaultRippleBackground(deptParent, ThemeUtils.getThemeColor(deptParent.getContext(), com.tokoko.and.R.attr.siq_article_category_list_item_background_color));

        nameText = itemView.findViewById(com.tokoko.and.R.id.siq_dept_name);
        nameText.setTypeface(UiUtils.regularTypeface);
        articlesCountText = itemView.findViewById(com.tokoko.and.R.id.siq_articles_count);
        articlesCountText.setTypeface(UiUtils.regularTypeface);

        icon = itemView.findViewById(com.tokoko.and.R.id.siq_dept_icon);
        navIcon = itemView.findViewById(com.tokoko.and.R.id.siq_articles_nav_icon);
    }

    public ArticleClickListener listener;
    public TextView nameText;
    public TextView articlesCountText;
    public ImageView icon;
    public ImageView navIcon;
}
