/*
 * Handles the result of chat SDK initialization: success sets two chat settings flags and logs,
 * and failure logs the error code and message.
 */
package app.resources

import app.articles.DebugFlags
import app.context.AppContext
import app.listeners.SalesIQCallback
import logging.Logger
import livechat.lifecycle.ChatSettings

class ZohoInitListener : SalesIQCallback {

    override fun onSuccess() {
        val level = DebugFlags.level
        val value = AppContext.Defaults.value
        ChatSettings.configure(false, true)
        Logger.log("Zoho--->onInitSuccess")
    }

    override fun onFailure(code: Int, message: String?) {
        Logger.log("Zoho--->onInitError $code --> $message")
    }
}
