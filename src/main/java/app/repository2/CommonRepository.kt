/*
 * Sends batches of debug-log entries to the chat remote API, tagged with the current screen name,
 * through one process-wide instance built from the Application. logDebugInfo reads the screen name
 * from the session store. When that name is null or empty, it returns a ready-made error response
 * and makes no network call. Both dependencies are created lazily on first use.
 */
package app.repository2

import android.app.Application
import app.batch.actions.BatchAction
import app.session.SessionStore
import debuglog.ChatRemoteApi
import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQResponse
import com.zoho.livechat.android.modules.common.data.remote.responses.SalesIQResponse.Error.ErrorResponse
import com.zoho.livechat.android.modules.common.data.remote.responses.b

class CommonRepository private constructor(application: Application) : BatchAction {

    companion object {
        @Volatile private var INSTANCE: CommonRepository? = null
        private val LOCK = Any()

        @JvmStatic
        fun getInstance(application: Application): CommonRepository = INSTANCE ?: synchronized(LOCK) {
            // The null check is repeated inside the lock so that two threads racing past the first
            // check still create only one instance.
            INSTANCE ?: CommonRepository(application).also { INSTANCE = it }
        }
    }

    private val remoteApi: ChatRemoteApi by lazy {
        ChatRemoteApi()
    }
    private val local: SessionStore by lazy {
        SessionStore.getInstance(application)
    }
    override suspend fun logDebugInfo(batch: Array<Pair<String, Any?>>): Any {
        val screenName = local.getScreenName()
        // The error response wraps a Throwable whose trimmed message fills the nested error body,
        // and both branches go through the same b() conversion.
        return (if (screenName.isNullOrEmpty()) {
            val throwable = Throwable("Screen name is null for logDebugInfo")
            SalesIQResponse(
                null, SalesIQResponse.Error(null, ErrorResponse(
                    ErrorResponse.Error(
                        null, throwable.message?.trim()
                    )
                ), throwable)
            )
        } else {
            remoteApi.logDebugInfo(
                screenName,
                *batch,
            )
        }).b()
    }
}
