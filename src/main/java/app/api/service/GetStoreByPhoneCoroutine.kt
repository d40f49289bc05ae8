/*
 * Invoking it looks up a store by the held phone string.
 */
package app.api.service

class GetStoreByPhoneCoroutine(private val service: StoreService, private val phone: String) {
    suspend operator fun invoke() = service.api.getStoreByPhone(phone)
}
