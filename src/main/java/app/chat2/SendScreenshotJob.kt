/*
 * Saves the pending screenshot from the shared screenshot state to storage and clears that state.
 * If the cached chat id matches a chat, it hands the image to BaseUtil.clear on the app scope. It
 * then opens ChatActivity for the cached chat id when openChat is true, or, if a chat matched,
 * when the current activity is a ChatActivity showing a different chat.
 */
package app.chat2

import android.app.Activity
import android.content.Intent
import app.articles.ChatUtils
import app.articles.ImageUtils
import app.coroutines.AppScope
import app.core.AppContext
import app.screenshot.enabled
import app.ui.UiUtils
import com.zoho.livechat.android.ui.activities.ChatActivity
import kotlinx.coroutines.launch

private fun sendScreenshot(openChat: Boolean) {
    var setSuccess = openChat
    val fileName = enabled.tempFile.name
    val file = ImageUtils.putImageInSdcard(enabled.tempFile, fileName)
    // The state is cleared before the chat lookup, so the screenshot is consumed even when no chat
    // matches.
    enabled.enabled = false
    enabled.tempFile = null
    ChatUtils.getChat(MessagesUtil.cachedChatId)?.let { node ->
        val time = fileName.split("_")[1].toLongOrNull()
        val name = "screenshot_$time.jpg"
        AppScope.scope.launch {
            BaseUtil.clear(time, file, node, name)
        }
        if (!setSuccess) {
            val sharedManager = AppContext.applicationManager?.let { it.currentActivity } ?: null as Activity?
            if (sharedManager is ChatActivity)
                setSuccess = UiUtils.currentChatId != MessagesUtil.cachedChatId
        }
    }
    // The activity is started from the application context, which is why the new-task flag below
    // is set.
    if (setSuccess) MessagesUtil.getApplication()?.let {
        val intent = Intent(
            MessagesUtil.getApplication(),
            ChatActivity::class.java
        ).apply {
            // FLAG_ACTIVITY_NEW_TASK
            flags = 0x10000000
            putExtra("chid", MessagesUtil.cachedChatId)
        }
        it.startActivity(intent)
    }
}
