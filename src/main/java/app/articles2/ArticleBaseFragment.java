/*
 * Container fragment for the articles screen. When its view is created, it fills
 * siq_article_base_frame with either a category list or a plain article list, and both get the
 * ChatUtils title.
 */
package app.articles2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.articles.ChatUtils;
import app.ui.UiUtils;

import com.tokoko.and.R;

import java.util.Hashtable;

public class ArticleBaseFragment extends ArticlesBaseFragment {
    @Override
    public boolean usesParentToolbar() {
        return false;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View viewInflate = layoutInflater.inflate(R.layout.siq_fragment_article_base, viewGroup, false);
        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // Categories are shown only when the FAQ configuration enables them
        Hashtable hashtable = ChatUtils.getConfig();
        // A null config means no categories. Otherwise the faq.categorize.enabled value is read
        // and turned into a boolean by ChatUtils.toBoolean.
        boolean categorizeEnabled = hashtable != null
                ? ChatUtils.toBoolean(((Hashtable) ((Hashtable) hashtable.get("faq")).get("categorize")).get("enabled"))
                : false;
        // Categories also need stored preferences whose 'articles_category_visibility' is true or
        // absent. In every other case the plain list is shown.
        if (categorizeEnabled && UiUtils.getPreferences() != null && UiUtils.getPreferences().getBoolean("articles_category_visibility", true)) {
            ArticleCategoryFragment articleCategoryFragment = new ArticleCategoryFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putString("title", ChatUtils.getTitle());
            // parent_category true is passed only on this path, never to the plain list.
            bundle2.putBoolean("parent_category", true);
            articleCategoryFragment.setArguments(bundle2);
            // commit schedules the replace rather than running it, so it takes effect after this
            // method returns the view that holds the frame. The activity's fragment manager is
            // used here, not a child manager.
            transaction.replace(R.id.siq_article_base_frame, articleCategoryFragment, ArticleCategoryFragment.class.getName());
            transaction.commit();
        } else {
            ArticlesListFragment articlesListFragment = new ArticlesListFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putString("title", ChatUtils.getTitle());
            articlesListFragment.setArguments(bundle3);
            transaction.replace(R.id.siq_article_base_frame, articlesListFragment, ArticlesListFragment.class.getName());
            transaction.commit();
        }
        return viewInflate;
    }
}
