/*
 * Orders wholesale prices by ascending minQuantity, with nulls first, and casts each argument to
 * WholesalePrice, so any other element type throws ClassCastException.
 */
package product.prices.listeners

import com.seldeno.android.models.WholesalePrice
import java.util.Comparator

class WholesalePriceComparator<T> : Comparator<T> {

    override fun compare(first: T, second: T): Int {
        val firstQuantity: Int? = (first as WholesalePrice).minQuantity
        val secondQuantity: Int? = (second as WholesalePrice).minQuantity
        return compareValues(firstQuantity, secondQuantity)
    }

}
