// Stand-in for the live-chat SDK's article row listener type (the SDK is not served by any
// registry): what ArticleViewHolder keeps for its click handler.
package app.listener;

public interface CategoryClickListener {
}
