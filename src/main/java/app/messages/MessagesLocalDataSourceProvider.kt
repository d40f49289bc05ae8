/*
 * Function object returning MessagesLocalDataSource.getInstance() on each invocation.
 */
package app.messages

import messages.local.MessagesLocalDataSource

object MessagesLocalDataSourceProvider : () -> MessagesLocalDataSource {
    override fun invoke(): MessagesLocalDataSource {
        return MessagesLocalDataSource.getInstance()
    }

}
