// Stand-in for the live-chat SDK's article loader (the SDK is not served by any registry),
// written from its caller ArticleInfoFragment: shows the stored article, or fetches it from the
// chat server and announces it with a "receivearticles" intent (message "articles", article_id),
// upon which the fragment runs this task again.
package app.articles2;

import android.content.Intent;
import android.webkit.WebSettings;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zoho.livechat.android.provider.ChatProvider;
import com.zoho.livechat.android.provider.MobilistenInitProvider;
import com.zoho.livechat.android.ui.activities.ArticlesActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;

import app.articles.ChatUtils;
import app.conversation.Article;
import app.json.JsonConverter;
import app.ui.util.NullChecks;
import chat2.ServerConfig;

public class ArticleLoadTask implements Runnable {
    public final ArticleInfoFragment fragment;
    public final String articleId;
    /** Earlier attempts to load this article; a failed fetch is not retried. */
    public final int attempt;

    public ArticleLoadTask(ArticleInfoFragment fragment, String articleId, int attempt) {
        this.fragment = fragment;
        this.articleId = articleId;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        final Article article = ChatUtils.getArticle(articleId);
        if (article != null && article.content != null) {
            fragment.handler.post(new Runnable() {
                @Override
                public void run() {
                    show(article);
                }
            });
            return;
        }
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                fragment.setLoadingState(2);
            }
        });
        if (attempt > 0) {
            return;
        }
        try {
            String url = ServerConfig.getServerUrl() + String.format("/visitor/v2/%1$s/articles/%2$s", ChatUtils.getPortalId(), articleId)
                    + "?app_id=" + ChatUtils.getAppId();
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            ChatUtils.applyHeaders(conn);
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                Hashtable response = (Hashtable) JsonConverter.parseJson(NullChecks.readStream(conn.getInputStream()));
                ChatProvider.INSTANCE.syncArticles(MobilistenInitProvider.application().getContentResolver(), new Article((Hashtable) response.get("data")));
                Intent intent = new Intent("receivearticles");
                intent.putExtra("message", "articles");
                intent.putExtra("article_id", articleId);
                LocalBroadcastManager.getInstance(MobilistenInitProvider.application()).sendBroadcast(intent);
                // The fragment listens from onResume but loads from onActivityCreated, so the
                // announcement can come before it listens: show the fetched article here too.
                new ArticleLoadTask(fragment, articleId, attempt + 1).run();
            }
        } catch (Exception e) {
            // The spinner stays; the article opens again from the list.
        }
    }

    private void show(Article article) {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.article = article;
        ((ArticlesActivity) fragment.getActivity()).getSupportActionBar().setTitle(ChatUtils.formatText(article.title));
        ((ArticlesActivity) fragment.getActivity()).getSupportActionBar().setSubtitle(ChatUtils.formatText(article.categoryName));
        WebSettings settings = fragment.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        fragment.webView.setWebViewClient(new ArticleWebViewClient(fragment));
        fragment.webView.setWebChromeClient(new DefaultVideoChromeClient(fragment));
        fragment.webView.loadDataWithBaseURL(null, article.content, "text/html", "UTF-8", null);
        fragment.setLoadingState(1);
        fragment.updateVoteViews();
    }
}
