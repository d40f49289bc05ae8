/*
 * Orders wholesale tiers by ascending minQuantity, with compareValues placing a null minimum
 * before every number.
 */
package app.invoice.adapters

import com.seldeno.android.models.WholesalePrice

class WholesalePriceComparator : Comparator<WholesalePrice> {
    override fun compare(
        firstItem: WholesalePrice,
        secondItem: WholesalePrice
    ): Int {
        return compareValues(
            firstItem.minQuantity,
            secondItem.minQuantity
        )
    }
}
