// Stand-in for the live-chat SDK's table helper (the SDK is not served by any registry): writes
// and deletes the rows of the SDK's tables through the content resolver.
package com.zoho.livechat.android.provider

import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import app.articles.ChatUtils
import app.conversation.Article
import app.conversation.ChatSession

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

    /** Runs a query on the SDK's tables. */
    @JvmStatic
    fun executeRawQuery(sql: String): Cursor = MobilistenInitProvider.db().rawQuery(sql, null)

    /** Writes the conversation's row, a new one or over the stored one with its conversation id. */
    @JvmStatic
    fun syncConversation(session: ChatSession?) {
        if (session == null) return
        val resolver = MobilistenInitProvider.application().contentResolver
        val values = ContentValues().apply {
            put("CONVID", session.conversationId); put("CHATID", session.chatId); put("VISITORID", session.visitorId)
            put("SESSIONID", session.sessionId); put("STATUS", session.status); put("UNREAD_COUNT", session.unreadCount)
            put("QUESTION", session.question); put("DEPTID", session.departmentId); put("DEPTNAME", session.departmentName)
            put("ATTENDER_ID", session.attenderId); put("ATTENDER_NAME", session.attenderName)
            put("ATTENDER_EMAIL", session.attenderEmail); put("ATTENDER_IMGKEY", session.attenderImageKey)
            put("IS_BOT", session.isBot); put("LASTMSG", ChatUtils.getMessageText(session.lastMessage))
            put("LMTIME", session.lastActivityTime); put("CTIME", session.createdTime); put("WAIT_START_TIME", session.waitStartTime)
            put("IN_QUEUE", session.inQueue); put("QUEUE_POSITION", session.queuePosition)
            put("LAST_SYNC_TIME", session.lastSyncTime); put("DRAFT", session.draftText)
            put("RCHATID", session.rChatId); put("VISITID", session.visitId); put("TYPE", session.type)
        }
        val uri = ProviderContracts.ConversationUri.CONTENT_URI
        if (resolver.update(uri, values, "CONVID=?", arrayOf(session.conversationId)) == 0) {
            resolver.insert(uri, values)
        }
    }

    /** Keeps a notification of a chat message or a push. */
    @JvmStatic
    fun insertPushNotification(
        resolver: ContentResolver, chatId: String?, senderId: String?, senderName: String?, type: ProviderContracts.PushType,
        groupId: String?, uuid: String?, message: String?, target: String?, image: String?, time: Long
    ) {
        resolver.insert(ProviderContracts.Notifications.CONTENT_URI, ContentValues().apply {
            put("CHATID", chatId); put("SENDER", senderId); put("DNAME", senderName); put("TYPE", type.name)
            put("GROUPID", groupId); put("UUID", uuid); put("MESSAGE", message); put("TARGET", target)
            put("IMAGE", image); put("STIME", time)
        })
    }
}
