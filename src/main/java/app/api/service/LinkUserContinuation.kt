/*
 * Forwards a store id and a user id to one linkUser suspend call.
 */
package app.api.service

class LinkUserContinuation(private val service: StoreService, private val storeId: String, private val userId: String) {
    suspend fun invokeSuspend() = service.api.linkUser(storeId, userId)
}
