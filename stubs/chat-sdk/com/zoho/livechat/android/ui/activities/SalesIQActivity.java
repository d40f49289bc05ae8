// Stand-in for the live-chat SDK's main screen (the SDK is not served by any registry): a toolbar
// over the visitor's conversations and the help articles, as tabs (app/adapters/ChatTabsAdapter),
// and the search of the articles (ArticleFetchThread's "search_articles" answer, shown in
// app/adapters/ArticleSearchAdapter).
// Its subclass ArticlesActivity reuses the toolbar (u) and the title calls T1()/Y1() that the
// article screens make.
package com.zoho.livechat.android.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tokoko.and.R;

import java.util.ArrayList;
import java.util.List;

import app.adapters.ArticleSearchAdapter;
import app.adapters.ChatTabsAdapter;
import app.articles.ArticleFetchThread;
import app.conversation.Article;
import app.listener.ResultListener;
import app.articles.ChatTabsProvider;
import app.articles.ChatUtils;
import app.core.AppContext;
import livechat.lifecycle.ChatSettings;

public class SalesIQActivity extends AppCompatActivity {
    public Toolbar u;

    public final BroadcastReceiver searchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("search_articles".equals(intent.getStringExtra("message"))) {
                showSearchResults((ArrayList<Article>) intent.getSerializableExtra("searchList"));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.siq_activity_main);
        u = findViewById(R.id.siq_toolbar);
        setSupportActionBar(u);
        setUpContent(savedInstanceState);
    }

    /** The main screen's content: one tab per enabled part, in the SDK's tab order. */
    protected void setUpContent(Bundle savedInstanceState) {
        boolean conversations = ChatUtils.isChatEnabled() && ChatUtils.isConversationEnabled();
        boolean articles = ChatUtils.isArticlesSyncEnabled();
        findViewById(R.id.siq_content).setVisibility(android.view.View.GONE);
        ViewPager pager = findViewById(R.id.siq_viewpager);
        pager.setAdapter(new ChatTabsAdapter(getSupportFragmentManager(), conversations, articles));
        TabLayout tabs = findViewById(R.id.siq_tabs);
        List<ChatSettings.ChatTab> order = ChatTabsProvider.getTabs();
        tabs.setupWithViewPager(pager);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            boolean conversationTab = conversations && (!articles || order.get(i) == ChatSettings.ChatTab.Conversations);
            tabs.getTabAt(i).setText(conversationTab ? R.string.siq_tab_conversations : R.string.siq_tab_articles);
        }
        Y1();
    }

    /** Searches the articles from the toolbar. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getClass() != SalesIQActivity.class || !ChatUtils.isArticlesSyncEnabled()) {
            return super.onCreateOptionsMenu(menu);
        }
        getMenuInflater().inflate(R.menu.siq_menu_main, menu);
        SearchView search = (SearchView) menu.findItem(R.id.siq_search).getActionView();
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                new ArticleFetchThread(null, 99, query.trim()).start();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                if (text.trim().isEmpty()) {
                    findViewById(R.id.siq_content).setVisibility(View.GONE);
                }
                return false;
            }
        });
        return true;
    }

    /** The found articles over the tabs; a tap opens one. */
    public void showSearchResults(ArrayList<Article> found) {
        RecyclerView results = new RecyclerView(this);
        results.setLayoutManager(new LinearLayoutManager(this));
        ArticleSearchAdapter adapter = new ArticleSearchAdapter(null, new ResultListener() {
            @Override
            public void onSuccess(Article article) {
                ChatUtils.markArticleViewed(article.id);
                startActivity(new Intent(SalesIQActivity.this, ArticlesActivity.class).putExtra("article_id", article.id));
            }
        });
        adapter.items = found;
        adapter.hasSearchHeader = true;
        results.setAdapter(adapter);
        ViewGroup content = findViewById(R.id.siq_content);
        content.removeAllViews();
        content.addView(results);
        content.setVisibility(View.VISIBLE);
        findViewById(R.id.siq_viewpager).setVisibility(found == null ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(searchReceiver, new IntentFilter("receivearticles"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(searchReceiver);
    }

    /** True while a screen that has its own title (an opened category) is on the back stack. */
    public boolean T1() {
        return getSupportFragmentManager().getBackStackEntryCount() > 0;
    }

    /** Puts the main screen's title back. */
    public void Y1() {
        String title = AppContext.ChatSupportSession.getTitle();
        if (title == null) {
            title = ChatUtils.getTitle();
        }
        getSupportActionBar().setTitle(title != null ? title : getString(R.string.siq_title));
    }
}
