// Stand-in for the live-chat SDK's table helper (the SDK is not served by any registry): writes
// and deletes the rows of the SDK's tables through the content resolver.
package com.zoho.livechat.android.provider

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import app.conversation.Article

object ChatProvider {
    fun delete(resolver: ContentResolver, uri: Uri, where: String?, args: Array<String>?): Int =
        resolver.delete(uri, where, args)

    /** Inserts the article or replaces the stored row with the same id; its vote stays. */
    fun syncArticles(resolver: ContentResolver, article: Article) {
        val values = ContentValues().apply {
            put("ARTICLE_ID", article.id)
            put("CATEGORY_ID", article.categoryId)
            put("CATEGORY_NAME", article.categoryName)
            put("VISITORS_VIEWED", article.viewedCount)
            put("LIKES", article.likeCount)
            put("DISLIKES", article.dislikeCount)
            put("DEPT_ID", article.departmentId)
            put("CTIME", article.createdTime)
            put("MTIME", article.modifiedTime)
            put("ARTICLE_MESSAGE", article.title)
            put("LATEST_AUTHOR", article.author)
        }
        // A list row carries no content; the content of a fetched article stays.
        if (article.content != null) values.put("ARTICLE_INFO", article.content)
        val uri = ProviderContracts.Articles.CONTENT_URI
        if (resolver.update(uri, values, "ARTICLE_ID=?", arrayOf(article.id)) == 0) {
            resolver.insert(uri, values)
        }
    }
}
