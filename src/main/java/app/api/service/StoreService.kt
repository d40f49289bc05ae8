package app.api.service

import org.json.JSONException

class StoreService(val api: StoreApi) : BaseService() {
    /**
     * This only declares JSONException for Java callers; Kotlin never forces handling it.
     */
    @Throws(JSONException::class)
    suspend fun updateDefaultBankAccount(storeId: String, accountId: String) =
            callApi { api.setDefaultBank(storeId, accountId) }
}
