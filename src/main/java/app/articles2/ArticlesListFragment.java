/*
 * Lists the articles of one category, given by the "category_id" argument. It shows a spinner
 * while they load, and an empty state with a chat button when there are none. onActivityCreated
 * reads the arguments, starts a fetch if the category is not loaded yet, and builds and fills the
 * adapter. While the fragment is resumed, a local broadcast receiver calls refreshArticles for
 * each "receivearticles" intent whose message is "articles", so the list updates when the fetch
 * ends.
 */
package app.articles2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.articles.ChatTabsProvider;
import app.articles.ThemeUtils;
import app.articles.DebugFlags;
import app.articles.ChatUtils;
import app.articles.ArticleFetchThread;
import app.adapters.ArticleAdapter;
import app.conversation.Article;
import app.conversation.ChatSession;
import app.listener.CategoryClickListener;
import app.ui.UiUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.AppCompatActivity;

import com.tokoko.and.R;
import com.zoho.livechat.android.ui.activities.ChatActivity;
import com.zoho.livechat.android.ui.activities.SalesIQActivity;

import java.util.ArrayList;

public class ArticlesListFragment extends ArticlesBaseFragment {
   /**
    * Null when no argument is given, and passed unchanged to ChatUtils.getArticles and
    * DebugFlags.isCategoryLoaded.
    */
   public String categoryId = null;
   /**
    * Active only between onResume and onPause; other message values are ignored.
    */
   public BroadcastReceiver articlesReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
         String action = intent.getStringExtra("message");
         if (action.equalsIgnoreCase("articles")) {
            ArticlesListFragment.this.refreshArticles();
            try {
               ArticlesListFragment.this.getActivity().invalidateOptionsMenu();
            } catch (Exception ex) {
               Log.e("Mobilisten", ex.getMessage(), ex);
            }
         }

      }
   };
   public RecyclerView categoryView;
   public LinearLayout emptyStateView;
   public ProgressBar progressBar;
   public RelativeLayout startChatLayout;
   public ArticleAdapter articleAdapter;
   public TextView startChatText;
   public String title;

   public ArticlesListFragment() {
   }

   /**
    * Same three states as the category screen, but keyed to this category. 5 articles show the
    * list. 0 articles after the category has loaded show the empty state. 0 articles before that
    * show the spinner. Nothing happens while the adapter is null.
    */
   public final void refreshArticles() {
      if (this.articleAdapter != null) {
         ArrayList<Article> temp = ChatUtils.getArticles(categoryId);
         if (temp.size() > 0) {
            categoryView.setVisibility(View.VISIBLE);
            emptyStateView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            this.articleAdapter.items = temp;
            this.articleAdapter.notifyDataSetChanged();
         } else if (DebugFlags.isCategoryLoaded(categoryId)) {
            categoryView.setVisibility(View.GONE);
            emptyStateView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // The chat button shows only when chat is enabled, not blocked, allowed and able to
            // start, with the resume label if a chat is active.
            if (ChatUtils.isChatEnabled()) {
               if (!ChatUtils.isChatBlocked() && ChatUtils.isChatAllowed()) {
                  if (ChatUtils.canStartChat()) {
                     startChatLayout.setVisibility(View.VISIBLE);
                     if (ChatUtils.getActiveChat() != null) {
                        startChatText.setText(R.string.articles_pursuechat);
                     } else {
                        startChatText.setText(R.string.articles_startchat);
                     }
                  } else {
                     startChatLayout.setVisibility(View.GONE);
                  }
               } else {
                  startChatLayout.setVisibility(View.GONE);
               }
            } else {
               startChatLayout.setVisibility(View.GONE);
            }
         } else {
            // The category has not loaded yet, so only the spinner shows until a broadcast
            // triggers another refresh.
            categoryView.setVisibility(View.GONE);
            emptyStateView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
         }
         this.articleAdapter.items = temp;
         this.articleAdapter.notifyDataSetChanged();
      }
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);

      Bundle arg = this.getArguments();
      if (arg != null) {
         this.categoryId = arg.getString("category_id");
         this.title = arg.getString("title");
      }
      // A fetch starts only if the category is not loaded and article sync is enabled; reopening a
      // loaded category shows the articles ChatUtils already holds.
      if (!DebugFlags.isCategoryLoaded(categoryId) && ChatUtils.isArticlesSyncEnabled()) {
         new ArticleFetchThread(categoryId, 99, "").start();
      }

      // Article taps go to ArticlesFragment.ArticleClickHandler, which is bound to this fragment.
      CategoryClickListener listener = new ArticlesFragment.ArticleClickHandler(this);

      this.articleAdapter = new ArticleAdapter(null, listener);
      this.categoryView.setAdapter(this.articleAdapter);
      this.categoryView.setHasFixedSize(true);
      this.categoryView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
      // Has to follow the adapter assignment, because refreshArticles skips all work while the
      // adapter is null.
      this.refreshArticles();
      // Without a network, this refuses with a toast unless the session can open offline;
      // otherwise it opens ChatActivity with the chat id or "temp_chid".
      startChatLayout.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            ChatSession session = ChatUtils.getActiveChat();
            if (!ChatUtils.canOpenOffline(session) && !UiUtils.isNetworkAvailable()) {
               Toast.makeText(ArticlesListFragment.this.getContext(), R.string.livechat_common_nointernet, Toast.LENGTH_SHORT).show();
               return;
            }

            Intent intent = new Intent(ArticlesListFragment.this.getActivity(), ChatActivity.class);
            if (session != null && session.chatId != null) {
               intent.putExtra("chid", session.chatId);
            } else {
               intent.putExtra("chid", "temp_chid");
            }
            ArticlesListFragment.this.startActivity(intent);
         }
      });
   }

   /**
    * Binds and themes the views that onActivityCreated and refreshArticles use later;
    * right-to-left layouts are mirrored by turning them 180 degrees about the Y axis.
    */
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.siq_fragment_articles_list, container, false);
      if (ChatTabsProvider.isRtl()) {
         view.setRotationY(180.0F);
      } else {
         view.setRotationY(0.0F);
      }

      this.categoryView = (RecyclerView) view.findViewById(R.id.siq_category_view);
      this.emptyStateView = (LinearLayout) view.findViewById(R.id.siq_articles_emptystate);
      this.startChatLayout = (RelativeLayout) view.findViewById(R.id.siq_empty_state_startchat_layout);
      Drawable backgroundDrawable = ThemeUtils.createDrawable(0, ThemeUtils.getAttrColor(startChatLayout.getContext(), R.attr.siq_emptyview_button_backgroundcolor), UiUtils.dpToPx(4.0F), 0, 0);
      this.startChatLayout.setBackground(backgroundDrawable);
      ImageView icon = view.findViewById(R.id.siq_empty_state_button_icon);
      icon.setColorFilter(ThemeUtils.getAttrColor(icon.getContext(), R.attr.siq_emptyview_button_iconcolor));
      startChatText = (TextView) view.findViewById(R.id.siq_empty_state_startchat);
      startChatText.setTypeface(UiUtils.mediumTypeface);
      progressBar = (ProgressBar) view.findViewById(R.id.siq_articles_progress);
      progressBar.getIndeterminateDrawable().setColorFilter(ThemeUtils.getAccentColor(getContext()), PorterDuff.Mode.SRC_ATOP);
      return view;
   }

   public void onPause() {
      super.onPause();
      // Stops updates while the fragment is paused; onResume registers again and reloads the items
      // to pick up what was missed.
      LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(this.articlesReceiver);
   }

   public void onResume() {
      super.onResume();
      // Listens before reading the articles: a fetch that ends in between is either read here or
      // heard.
      LocalBroadcastManager.getInstance(this.getActivity()).registerReceiver(this.articlesReceiver, new IntentFilter("receivearticles"));
      // Reloaded because broadcasts sent during the pause were not received; only the adapter
      // items change here, not which view is visible.
      this.articleAdapter.items = ChatUtils.getArticles(categoryId);
      this.articleAdapter.notifyDataSetChanged();
      // The action bar gets the title when the activity's T1() returns true or a title argument
      // was given; otherwise the activity's Y1() is called.
      if (((SalesIQActivity) this.getActivity()).T1() || title != null) {
         ((AppCompatActivity) this.getActivity()).getSupportActionBar().setTitle(title);
      } else {
         ((SalesIQActivity) this.getActivity()).Y1();
      }

      this.getActivity().invalidateOptionsMenu();
   }

   @Override
   public boolean usesParentToolbar() {
      return false;
   }
}
