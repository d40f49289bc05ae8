/*
 * Supplies one or two tab fragments to a pager, creating each fragment once in the constructor and
 * returning the same instances on every getItem call. Which fragment a position gets depends on
 * the tab order from ChatTabsProvider, not on the position number itself.
 */
package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.articles.ChatTabsProvider;
import app.articles2.ArticleBaseFragment;
import app.articles2.ConversationsFragment;
import livechat.lifecycle.ChatSettings;

public class ChatTabsAdapter extends FragmentPagerAdapter {

    public ArticleBaseFragment otherFragment;
    public boolean hasOtherTab = false;
    public boolean hasConversationsTab = false;
    public ConversationsFragment conversationsFragment;

    public ChatTabsAdapter(FragmentManager fm, boolean hasConversationTab, boolean hasOtherTab) {
        super(fm);
        this.hasOtherTab = hasOtherTab;
        this.hasConversationsTab = hasConversationTab;
        if (hasConversationsTab) {
            conversationsFragment = new ConversationsFragment();
        }
        if (hasOtherTab) {
            otherFragment = new ArticleBaseFragment();
        }
    }

    @Override
    public int getCount() {
        int size = 0;
        // There are two pages only when both tabs are enabled; any other combination, including
        // both false, reports one page.
        if (hasOtherTab && hasConversationsTab) {
            size = 2;
        }
        else{
            size = 1;
        }
        return size;
    }

    @Override
    public Fragment getItem(int position) {
        // The conversations fragment is returned only when the tab at this position is named
        // Conversations and that tab was enabled. Otherwise otherFragment is returned, which stays
        // null unless hasOtherTab was true.
        if(ChatTabsProvider.getTabs().get(position).name().equals(ChatSettings.ChatTab.Conversations.name()) && hasConversationsTab) {
            return conversationsFragment;
        }
        else {
            return otherFragment;
        }

    }



}
