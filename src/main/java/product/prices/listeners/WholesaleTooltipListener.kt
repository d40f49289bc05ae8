package product.prices.listeners

import android.view.View
import com.seldeno.android.ui.product.prices.ProductPricesActivity
import com.tokoko.and.R
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip

/**
 * Given the built wholesale tooltip (the prices screen's switch, CheckedChangeHandler case 8), its
 * "next" button marks it seen and shows the rows' tooltip (TooltipClickListener, second mode).
 */
class WholesaleTooltipListener(private val activity: ProductPricesActivity) : (SimpleTooltip) -> Unit {
    override fun invoke(tooltip: SimpleTooltip) {
        tooltip.findViewById<View>(R.id.tooltip_next)?.setOnClickListener(TooltipClickListener(activity, tooltip, 1))
    }
}

/** The tooltips' second callback, which has nothing to do. */
object WholesaleTooltipDefaultListener : (SimpleTooltip) -> Unit {
    override fun invoke(tooltip: SimpleTooltip) {}
}
