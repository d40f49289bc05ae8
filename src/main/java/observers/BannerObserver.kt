package observers

import account.CarousalDataList
import android.view.View
import androidx.lifecycle.Observer
import app.ui.items.CarouselAdapter
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.seldeno.android.models.CarousalData
import com.seldeno.android.ui.account.AccountsFragment

/**
 * Shows the account tab's help banners. The banners come from an experiment value, which Gson
 * reads as plain maps, so they are read again as CarousalData before they are shown; only the
 * enabled ones stay, and no banner hides the carousel.
 */
class BannerObserver(
    private val gson: Gson,
    private val fragment: AccountsFragment,
    private val carousels: ArrayList<CarousalData>,
) : Observer<ArrayList<CarousalData>?> {
    override fun onChanged(value: ArrayList<CarousalData>?) {
        carousels.clear()
        value?.let { list ->
            // A failed lookup leaves another experiment's value (numbers), which are no banners.
            val banners: ArrayList<CarousalData>? = try {
                gson.fromJson(gson.toJson(list), CarousalDataList().type)
            } catch (e: JsonParseException) {
                null
            }
            banners?.filterTo(carousels) { it.enable }
        }
        val binding = fragment.binding ?: return
        binding.bannerContainer.visibility = if (carousels.isEmpty()) View.GONE else View.VISIBLE
        binding.bannerPager.adapter = CarouselAdapter(fragment.requireContext(), carousels, fragment)
    }
}
