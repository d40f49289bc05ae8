/*
 * Function object that looks up the SessionStore for the repository's application each time it is
 * invoked.
 */
package app.messages

import app.session.SessionStore

class ChatAppProvider(private val repository: MessagesRepository) : () -> SessionStore {
    override fun invoke(): SessionStore {
        return SessionStore.getInstance(repository.application)
    }
}
