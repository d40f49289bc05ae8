/*
 * Lazily returns one shared MessagesRemoteDataSource; the check repeated under the lock keeps two
 * racing threads from each creating one.
 */
package app.messages

import messages.data.remote.MessagesRemoteDataSource

object ChatCacheProvider : () -> MessagesRemoteDataSource {
    override fun invoke(): MessagesRemoteDataSource {
        return MessagesRemoteDataSource.instance ?: synchronized(MessagesRemoteDataSource.lock) {
            MessagesRemoteDataSource.instance ?: MessagesRemoteDataSource().also {
                MessagesRemoteDataSource.instance = it
            }
        }
    }
}
