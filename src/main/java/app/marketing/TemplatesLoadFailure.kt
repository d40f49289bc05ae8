/*
 * Handles a failed poster-template download by loading market_poster.json from the app assets,
 * putting the default story template first and publishing the list through templatesData.
 */
package app.marketing

import app.countries.CountryUtils
import app.seller.MarketingTemplates

class TemplatesLoadFailure(
    private val viewModel: MarketingViewModel
) : (Any) -> Unit {

    override fun invoke(exception: Any) {
        val templates: MarketingTemplates
        val jsonString = "market_poster.json"
        // The !! throws if the asset yields no result.
        templates = viewModel.gsonHandler.fromAsset(MarketingTemplates::class.java, jsonString)!!
        // put the default template first
        templates.list.add(0, CountryUtils.defaultStoryTemplate())
        viewModel.templatesData.setValue(templates.list)
    }
}
