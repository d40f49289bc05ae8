/*
 * Carries one delivery-settings body and, when invoked, sends it through
 * StoreApi.updateDeliverySettings on its StoreService.
 */
package app.api.service

import com.seldeno.android.api.models.DeliverySettingsReqBody

class UpdateDeliverySettingsContinuation(
    private val service: StoreService,
    private val settings: DeliverySettingsReqBody
) {

    suspend operator fun invoke() = service.api.updateDeliverySettings(settings)

}
