/*
 * After a five-second delay, reports a bot trigger timeout with the chat config's id and name and
 * marks that trigger Delayed in BotTriggerStates. It then re-enables the input. If cancelled
 * during the delay, none of this runs.
 */
package app.chat2

import app.conversations.ConversationsUtil
import app.bot.BotTriggerStates
import app.coroutines.AppScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun ChatFragment.TriggerTimeoutHandler() {
    delay(5000)
    val chatViewModel = getChatViewModel()
    val chatConfig = ConversationsUtil.chatConfig
    val data = arrayOf(
        "type" to "bot_trigger_waiting_timed_out",
        "bot_id" to chatConfig?.id,
        "bot_name" to chatConfig?.name
    )
    val scopeVar = AppScope.coroutineScope
    // The event goes out on the app-wide scope, so cancelling this coroutine does not cancel the
    // send.
    scopeVar.launch {
        sendTimeoutEvent(chatViewModel, data)
    }

    ConversationsUtil.chatConfig?.id?.let { convId ->
        BotTriggerStates.updateState(
            convId,
            BotTriggerStates.TriggerState.Delayed,
            BotTriggerStates.getTriggerInfo(convId)
        )
    }
    chatViewHolder.input?.isEnabled = true
    chatViewHolder.textFileInput.alpha = 1.0f
}
