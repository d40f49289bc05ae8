/*
 * Lazily creates and returns one shared ChatRemoteApi, with the same check repeated under the lock
 * so concurrent callers get a single instance.
 */
package app.messages

import debuglog.ChatRemoteApi

object ChatSettingsProvider : () -> ChatRemoteApi {
    override fun invoke(): ChatRemoteApi {
        return ChatRemoteApi.instance ?: synchronized(ChatRemoteApi.lock) {
            ChatRemoteApi.instance ?: run {
                val instance = ChatRemoteApi()
                ChatRemoteApi.instance = instance
                instance
            }
        }
    }
}
