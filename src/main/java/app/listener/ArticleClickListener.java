// Stand-in for the live-chat SDK's category row listener type (the SDK is not served by any
// registry): what ArticleCategoryHolder keeps for its click handler.
package app.listener;

public interface ArticleClickListener {
}
