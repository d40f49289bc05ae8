package binding

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding

/**
 * The views of on_boarding_share_product_fragment (the new product's share card), under the names
 * that OnBoardingShareProductFragment reads them by: the card (viewDimBackground, captured for the
 * share), its store name, address and link, the product's photo, name and prices, and the share and
 * close buttons.
 */
class OnBoardingShareProductBinding(
    private val rootView: ConstraintLayout,
    @JvmField val guidelineBottom: Guideline,
    @JvmField val guidelineEnd: Guideline,
    @JvmField val guidelineStart: Guideline,
    @JvmField val guidelineTop: Guideline,
    @JvmField val ivClose: AppCompatImageView,
    @JvmField val stockBgImage: AppCompatImageView,
    @JvmField val ivProductImage: ConstraintLayout,
    @JvmField val stockCountText: AppCompatTextView,
    @JvmField val priceText: AppCompatTextView,
    @JvmField val tvLabelDiscPercent: AppCompatTextView,
    @JvmField val productPriceText: AppCompatTextView,
    @JvmField val stockPriceText: AppCompatTextView,
    @JvmField val stockIconView: AppCompatTextView,
    @JvmField val availabilityStatusText: AppCompatTextView,
    @JvmField val productNameText: AppCompatTextView,
    @JvmField val optionsButton: AppCompatTextView,
    @JvmField val inventoryEnabledLayout: LinearLayout,
    @JvmField val viewDimBackground: ConstraintLayout,
    @JvmField val viewLineVertical: ConstraintLayout,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
