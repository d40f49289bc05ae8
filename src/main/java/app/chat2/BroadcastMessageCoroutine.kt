/*
 * A suspending wrapper that returns ChatUtils.getMessageText for the given message.
 */
package app.chat2

import app.articles.ChatUtils

internal suspend fun broadcastMessageCoroutine(message: String) = ChatUtils.getMessageText(message)
