/*
 * Function object returning ChatStore.getInstance() on each invocation.
 */
package app.messages

import app.stats.ChatStore

object ChatStatsProvider : () -> ChatStore {
    override fun invoke(): ChatStore {
        return ChatStore.getInstance()
    }
}
