/*
 * Builds an article record either from a parsed server map or from a database cursor row. The map
 * constructor reads each key only when it is present, so missing keys leave nulls and zeros. The
 * nested category and stats maps supply the category and count fields. The cursor constructor
 * reads a fixed set of named columns and is the only path that sets ratedType. The nested Author
 * type separately pulls a display name and image URL from a map.
 */
package app.conversation;

import android.database.Cursor;

import app.articles.ChatUtils;

import app.chat.messaging.HashtableIntUtils;
import app.chat.messaging.HashtableLongUtils;

import app.json.JsonConverter;

import java.util.Hashtable;

public class Article {

    public String id, categoryId, categoryName, departmentId, title, content, author;
    /**
     * Only ratedType has an explicit 0, but the counts also start at 0, which is what the map
     * constructor leaves when a stats key is missing.
     */
    public int viewedCount, likeCount, dislikeCount, ratedType = 0;
    public long createdTime, modifiedTime;
    public Article(Hashtable article) {
        if (article.containsKey("id")) {
            id = ChatUtils.asString(article.get("id"));
        }
        if (article.containsKey("category")) {
            // The category and stats values are cast straight to Hashtable, so any other value
            // type fails here with ClassCastException.
            Hashtable category = (Hashtable) article.get("category");
            if (category.containsKey("id")) {
                categoryId = ChatUtils.asString(category.get("id"));
            }
            if (category.containsKey("name")) {
                categoryName = ChatUtils.asString(category.get("name"));
            }
        }
        if (article.containsKey("stats")) {
            Hashtable stats = (Hashtable) article.get("stats");
            if (stats.containsKey("viewed")) {
                viewedCount = HashtableIntUtils.getInt(stats, "viewed");
            }
            if (stats.containsKey("liked")) {
                likeCount = HashtableIntUtils.getInt(stats, "liked");
            }
            if (stats.containsKey("disliked")) {
                dislikeCount = HashtableIntUtils.getInt(stats, "disliked");
            }
        }
        if (article.containsKey("department_id")) {
            departmentId = ChatUtils.asString(article.get("department_id"));
        }
        if (article.containsKey("created_time")) {
            createdTime = HashtableLongUtils.getLong(article, "created_time");
        }
        if (article.containsKey("modified_time")) {
            modifiedTime = HashtableLongUtils.getLong(article, "modified_time");
        }
        if (article.containsKey("title")) {
            title = ChatUtils.asString(article.get("title"));
        }
        if (article.containsKey("content")) {
            content = ChatUtils.asString(article.get("content"));
        }
        // The author field holds the JSON text of the whole person map, not a name. When both keys
        // exist the modifier wins over the creator, and with neither key it stays null.
        if (article.containsKey("modifier")) {
            author = JsonConverter.toJsonString(article.get("modifier"));
        }
        else if (article.containsKey("creator")) {
            author = JsonConverter.toJsonString(article.get("creator"));
        }
    }

    /**
     * The cursor must already be positioned on a row. Title comes from ARTICLE_MESSAGE and content
     * from ARTICLE_INFO, while author takes the LATEST_AUTHOR text as stored.
     */
    public Article(Cursor mCursor) {
        id = mCursor.getString(mCursor.getColumnIndex("ARTICLE_ID"));
        categoryId = mCursor.getString(mCursor.getColumnIndex("CATEGORY_ID"));
        categoryName = mCursor.getString(mCursor.getColumnIndex("CATEGORY_NAME"));
        viewedCount = mCursor.getInt(mCursor.getColumnIndex("VISITORS_VIEWED"));
        likeCount = mCursor.getInt(mCursor.getColumnIndex("LIKES"));
        dislikeCount = mCursor.getInt(mCursor.getColumnIndex("DISLIKES"));
        departmentId = mCursor.getString(mCursor.getColumnIndex("DEPT_ID"));
        createdTime = mCursor.getLong(mCursor.getColumnIndex("CTIME"));
        modifiedTime = mCursor.getLong(mCursor.getColumnIndex("MTIME"));
        title = mCursor.getString(mCursor.getColumnIndex("ARTICLE_MESSAGE"));
        ratedType = mCursor.getInt(mCursor.getColumnIndex("RATED_TYPE"));
        content = mCursor.getString(mCursor.getColumnIndex("ARTICLE_INFO"));
        author = mCursor.getString(mCursor.getColumnIndex("LATEST_AUTHOR"));
    }

    public static class Author {
        public String displayName, imageUrl;

        public Author(Hashtable map) {
            if (map.containsKey("display_name")) {
                // displayName is trimmed and stays null if the key is absent, while imageUrl is
                // kept untrimmed.
                displayName = ChatUtils.asString(map.get("display_name")).trim();
            }
            if (map.containsKey("email")) {
                String emailId = ChatUtils.asString(map.get("email"));
            }
            if (map.containsKey("name")) {
                String name = ChatUtils.asString(map.get("name")).trim();
            }
            if (map.containsKey("id")) {
                String zuid = ChatUtils.asString(map.get("id"));
            }
            if (map.containsKey("image_url")) {
                imageUrl = ChatUtils.asString(map.get("image_url"));
            }
        }
    }

}
