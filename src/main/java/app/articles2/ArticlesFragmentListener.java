// Stand-in for the live-chat SDK's category list listener (the SDK is not served by any
// registry), written from its caller chat.widgets.ArticleOpenListener: category rows open their
// articles from this fragment.
package app.articles2;

import androidx.fragment.app.Fragment;

import app.listener.ArticleClickListener;

public class ArticlesFragmentListener implements ArticleClickListener {
    public final Fragment fragment;

    public ArticlesFragmentListener(Fragment fragment) {
        this.fragment = fragment;
    }
}
