/*
 * Holds a lazily fetched shared message store alongside a companion lock object.
 */
package app.chat.push

import messages.local.MessagesLocalDataSource

class ChatManager {

    val store by lazy {
        MessagesLocalDataSource.getInstance()
    }

    companion object {
        val lock = Object()
        private var instance: ChatManager? = null

    }
}
