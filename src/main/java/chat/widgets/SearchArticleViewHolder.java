/*
 * Holds the views of one row in the article search list: a bold header, a regular-font title and
 * the title's layout. The title layout gets a ripple background tinted with the theme's article
 * list item color. The ResultListener is only stored here, for click handlers such as
 * ItemClickListener to read when a row is tapped.
 */
package chat.widgets;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tokoko.and.R;

import app.articles.ThemeUtils;
import app.ui.UiUtils;
import app.listener.ResultListener;
import app.ui.util.ViewBackgroundHelper;

public class SearchArticleViewHolder extends RecyclerView.ViewHolder {
   public TextView headerView;
   public TextView titleView;
   public ResultListener listener;
   public LinearLayout titleLayout;

   public SearchArticleViewHolder(View itemView, ResultListener listener) {
      super(itemView);
      this.listener = listener;
      this.headerView = (TextView)itemView.findViewById(R.id.siq_search_header);
      this.headerView.setTypeface(UiUtils.boldFont);
      this.titleView = (TextView)itemView.findViewById(R.id.siq_search_article_title);
      this.titleView.setTypeface(UiUtils.regularFont);
      this.titleLayout = (LinearLayout)itemView.findViewById(R.id.siq_search_title_layout);
      // The ripple tint is read once from the theme at construction, not on each bind.
      ViewBackgroundHelper.setDefaultRippleBackground(this.titleLayout, ThemeUtils.getThemeColor(this.titleLayout.getContext(), R.attr.siq_articles_listitem_backgroundcolor));
   }
}
