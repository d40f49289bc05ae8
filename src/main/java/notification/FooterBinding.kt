package notification

import app.core.AppContext

/** Posted to the main thread when a chat's unread count changed: the chat screens refresh. */
class FooterBinding : Runnable {
    override fun run() {
        AppContext.Notifications.refresh()
    }
}
