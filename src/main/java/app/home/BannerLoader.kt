/*
 * Fetches home banners for the saved store, or returns at once when no store is saved, and
 * publishes only the enabled cards to the carousel when banners are enabled and the card count
 * meets the minimum. Otherwise the carousel keeps its previous value.
 */
package app.home

import com.seldeno.android.models.ResponseType

class BannerLoader(private val viewModel: HomeViewModel) {
    suspend fun load() {
        val response = viewModel.homeBannersUseCase.value.getHomeBanners(viewModel.getStoreRepository().getStoreModel()?.storeId ?: return)
        if (response.responseType == ResponseType.SUCCESS.name) {
            val isEnable = response.data?.bannersMetadata?.enable ?: false

            // Without a configured minimum, any number of cards is enough
            val minimumCards = response.data?.bannersMetadata?.minimumCardsRequired
            // The count includes disabled cards. For example, a minimum of 3 with three cards, one
            // of them disabled, still passes and publishes two cards.
            val hasRequiredCards = minimumCards == null || (response.data?.bannersData?.size ?: 0) >= minimumCards

            if (isEnable && hasRequiredCards) {
                viewModel.mutableCarousels.value =
                    response.data?.bannersData?.filterTo(ArrayList()) { it.enable }
            }
        }
    }
}
