package app.product

import androidx.appcompat.widget.AppCompatTextView
import app.orders.OrderItemsList
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip
import com.tokoko.and.R

/**
 * Given the shown tooltip, binds its Next button to an OrderItemsList (case 5) that holds the adapter
 * and the tooltip.
 */
class InventoryTooltipCallback(private val adapter: ProductsAdapter) :
    (SimpleTooltip) -> Unit {

    override fun invoke(toolTip: SimpleTooltip) {
        val nextBtn = toolTip.findViewById<AppCompatTextView>(R.id.btnInventoryTipNext)

        nextBtn.setOnClickListener(
            OrderItemsList(adapter, toolTip)
        )
    }
}
