package util

import app.articles.ChatUtils
import app.conversation.ChatSession
import app.core.AppContext
import app.ui.UiUtils

/** Helpers of the push handler: lenient reads of push values and the chat state they touch. */
object ChatPushHelper {
    /** The value as text; null reads as "". */
    fun safeString(value: Any?): String = value?.toString() ?: ""

    fun safeInt(value: Any?): Int = ChatUtils.toInt(value)

    fun safeLong(value: Any?): Long = ChatUtils.toLong(value) ?: 0L

    /** The stored conversation of the chat server's chat id, or null. */
    fun findChat(chatId: String): ChatSession? = ChatUtils.getChat(chatId)

    /** Forgets the end timer kept for a chat that was ending on a timer. */
    fun clearChatCache() {
        UiUtils.getPreferences()?.edit()?.remove("endtimerstart")?.remove("endtimertime")?.apply()
    }

    /** Whether one of the app's screens is on screen. */
    fun isForeground(): Boolean = AppContext.appManager?.activity != null

    /** The push's text, trimmed; null reads as "". */
    fun safeMessage(message: String?): String = message?.trim() ?: ""
}
