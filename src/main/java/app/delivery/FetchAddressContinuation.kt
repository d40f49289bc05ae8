package app.delivery

import app.ui.listeners.UiState
import com.seldeno.android.api.models.AddressSuggestionsResponse

    /**
     * Fetch the address suggestions that match the street query.
     *
     * @param streetSearch address query for street input
     */
    suspend fun fetchAddressForSearch(vm: DeliveryFormViewModel, streetSearch: String) {
        // Fetching the suggestions
        val response: AddressSuggestionsResponse = vm.addressProvider
            .getAddressSuggestions(streetSearch)

        // Handling the response
        if (response.success) {
            // Posting the result and message
            vm.suggestions.postValue(response.suggestions)
            // Idle marks a successful lookup. Failures post an Error with the server message.
            vm.searchState.postValue(UiState.Idle)
            // The modified flag is cleared whether the lookup succeeds or fails.
            vm.modified = false
        } else {
            // Posting the error result and message
            vm.suggestions.postValue(response.suggestions)
            vm.searchState.postValue(UiState.Error(response.message))
            vm.modified = false
        }
    }
