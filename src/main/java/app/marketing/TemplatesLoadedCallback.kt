/*
 * Receives the downloaded poster templates, inserts the default template at index 0 and publishes
 * the list through templatesData.
 */
package app.marketing

import app.countries.CountryUtils
import com.seldeno.android.models.MarketingStoryTemplate

class TemplatesLoadedCallback(
    private val viewModel: MarketingViewModel
) : (Any) -> Unit {

    override fun invoke(templateList: Any) {
        // An argument that is not a list throws ClassCastException.
        val list = templateList as MutableList<MarketingStoryTemplate>
        // put the default template first
        list.add(0, CountryUtils.defaultStoryTemplate())
        viewModel.templatesData.setValue(list)
    }
}
