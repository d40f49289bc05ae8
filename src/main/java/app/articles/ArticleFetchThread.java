/*
 * Fetches help articles for the configured portal on a background thread and caches them through
 * the content provider. The request URL is built from the category, limit and search text. After a
 * 200 response whose object is "list", cached rows are cleared and each returned article is
 * synced. Search runs then broadcast the collected articles with their query. Other runs record
 * the category in a shared collection and broadcast a plain "articles" notice. Any exception ends
 * the run with nothing sent.
 */
package app.articles;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.conversation.Article;
import app.json.JsonConverter;
import app.ui.util.NullChecks;
import chat2.ServerConfig;
import com.zoho.livechat.android.provider.ChatProvider;
import com.zoho.livechat.android.provider.MobilistenInitProvider;
import com.zoho.livechat.android.provider.ProviderContracts;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;

public class ArticleFetchThread extends Thread {

	public String categoryId;
	public String searchQuery = null;
	public int limit;

	/**
	 * An empty or null category or search text, or a limit of 0, leaves that parameter out of the
	 * URL.
	 */
	public ArticleFetchThread(String categoryId, int limit, String searchQuery) {
		this.categoryId = categoryId;
		this.limit = limit;
		this.searchQuery = searchQuery;
	}

	@Override
	public void run() {
		// Without a portal id no URL can be built, so the run ends before any cache change or
		// broadcast.
		if (ChatUtils.getPortalId() == null) {
			return;
		}
		ArrayList<Article> searchList = new ArrayList<>();
			try {
				// For portal P, app A, category C and limit 20 the result is the server URL plus
				// "/visitor/v2/P/articles?app_id=A&category_id=C&limit=20".
				String url = ServerConfig.getServerUrl() + String.format("/visitor/v2/%1$s/articles", ChatUtils.getPortalId());

				url += "?app_id=" + ChatUtils.getAppId();

				if (searchQuery != null && searchQuery.length() > 0) {
					// Only the search text is URL-encoded; the category id is appended as given.
					url += "&search_query=" + java.net.URLEncoder.encode(searchQuery, "UTF-8");
				}

				if (categoryId != null && categoryId.length() > 0) {
					url += "&category_id=" + categoryId;
				}

				if (limit != 0) {
					url += "&limit=" + limit;
				}

                URL u = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) u.openConnection();
                ChatUtils.applyHeaders(conn);
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                conn.setInstanceFollowRedirects(true);

                // Only HTTP 200 reaches the cache and broadcasts; other codes go to error parsing
                // and send nothing.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    String responseString = NullChecks.readStream(conn.getInputStream());
                    Hashtable responseJson = (Hashtable) JsonConverter.parseJson(responseString);
					String objectType = ChatUtils.toStringValue(responseJson.get("object"));
					if (("list").equalsIgnoreCase(objectType)) {
						// Cached rows are cleared before the new list is synced, so entries the
						// server no longer returns disappear; a null category without a search
						// query clears every cached article.
						if (categoryId != null) {
							ChatProvider.INSTANCE.delete(MobilistenInitProvider.getAppContext().getContentResolver(), ProviderContracts.Articles.CONTENT_URI, "CATEGORY_ID=?", new String[]{categoryId});
						} else if (searchQuery == null || searchQuery.length() == 0) {
							ChatProvider.INSTANCE.delete(MobilistenInitProvider.getAppContext().getContentResolver(), ProviderContracts.Articles.CONTENT_URI, null, null);
						}


						ArrayList<Hashtable> articles = (ArrayList<Hashtable>) responseJson.get("data");
                        if (articles != null) {
							int potentialsize = articles.size();
                        	// The index starts again at 0, so every article in the data array is
                        	// visited in order.
                        	for (potentialsize=0;potentialsize<articles.size();potentialsize++) {
                                Hashtable article = articles.get(potentialsize);
                                // Each article is synced even on search runs, so search results
                                // also land in the cache.
                                ChatProvider.INSTANCE.syncArticles(MobilistenInitProvider.getAppContext().getContentResolver(), new Article(article));
								if (searchQuery != null && searchQuery.length() > 0) {
									// A separate Article is built from the same map for the
									// broadcast list.
									searchList.add(new Article(article));
								}
							}
						}
					}
					// This branch runs for any 200 response, so a non-list response still
					// broadcasts a search with an empty list.
					if (searchQuery != null && searchQuery.length() > 0) {
						Intent i = new Intent("receivearticles");
						i.putExtra("message", "search_articles");
						i.putExtra("search_query", searchQuery);
						i.putExtra("searchList", searchList);
						LocalBroadcastManager.getInstance(MobilistenInitProvider.getAppContext()).sendBroadcast(i);
						return;
					} else {
						// A null category is recorded as "all", matching the full-cache clear
						// above.
						if (categoryId == null) {
							DebugFlags.fetchedArticleCategories.add("all");
						} else {
							DebugFlags.fetchedArticleCategories.add(categoryId);
						}
					}
					Intent i = new Intent("receivearticles");
					i.putExtra("message", "articles");
                    LocalBroadcastManager.getInstance(MobilistenInitProvider.getAppContext()).sendBroadcast(i);
                } else {
					// Failed requests read the error body, not the input stream, to pull out an
					// error code and message.
					String responseString = NullChecks.readStream(conn.getErrorStream());
					Hashtable responseJson = (Hashtable) JsonConverter.parseJson(responseString);
					if (responseJson.containsKey("error")) {
						Hashtable h = (Hashtable) responseJson.get("error");
						if (h.containsKey("code")) {
							int errorCode = ChatUtils.parseNumber(h.get("code")).intValue();
							switch (errorCode){
								case 17001:
									if(h.containsKey("message")) {
									String message = ChatUtils.toStringValue(h.get("message"));
										if(("Invalid Category Id").equalsIgnoreCase(message)) {

										}

									}
									break;
								case 1007:
									String param = ChatUtils.toStringValue(h.get("param"));
									if(("category_id").equalsIgnoreCase(param)) {

									}
									break;
							}
						}
					}
				}
			} catch (Exception e) {
				// Fetch failures are ignored
            }
        }
	}
