/*
 * Holds the order filter sheet's views as properties supplied by the caller; the date range comes
 * as a nested ContentBinding, startEndDateFilters, whose date properties are set only if it was
 * built with ContentBinding's date-range constructor.
 */
package app.ui.binding

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The order filter sheet (fragment_order_filters), bound by OrderFilterFragment. */
class FilterBinding(
    val root: ConstraintLayout,
    val applyFilterTv: TextView,
    val applyFilterContainer: View,
    val closeButton: View,
    val dateFilterTitle: TextView,
    val deliveryFiltersContainer: RadioGroup,
    val deliveryTitle: TextView,
    val filterCancelled: RadioButton,
    val filterDelivery: RadioButton,
    val filterDeliveryAll: RadioButton,
    val filterFinished: RadioButton,
    val filterNewOrders: RadioButton,
    val filterPickup: RadioButton,
    val filterSent: RadioButton,
    val filterStatusAll: RadioButton,
    val filterTitle: TextView,
    val statusTitle: TextView,
    val resetFilters: TextView,
    val startEndDateFilters: ContentBinding,
    val statusFiltersContainer: RadioGroup,
    val switchOrderTransactionType: SwitchCompat,
    val viewEnd: View,
) : ViewBinding {
    /**
     * Returns root typed as View, so code that needs it as a ConstraintLayout reads the root
     * property instead.
     */
    override fun getRoot(): View = root
}
