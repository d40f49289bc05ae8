/*
 * Carries a StoreModel and, when invoked, sends it through StoreApi.createStore via its
 * StoreService.
 */
package app.api.service

import com.seldeno.android.models.StoreModel

class CreateStoreContinuation(
    private val service: StoreService,
    private val store: StoreModel
) {

    suspend operator fun invoke() = service.api.createStore(store)

}
