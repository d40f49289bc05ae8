// Stand-in for the live-chat SDK's main screen (the SDK is not served by any registry): a toolbar
// over the visitor's conversations and the help articles, as tabs (app/adapters/ChatTabsAdapter).
// Its subclass ArticlesActivity reuses the toolbar (u) and the title calls T1()/Y1() that the
// article screens make.
package com.zoho.livechat.android.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tokoko.and.R;

import java.util.List;

import app.adapters.ChatTabsAdapter;
import app.articles.ChatTabsProvider;
import app.articles.ChatUtils;
import app.core.AppContext;
import livechat.lifecycle.ChatSettings;

public class SalesIQActivity extends AppCompatActivity {
    public Toolbar u;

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
