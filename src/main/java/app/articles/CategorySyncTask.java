// Stand-in for the live-chat SDK's article category sync (the SDK is not served by any
// registry), written from its caller ArticleCategoryFragment: fetches the categories, keeps them
// in the category table and announces them with a "receivearticles" intent.
package app.articles;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zoho.livechat.android.provider.ChatProvider;
import com.zoho.livechat.android.provider.MobilistenInitProvider;
import com.zoho.livechat.android.provider.ProviderContracts;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;

import app.json.JsonConverter;
import app.ui.util.NullChecks;
import chat2.ServerConfig;

public class CategorySyncTask extends Thread {
    @Override
    public void run() {
        if (ChatUtils.getPortalId() == null) {
            return;
        }
        HttpURLConnection conn = null;
        try {
            String url = ServerConfig.getServerUrl() + String.format("/visitor/v2/%1$s/articlecategories", ChatUtils.getPortalId())
                    + "?app_id=" + ChatUtils.getAppId();
            conn = (HttpURLConnection) new URL(url).openConnection();
            ChatUtils.applyHeaders(conn);
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            Hashtable response = (Hashtable) JsonConverter.parseJson(NullChecks.readStream(conn.getInputStream()));
            ArrayList<Hashtable> categories = (ArrayList<Hashtable>) response.get("data");
            ContentResolver resolver = MobilistenInitProvider.application().getContentResolver();
            ChatProvider.INSTANCE.delete(resolver, ProviderContracts.ArticleCategories.CONTENT_URI, null, null);
            for (int i = 0; categories != null && i < categories.size(); i++) {
                Hashtable category = categories.get(i);
                ContentValues values = new ContentValues();
                values.put("CATEGORY_ID", ChatUtils.asString(category.get("id")));
                values.put("CATEGORY_NAME", ChatUtils.asString(category.get("name")));
                values.put("COUNT", ChatUtils.toLong(category.get("articles_count")).intValue());
                values.put("ORDER_INDEX", i);
                resolver.insert(ProviderContracts.ArticleCategories.CONTENT_URI, values);
            }
            DebugFlags.categoriesLoaded = true;
            Intent intent = new Intent("receivearticles");
            intent.putExtra("message", "articles");
            // Announced from the main thread: a screen that starts this sync as it is created
            // listens once it has resumed, within the same pass.
            new Handler(Looper.getMainLooper()).post(() -> LocalBroadcastManager.getInstance(MobilistenInitProvider.application()).sendBroadcast(intent));
        } catch (Exception e) {
            // A failed sync leaves the categories unloaded, so the next screen tries again.
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
