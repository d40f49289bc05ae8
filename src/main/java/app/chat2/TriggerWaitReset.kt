package app.chat2

import app.conversations.ConversationsUtil
import kotlinx.coroutines.delay

/**
 * Forgets the pending trigger chat after five seconds. If cancelled during the wait, it
 * stays set.
 */
suspend fun triggerWaitReset() {
    delay(5000)
    ConversationsUtil.pendingTriggerChat = null
}
