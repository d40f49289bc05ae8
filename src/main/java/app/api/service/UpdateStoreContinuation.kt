/*
 * Holds a StoreModel and forwards it to StoreApi.updateStore when invoked.
 */
package app.api.service

import com.seldeno.android.models.StoreModel

class UpdateStoreContinuation(
    private val service: StoreService,
    private val store: StoreModel
) {

    suspend operator fun invoke() = service.api.updateStore(store)

}
