/*
 * Opens the list of articles in one category when its row is clicked. The click reads the listener
 * stored on the row's holder and builds an ArticlesListFragment whose arguments are the category's
 * name and id. It then swaps that fragment into the article frame as a back-stack transaction.
 */
package chat.widgets;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tokoko.and.R;

import app.articles2.ArticlesFragmentListener;
import app.articles2.ArticlesListFragment;
import app.conversation.ArticleCategory;
import app.listener.ArticleClickListener;

public class ArticleOpenListener implements View.OnClickListener {

    public final ArticleCategoryHolder holder;
    public final ArticleCategory category;

    public ArticleOpenListener(ArticleCategoryHolder holder, ArticleCategory category) {
        this.holder = holder;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        ArticleClickListener listener = holder.listener;
        // With no listener on the holder the click does nothing.
        if (listener != null) {
            ArticleCategory category = this.category;
            // The cast expects the holder's listener to be an ArticlesFragmentListener; any other
            // ArticleClickListener throws ClassCastException here.
            ArticlesFragmentListener fragmentListener = (ArticlesFragmentListener) listener;
            Bundle bundle = new Bundle();
            bundle.putString("title", category.categoryName);
            bundle.putString("category_id", category.categoryId);
            Fragment fragment = new ArticlesListFragment();
            fragment.setArguments(bundle);
            // The transaction runs on the activity that hosts the listener's fragment, so that
            // fragment must still be attached.
            FragmentManager supportFragmentManager = fragmentListener.fragment.getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.siq_article_base_frame, fragment, ArticlesListFragment.class.getName());
            // The fragment's class name is both the tag and the back-stack entry name, so Back
            // returns to the category list.
            transaction.addToBackStack(ArticlesListFragment.class.getName());
            transaction.commit();
        }
    }
}
