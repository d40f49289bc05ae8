package app.ui.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.checkbox.MaterialCheckBox

/**
 * The product filter sheet (fragment_filter_product_bottom_sheet, FilterBottomSheetFragment): the
 * store's categories, added as checkboxes under categorySection, and the three status boxes.
 */
class AddVendorsBinding(
    private val rootLayout: ConstraintLayout,
    @JvmField val bottomButtonContiner: View,
    @JvmField val categorySection: LinearLayout,
    @JvmField val categorySectionTitle: TextView,
    @JvmField val closeButton: View,
    @JvmField val digitalProductCheckbox: MaterialCheckBox,
    @JvmField val filterButton: AppCompatTextView,
    @JvmField val filterSheetTitle: TextView,
    @JvmField val lineDigital: View,
    @JvmField val resetFiltersButton: AppCompatTextView,
    @JvmField val statusSection: LinearLayout,
    @JvmField val statusSectionTitle: TextView,
    @JvmField val stockAvailableCheckbox: MaterialCheckBox,
    @JvmField val stockUnavailableCheckbox: MaterialCheckBox,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootLayout
}
