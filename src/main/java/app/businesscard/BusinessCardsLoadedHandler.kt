package app.businesscard

import com.seldeno.android.ui.marketing.business_card.BusinessCard

/** The cards downloaded by DownloadSuccessHandler (kind 0, a list of BusinessCard) follow the bundled ones. */
class BusinessCardsLoadedHandler(private val viewModel: BusinessCardViewModel) : (List<Any>) -> Unit {

    override fun invoke(businessCards: List<Any>) {
            viewModel.businessCards.addAll(businessCards.filterIsInstance<BusinessCard>())
            viewModel.mutableBusinessCards.value = viewModel.businessCards
    }

}
