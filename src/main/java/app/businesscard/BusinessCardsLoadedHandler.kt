package app.businesscard

import com.seldeno.android.ui.marketing.business_card.BusinessCard

class BusinessCardsLoadedHandler(private val viewModel: BusinessCardViewModel) : (List<BusinessCard>) -> Unit {

    override fun invoke(businessCards: List<BusinessCard>) {
            viewModel.businessCards.addAll(businessCards)
            viewModel.mutableBusinessCards.value = viewModel.businessCards
    }

}
