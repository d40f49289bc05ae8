/*
 * Single callback that delivers one Article on success.
 */
package app.listener;

import app.conversation.Article;

public interface ResultListener {
    void onSuccess(Article article);
}
