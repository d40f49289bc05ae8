// Stand-in for the live-chat SDK's article list listener holder (the SDK is not served by any
// registry), written from its caller chat.widgets.ArticleClickListener.
package app.articles2;

import androidx.fragment.app.Fragment;

import app.listener.CategoryClickListener;

public final class ArticlesFragment {
    private ArticlesFragment() {
    }

    /** The listener of an article list: rows open their article from this fragment. */
    public static class ArticleClickHandler implements CategoryClickListener {
        public final Fragment this$0;

        public ArticleClickHandler(Fragment fragment) {
            this.this$0 = fragment;
        }
    }
}
