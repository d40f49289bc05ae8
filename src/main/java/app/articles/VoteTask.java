// Stand-in for the live-chat SDK's article feedback call (the SDK is not served by any
// registry), written from its callers: tells the chat server that the visitor viewed, liked or
// disliked an article, keeps the new counts and the vote, and announces the result with a
// "receivearticles" intent (message "articles_vote").
package app.articles;

import android.content.ContentValues;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zoho.livechat.android.provider.MobilistenInitProvider;
import com.zoho.livechat.android.provider.ProviderContracts;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;

import app.json.JsonConverter;
import app.ui.util.NullChecks;
import chat2.ServerConfig;

public class VoteTask extends Thread {
    public final String articleId;
    public final String action;
    /** The count of this action before the vote. */
    public final int count;

    public VoteTask(String articleId, String action, int count) {
        this.articleId = articleId;
        this.action = action;
        this.count = count;
    }

    @Override
    public void run() {
        try {
            String url = ServerConfig.getServerUrl() + String.format("/visitor/v2/%1$s/articles/%2$s/%3$s",
                    ChatUtils.getPortalId(), articleId, action) + "?app_id=" + ChatUtils.getAppId();
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            ChatUtils.applyHeaders(conn);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                Hashtable stats = (Hashtable) ((Hashtable) JsonConverter.parseJson(NullChecks.readStream(conn.getInputStream()))).get("data");
                ContentValues values = new ContentValues();
                values.put("VISITORS_VIEWED", ChatUtils.toLong(stats.get("viewed")).intValue());
                values.put("LIKES", ChatUtils.toLong(stats.get("liked")).intValue());
                values.put("DISLIKES", ChatUtils.toLong(stats.get("disliked")).intValue());
                // 3 marks a like and 4 a dislike, as ArticleInfoFragment reads RATED_TYPE.
                if ("liked".equals(action)) {
                    values.put("RATED_TYPE", 3);
                } else if ("disliked".equals(action)) {
                    values.put("RATED_TYPE", 4);
                }
                MobilistenInitProvider.application().getContentResolver().update(ProviderContracts.Articles.CONTENT_URI, values, "ARTICLE_ID=?", new String[]{articleId});
            }
        } catch (Exception e) {
            // The vote is lost; the screen is told below and shows the stored counts again.
        }
        Intent intent = new Intent("receivearticles");
        intent.putExtra("message", "articles_vote");
        intent.putExtra("articleId", articleId);
        intent.putExtra("action", action);
        intent.putExtra("status", false);
        LocalBroadcastManager.getInstance(MobilistenInitProvider.application()).sendBroadcast(intent);
    }
}
