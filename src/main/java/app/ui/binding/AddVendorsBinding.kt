/*
 * Holds either the product filter sheet or the vendors list behind one type, chosen by which
 * secondary constructor a caller uses. Both delegate to the private primary constructor, which
 * only stores the root for getRoot, and then copy their arguments into the lateinit properties of
 * their own group. The two constructors differ in arity, fourteen parameters against eleven, which
 * is what lets overload resolution pick the layout. Because the properties are public var, the
 * other group can still be assigned afterwards, but nothing here does so.
 */
package app.ui.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.checkbox.MaterialCheckBox

/**
 * One binding for two layouts; each constructor binds one of them and sets only its own views
 * (reading another layout's view throws).
 */
class AddVendorsBinding private constructor(private val rootLayout: ConstraintLayout) : ViewBinding {
    // The product filter sheet (fragment_filter_product_bottom_sheet, FilterBottomSheetFragment): the
    // store's categories, added as checkboxes under categorySection, and the three status boxes.
    lateinit var bottomButtonContiner: View
    lateinit var categorySection: LinearLayout
    lateinit var categorySectionTitle: TextView
    lateinit var closeButton: View
    lateinit var digitalProductCheckbox: MaterialCheckBox
    lateinit var filterButton: AppCompatTextView
    lateinit var filterSheetTitle: TextView
    lateinit var lineDigital: View
    lateinit var resetFiltersButton: AppCompatTextView
    lateinit var statusSection: LinearLayout
    lateinit var statusSectionTitle: TextView
    lateinit var stockAvailableCheckbox: MaterialCheckBox
    lateinit var stockUnavailableCheckbox: MaterialCheckBox

    /**
     * Arguments are positional and several share a type: three TextViews, three Views, two
     * LinearLayouts, two AppCompatTextViews and three MaterialCheckBoxes. A swapped pair still
     * compiles, so Kotlin callers can pass them by name.
     */
    constructor(
        rootLayout: ConstraintLayout,
        bottomButtonContiner: View,
        categorySection: LinearLayout,
        categorySectionTitle: TextView,
        closeButton: View,
        digitalProductCheckbox: MaterialCheckBox,
        filterButton: AppCompatTextView,
        filterSheetTitle: TextView,
        lineDigital: View,
        resetFiltersButton: AppCompatTextView,
        statusSection: LinearLayout,
        statusSectionTitle: TextView,
        stockAvailableCheckbox: MaterialCheckBox,
        stockUnavailableCheckbox: MaterialCheckBox,
    ) : this(rootLayout) {
        // This body runs after this(rootLayout) has stored the root and sets all thirteen sheet
        // properties, so every filter-sheet property is readable once the constructor returns.
        this.bottomButtonContiner = bottomButtonContiner
        this.categorySection = categorySection
        this.categorySectionTitle = categorySectionTitle
        this.closeButton = closeButton
        this.digitalProductCheckbox = digitalProductCheckbox
        this.filterButton = filterButton
        this.filterSheetTitle = filterSheetTitle
        this.lineDigital = lineDigital
        this.resetFiltersButton = resetFiltersButton
        this.statusSection = statusSection
        this.statusSectionTitle = statusSectionTitle
        this.stockAvailableCheckbox = stockAvailableCheckbox
        this.stockUnavailableCheckbox = stockUnavailableCheckbox
    }

    // The vendors' list (activity_add_vendors, AddVendorsActivity)
    lateinit var toolbar: MaterialToolbar
    lateinit var clEmptyView: ConstraintLayout
    lateinit var btnAddVendor: AppCompatButton
    lateinit var rvCustomerList: RecyclerView
    lateinit var progressBar: ProgressBar
    lateinit var tvSaveVendors: AppCompatButton
    lateinit var llError: LinearLayout
    lateinit var tvErrorMessage: AppCompatTextView
    lateinit var llSave: LinearLayout
    lateinit var tvSaveMessage: AppCompatTextView

    /**
     * Same pattern for the vendors list with ten views; the two AppCompatButtons, two
     * LinearLayouts and two AppCompatTextViews form same-typed pairs, so their order matters as
     * much as above.
     */
    constructor(
        rootLayout: ConstraintLayout,
        toolbar: MaterialToolbar,
        clEmptyView: ConstraintLayout,
        btnAddVendor: AppCompatButton,
        rvCustomerList: RecyclerView,
        progressBar: ProgressBar,
        tvSaveVendors: AppCompatButton,
        llError: LinearLayout,
        tvErrorMessage: AppCompatTextView,
        llSave: LinearLayout,
        tvSaveMessage: AppCompatTextView,
    ) : this(rootLayout) {
        this.toolbar = toolbar
        this.clEmptyView = clEmptyView
        this.btnAddVendor = btnAddVendor
        this.rvCustomerList = rvCustomerList
        this.progressBar = progressBar
        this.tvSaveVendors = tvSaveVendors
        this.llError = llError
        this.tvErrorMessage = tvErrorMessage
        this.llSave = llSave
        this.tvSaveMessage = tvSaveMessage
    }

    /**
     * rootLayout is set on both construction paths, so getRoot answers whichever layout was bound.
     */
    override fun getRoot(): ConstraintLayout = rootLayout
}
