/*
 * Returns the messages DAO from NetworkModule's lazily created database, cast to
 * MobilistenDatabase.
 */
package messages.local

import app.data.NetworkModule
import com.zoho.livechat.android.modules.common.data.local.MobilistenDatabase

internal object MessageDaoProvider : () -> Any {
    override fun invoke() = (NetworkModule.databaseLazy.value as MobilistenDatabase).messagesDao()
}
