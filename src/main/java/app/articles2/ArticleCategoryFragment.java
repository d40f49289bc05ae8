/*
 * Shows the help-article categories, with an optional recently viewed list, and falls back to a
 * spinner or an empty state with a chat button. onCreateView binds and themes the views.
 * onActivityCreated then reads the arguments, may start a category sync, builds both adapters and
 * fills them, and wires the chat button. While the fragment is resumed, a local broadcast receiver
 * calls refreshArticles for each "receivearticles" intent whose message is "articles", so the list
 * updates after a sync. Categories, load flags and chat state come from shared static helpers, not
 * from fields here.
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

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ArticleDeptAdapter;
import app.adapters.ArticleSearchAdapter;
import app.articles.ChatTabsProvider;
import app.articles.ChatUtils;
import app.articles.DebugFlags;
import app.articles.ThemeUtils;
import app.articles.CategorySyncTask;
import app.articles.ArticleFetchThread;
import app.conversation.Article;
import app.conversation.ArticleCategory;
import app.conversation.ChatSession;
import app.json.JsonConverter;
import app.listener.ArticleClickListener;
import app.listener.ResultListener;
import app.ui.UiUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.AppCompatActivity;

import com.tokoko.and.R;
import com.zoho.livechat.android.ui.activities.ArticlesActivity;
import com.zoho.livechat.android.ui.activities.ChatActivity;
import com.zoho.livechat.android.ui.activities.SalesIQActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ThreadPoolExecutor;

public class ArticleCategoryFragment extends ArticlesBaseFragment {

   public RelativeLayout startChatLayout;
   public RecyclerView categoryView;
   public RecyclerView recentView;
   public NestedScrollView articlesView;
   public LinearLayout emptyStateView;
   public ProgressBar progressBar;
   /**
    * Read from the "category_id" argument; refreshArticles does not use it, because it takes the
    * whole category list from ChatUtils.
    */
   public String categoryId = null;
   public TextView offlineMessage;
   public TextView startChatText;
   public ArticleDeptAdapter articleAdapter;
   public ArticleSearchAdapter recentAdapter;
   /**
    * Taken from the "parent_category" argument; the recently viewed list is shown only when this
    * is true.
    */
   public boolean parentCategory = false;
   public String title;

   public ArticleCategoryFragment() {
   }

   /**
    * Registered in onResume and removed in onPause, so it acts only while the fragment is resumed.
    * It refreshes only when the "message" extra equals "articles", ignoring case, and then
    * rebuilds the options menu.
    */
   public BroadcastReceiver articlesReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
         String action = intent.getStringExtra("message");
         if (action.equalsIgnoreCase("articles")) {
            String cid = ArticleCategoryFragment.this.categoryId;
            ArticleCategoryFragment.this.refreshArticles();
            try {
               if (ArticleCategoryFragment.this.getActivity() != null) {
                  ArticleCategoryFragment.this.getActivity().invalidateOptionsMenu();
               }
            } catch (Exception ex) {
               Log.e("Mobilisten", ex.getMessage(), ex);
            }
         }

      }
   };

   /**
    * Picks one of three states and hands the fetched list to the adapter. With 3 categories the
    * list shows. With 0 categories after the sync has finished (categoriesLoaded true) the empty
    * state shows. With 0 before that, only the spinner shows. Nothing happens until
    * onActivityCreated has built the adapter, so a broadcast that arrives earlier has no effect.
    */
   public final void refreshArticles() {
      if (this.articleAdapter != null) {
         ArrayList<ArticleCategory> temp = ChatUtils.getArticleCategories();
         if (temp.size() > 0) {
            articlesView.setVisibility(View.VISIBLE);
            emptyStateView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
         } else if (DebugFlags.categoriesLoaded) {
            articlesView.setVisibility(View.GONE);
            emptyStateView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // The chat button is offered only if chat is enabled, not blocked, allowed and able to
            // start; any failed check hides it.
            if (ChatUtils.isChatEnabled()) {
               if (!ChatUtils.isChatBlocked() && ChatUtils.isChatAllowed()) {
                  if (ChatUtils.canStartChat()) {
                     startChatLayout.setVisibility(View.VISIBLE);
                     // An active chat switches the label from the start text to the resume text.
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
            // Categories are not loaded yet and none are cached, so only the spinner shows until a
            // broadcast calls this again.
            articlesView.setVisibility(View.GONE);
            emptyStateView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
         }
         // Set in every branch, so an empty result also clears the rows left from an earlier call.
         this.articleAdapter.items = temp;
         this.articleAdapter.notifyDataSetChanged();
      }
   }

   /**
    * Sets the offline message's height to 0 through its layout params, so the text takes no room
    * in the layout.
    */
   public void collapseOfflineMessage() {
      ViewGroup.LayoutParams oMLayoutparams = offlineMessage.getLayoutParams();
      if (emptyStateView.getVisibility() == View.VISIBLE && (!ChatUtils.hasOfflineMessage() || ChatUtils.isOfflineMode())) {
         boolean debug = DebugFlags.debug;
      }
      oMLayoutparams.height = 0;
      offlineMessage.setLayoutParams(oMLayoutparams);
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // A category sync starts only when categories have not loaded yet and article sync is
      // enabled. Until the sync finishes, refreshArticles below shows the spinner.
      if (!DebugFlags.categoriesLoaded) {
         if (ChatUtils.isArticlesSyncEnabled()) {
            CategorySyncTask syncTask = new CategorySyncTask();
            syncTask.start();
         }
      }

      Bundle args = this.getArguments();
      if (args != null) {
         this.title = args.getString("title");
         this.parentCategory = args.getBoolean("parent_category");
         this.categoryId = args.getString("category_id");
      }

      // Used by the recently viewed list: a tap records the article as viewed, then opens
      // ArticlesActivity with the article's id.
      ResultListener listener = new ResultListener() {
         @Override
         public void onSuccess(Article article) {
            ChatUtils.markArticleViewed(article.id);
            Intent intent = new Intent(ArticleCategoryFragment.this.getActivity(), ArticlesActivity.class);
            intent.putExtra("article_id", article.id);
            ArticleCategoryFragment.this.startActivity(intent);
         }
      };
      ArticleClickListener categoryListener = new ArticlesFragmentListener(this);
      // Created with no items. The refreshArticles call below fills it, and it has to come after
      // this line because it does nothing while the adapter is null.
      this.articleAdapter = new ArticleDeptAdapter(null, categoryListener);
      this.categoryView.setAdapter(this.articleAdapter);
      this.categoryView.setHasFixedSize(true);
      this.categoryView.setNestedScrollingEnabled(false);
      this.categoryView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
      this.refreshArticles();
      this.collapseOfflineMessage();
      ThreadPoolExecutor executor = ChatUtils.executor;
      ArrayList<Article> recentlyViewedList = new ArrayList<>();
      try {
         // The preference holds a JSON array of article ids, newest last; a missing key parses as
         // "[]" and gives an empty list. A parse or cast error is caught and keeps the articles
         // gathered before it. For ids ["a","b","c"] the loop reads c, then b, then a.
         ArrayList viewedIds = (ArrayList) JsonConverter.parseJson(UiUtils.getPreferences().getString("articles_recently_view", "[]"));
         if (viewedIds != null) {
            // Latest viewed first, at most 10 articles
            for (int i = viewedIds.size() - 1; i >= 0 && recentlyViewedList.size() < 10; i--) {
               // Ids with no article in ChatUtils are skipped and do not count towards the limit,
               // so older ids can still fill the 10 places.
               Article article = ChatUtils.getArticle((String) viewedIds.get(i));
               if (article != null) {
                  recentlyViewedList.add(article);
               }
            }
         }
      } catch (Exception ex) {
         boolean debug = DebugFlags.debug;
      }
      // A set, so each category is fetched only once: recent articles from categories x, x and y
      // start two fetches.
      HashSet<String> categories = new HashSet<>();
      for (Article article : recentlyViewedList) {
         categories.add(article.categoryId);
      }

      for (String s : categories) {
         // Only categories that are not loaded yet are fetched. The id goes into
         // requestedCategories, and a null id is stored as "all".
         if (!DebugFlags.isCategoryLoaded(s)) {
            ArticleFetchThread articleFetchThread = new ArticleFetchThread(s, 99, (String) null);
            articleFetchThread.start();
            if (s == null) {
               DebugFlags.requestedCategories.add("all");
            } else {
               DebugFlags.requestedCategories.add(s);
            }
         }
      }

      // The recent list needs both a parent category and at least one article. Otherwise it is
      // hidden and recentAdapter stays null.
      if (recentlyViewedList.size() > 0 && this.parentCategory) {
         this.recentView.setVisibility(View.VISIBLE);
         this.recentAdapter = new ArticleSearchAdapter(null, listener);
         this.recentView.setAdapter(this.recentAdapter);
         this.recentView.setHasFixedSize(true);
         this.recentView.setNestedScrollingEnabled(false);
         this.recentView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
         this.recentAdapter.items = recentlyViewedList;
         this.recentAdapter.hasViewedHeader = true;
         this.recentAdapter.notifyDataSetChanged();
      } else {
         this.recentView.setVisibility(View.GONE);
      }

      // Without a network, opening chat is refused with a toast unless the active session can open
      // offline. Otherwise ChatActivity gets the active chat's id, or "temp_chid" when there is no
      // session or no id.
      startChatLayout.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            ChatSession session = ChatUtils.getActiveChat();
            if (!ChatUtils.canOpenOffline(session) && !UiUtils.isNetworkAvailable()) {
               Toast.makeText(ArticleCategoryFragment.this.getContext(), R.string.livechat_common_nointernet, Toast.LENGTH_SHORT).show();
               return;
            }

            Intent intent = new Intent(ArticleCategoryFragment.this.getActivity(), ChatActivity.class);
            if (session != null && session.chatId != null) {
               intent.putExtra("chid", session.chatId);
            } else {
               intent.putExtra("chid", "temp_chid");
            }

            ArticleCategoryFragment.this.startActivity(intent);
         }
      });
   }

   /**
    * Builds and themes the views that onActivityCreated uses later; the fragment lifecycle runs
    * this first. For right-to-left layouts the whole view is mirrored by turning it 180 degrees
    * about the Y axis.
    */
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.siq_fragment_article_category, container, false);
      if (ChatTabsProvider.isRtl()) {
         view.setRotationY(180.0F);
      } else {
         view.setRotationY(0.0F);
      }

      this.articlesView = view.findViewById(R.id.siq_articles_view);
      this.categoryView = view.findViewById(R.id.siq_category_view);
      this.recentView = view.findViewById(R.id.siq_recently_viewed);
      this.emptyStateView = (LinearLayout) view.findViewById(R.id.siq_articles_emptystate);
      this.offlineMessage = (TextView) view.findViewById(R.id.siq_offline_message);
      this.offlineMessage.setTypeface(UiUtils.regularTypeface);
      this.startChatLayout = (RelativeLayout) view.findViewById(R.id.siq_empty_state_startchat_layout);
      // ThemeUtils builds the button background from the theme's button background colour and a 4
      // dp size converted to pixels.
      Drawable backgroundDrawable = ThemeUtils.createDrawable(0, ThemeUtils.getAttrColor(this.startChatLayout.getContext(), R.attr.siq_emptyview_button_backgroundcolor), UiUtils.dpToPx(4.0F), 0, 0);
      this.startChatLayout.setBackground(backgroundDrawable);
      ImageView icon = view.findViewById(R.id.siq_empty_state_button_icon);
      icon.setColorFilter(ThemeUtils.getAttrColor(icon.getContext(), R.attr.siq_emptyview_button_iconcolor));
      this.startChatText = (TextView) view.findViewById(R.id.siq_empty_state_startchat);
      this.startChatText.setTypeface(UiUtils.mediumTypeface);
      this.progressBar = (ProgressBar) view.findViewById(R.id.siq_articles_progress);
      // The spinner is tinted with the accent colour; SRC_ATOP keeps the drawable's shape and
      // replaces its colour.
      this.progressBar.getIndeterminateDrawable().setColorFilter(ThemeUtils.getAccentColor(this.getContext()), PorterDuff.Mode.SRC_ATOP);
      return view;
   }

   /**
    * Pairs with the registration in onResume; broadcasts sent while the fragment is paused are not
    * received.
    */
   public void onPause() {
      super.onPause();
      if (this.getActivity() != null) {
         LocalBroadcastManager.getInstance(this.getActivity()).unregisterReceiver(this.articlesReceiver);
      }

   }

   public void onResume() {
      super.onResume();
      // When the activity's T1() returns true, the action bar, if there is one, gets this
      // fragment's title; otherwise the activity's Y1() is called.
      if (this.getActivity() != null && ((SalesIQActivity) this.getActivity()).T1()) {
         if (((AppCompatActivity) this.getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) this.getActivity()).getSupportActionBar().setTitle(this.title);
         }
      } else if (this.getActivity() != null) {
         ((SalesIQActivity) this.getActivity()).Y1();
      }

      // Rebuilds the menu and starts listening for article updates; a null activity skips both.
      if (this.getActivity() != null) {
         this.getActivity().invalidateOptionsMenu();
         LocalBroadcastManager.getInstance(this.getActivity()).registerReceiver(this.articlesReceiver, new IntentFilter("receivearticles"));
      }

   }

   @Override
   public boolean usesParentToolbar() {
      return false;
   }
}
