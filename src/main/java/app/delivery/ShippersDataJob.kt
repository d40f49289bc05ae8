/*
 * Downloads the shippers file from s3Repository, parses its body as JSON into a Courier list and
 * publishes it through couriersMutable. A missing body sets an Error state with no message. A
 * failed download sets an Error carrying the failure's message.
 */
package app.delivery

import app.ui.listeners.UiState
import com.google.gson.Gson
import com.seldeno.android.api.models.Courier
import com.seldeno.android.utils.Either
import java.io.InputStreamReader

/**
 * Fetch remote shippers list and publish to UI state.
 */
internal class ShippersDataJob(
    private val viewModel: DeliveryDetailsViewModel
) {
    suspend fun getShippersData() {
        when (val shippersRates = viewModel.s3Repository.getShippersListFile()) {
            is Either.Success -> {
                val shippersResponse = shippersRates.value.body()
                if (shippersResponse != null) {
                    // A parse error is printed and yields an empty list, and the state still
                    // becomes Idle.
                    viewModel.couriersMutable.value = try {
                        // The body is read as a UTF-8 stream, with CourierListTypeToken supplying
                        // the generic list type.
                        val couriers: List<Courier> = Gson().fromJson(
                            InputStreamReader(shippersResponse.byteStream(), "UTF-8"),
                            CourierListTypeToken().type
                        )
                        couriers
                    } catch (e: Exception) {
                        e.printStackTrace()
                        java.util.ArrayList<Courier>()
                    }
                    viewModel.updateStatusMutable.value = UiState.Idle
                } else {
                    viewModel.updateStatusMutable.value = UiState.Error()
                }
            }

            is Either.Failure -> {
                viewModel.updateStatusMutable.value = UiState.Error(shippersRates.error.message)
            }
        }
    }
}
