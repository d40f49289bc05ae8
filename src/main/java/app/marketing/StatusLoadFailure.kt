/*
 * Handles a failed status-template download by loading market_status.json from the app assets,
 * putting the default story template first and publishing the list through templateList.
 */
package app.marketing

import app.countries.CountryUtils
import app.seller.MarketingTemplates

class StatusLoadFailure(
    private val viewModel: MarketingStoryViewModel
) : (Any) -> Unit {

    override fun invoke(exception: Any) {
        val templates: MarketingTemplates
        val jsonString = "market_status.json"
        // The !! throws if the asset yields no result.
        templates = viewModel.gsonHandler.fromAsset(MarketingTemplates::class.java, jsonString)!!
        // put the default template first
        templates.list.add(0, CountryUtils.defaultStoryTemplate())
        viewModel.templateList.setValue(templates.list)
    }
}
