package app.invoice.adapters

import com.seldeno.android.models.WholesalePrice
import app.countries.PriceComparison

/**
 * Orders tiers by minQuantity, the order WholesalePriceAdapter's search relies on.
 */
class WholesalePriceComparator<T> : Comparator<WholesalePrice> {
    override fun compare(
        firstItem: WholesalePrice,
        secondItem: WholesalePrice
    ): Int {
        return PriceComparison.compareValues(
            firstItem.minQuantity,
            secondItem.minQuantity
        )
    }
}
