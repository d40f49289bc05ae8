/*
 * Builds a VideoChromeClient bound to the given fragment through a qualified super call.
 */
package app.articles2;

public class DefaultVideoChromeClient extends ArticleInfoFragment.VideoChromeClient {
    public DefaultVideoChromeClient(ArticleInfoFragment articleInfoFragment) {
        articleInfoFragment.super();
    }
}
