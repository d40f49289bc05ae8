/*
 * Wraps StoreRepository calls and turns any Exception into a response object with errorStatus set
 * to true and a message. Callers check these flags instead of catching exceptions.
 */
package app.delivery

import app.repository.StoreRepository
import com.seldeno.android.api.models.AddressSuggestionsResponse
import com.seldeno.android.api.models.DeliverySettingsReqBody
import com.seldeno.android.api.models.DeliverySettingsResponse
import com.seldeno.android.api.models.SelfDeliverySettings
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class DeliveryUseCase : KoinComponent {
    /**
     * Resolved from Koin on first use, not when the use case is constructed.
     */
    private val apiService: StoreRepository by lazy { get() }

    suspend fun getAddressSuggestions(query: String): AddressSuggestionsResponse {
        return try {
            val list = apiService.getAddressSuggestions(query)
            AddressSuggestionsResponse(
                false,
                list,
                true
            )
        } catch (e: Exception) {
            AddressSuggestionsResponse(
                true,
                success = false
            ).apply {
                this.errorStatus = true
                // An exception without a message leaves an empty string here.
                this.message = e.message ?: ""
            }
        }
    }

    suspend fun updateDeliverySettings(
        cities: ArrayList<String>,
        districts: ArrayList<String>,
        selfDeliverySettings: SelfDeliverySettings,
        service: String
    ): DeliverySettingsResponse {
        // The request body is built outside the try, so failures while building it are not turned
        // into an error response.
        val deliverySettingsReqBody = DeliverySettingsReqBody(
            cities,
            districts,
            selfDeliverySettings,
            service
        )
        return try {
            // The call's return value is not used; success here means only that no exception was
            // thrown.
            apiService.updateDeliverySetting(deliverySettingsReqBody)
            DeliverySettingsResponse(
                false,
                true
            )
        } catch (e: Exception) {
            DeliverySettingsResponse(
                true,
                false
            ).apply {
                this.errorStatus = true
                this.message = e.message ?: ""
            }
        }
    }
}
