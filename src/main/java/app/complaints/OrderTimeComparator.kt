package app.complaints

import com.seldeno.android.models.OrdersModel

/**
 * Orders [OrdersModel] values by descending effective time: the creation time of the
 * complaint's "RAISED" status update if there is one, otherwise the order time.
 */
class OrderTimeComparator<T> : Comparator<T> {
    /**
     * The arguments are compared in reverse (o1 before o) to get descending order. Both must be
     * OrdersModel values, or the casts throw.
     */
    override fun compare(o: T, o1: T): Int {
        val model1 = o1 as OrdersModel
        val raised1 = model1.complain?.complainStatusUpdates?.find { it.status == "RAISED" }
        val creation1 = if (raised1 != null) raised1.createdAt else model1.order_time
        val model2 = o as OrdersModel
        val raised2 = model2.complain?.complainStatusUpdates?.find { it.status == "RAISED" }
        val otherTime = if (raised2 != null) raised2.createdAt else model2.order_time
        // compareValues ranks null below any time, so entries with no time sort last.
        return compareValues(creation1, otherTime)
    }
}
