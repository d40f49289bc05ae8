/*
 * Shows a product filter bottom sheet whose checkboxes are seeded from, and whose buttons act on,
 * a ProductViewModel held by the activity. onCreateView inflates the layout into
 * AddVendorsBinding. onViewCreated gets both view models from the activity, starts category
 * loading, observes categories and filter state, and wires the buttons. binding exists only
 * between onCreateView and onDestroyView, so each binding!! use must fall in that window.
 */
package app.product

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.callback.CallbackDispatcher
import app.categories.edit.CategoriesViewModel
import app.categories.edit.GetCategoriesContinuation
import app.delivery.BottomSheetShowListener
import app.dispatch.CallbackDispatcher as CategoryListObserver
import app.orders.OrderItemsList
import androidx.viewbinding.ViewBindings
import app.ui.binding.AddVendorsBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tokoko.and.R
import kotlinx.coroutines.launch

class FilterBottomSheetFragment : BottomSheetDialogFragment() {

    @JvmField
    var selectedValues = mutableListOf<String>()
    @JvmField
    var binding: AddVendorsBinding? = null
    @JvmField
    var checkBoxes = mutableListOf<CheckBox>()

    private lateinit var categoryViewModel: CategoriesViewModel

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(BottomSheetShowListener(4, this))
        return dialog
    }

    /**
     * Truncates density times value, e.g. density 2.75 and 10 dp give 27 px; it reads the system
     * display metrics rather than this fragment's context.
     */
    fun dpToPx(value: Int): Int = (Resources.getSystem().displayMetrics.density * value).toInt()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val contentView = inflater.inflate(R.layout.fragment_filter_product_bottom_sheet, container, false)

        // Finds a required child view or fails with the missing view's resource name
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requireChild(id: Int): T =
            (ViewBindings.findChildViewById(contentView, id) as T?)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + contentView.resources.getResourceName(id)
                )

        // Arguments must follow the order of AddVendorsBinding's constructor, and the layout's
        // root must be a ConstraintLayout or the cast throws.
        binding = AddVendorsBinding(
            contentView as ConstraintLayout,
            requireChild(R.id.bottomButtonContiner),
            requireChild(R.id.categorySection),
            requireChild(R.id.categorySectionTitle),
            requireChild(R.id.closeButton),
            requireChild(R.id.digital_product_checkbox),
            requireChild(R.id.filterButton),
            requireChild(R.id.filterSheetTitle),
            requireChild(R.id.lineDigital),
            requireChild(R.id.resetFiltersButton),
            requireChild(R.id.statusSection),
            requireChild(R.id.statusSectionTitle),
            requireChild(R.id.stockAvailableCheckbox),
            requireChild(R.id.stockUnavailableCheckbox)
        )

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views once they are destroyed, since the fragment can outlive its view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        categoryViewModel = ViewModelProvider(requireActivity()).get(CategoriesViewModel::class.java)

        // Because the activity is the owner, an existing ProductViewModel in its store is returned
        // as is; the factory with a null category is used only when none exists yet.
        val productViewModel = ViewModelProvider(
            requireActivity(),
            CategoryViewModelFactory(null)
        ).get(ProductViewModel::class.java)

        // The load runs in the activity-scoped view model's scope, so dismissing the sheet does
        // not cancel it.
        categoryViewModel.viewModelScope.launch { GetCategoriesContinuation(categoryViewModel).invokeSuspend() }
        //observeViewModel
        categoryViewModel.categoryList.observe(viewLifecycleOwner, CategoryListObserver(this, productViewModel))

        // Close and reset share FilterSheetClickListener and are told apart only by the int
        // passed.
        binding!!.closeButton.setOnClickListener(FilterSheetClickListener(this@FilterBottomSheetFragment, 0))
        binding!!.filterButton.setOnClickListener(OrderItemsList(this, productViewModel))
        // Checkboxes mirror the current filter flags; stockUnavailableCheckbox is seeded from
        // isFilterWholesale.
        binding!!.digitalProductCheckbox.isChecked = productViewModel.isFilterCatalogue
        binding!!.stockAvailableCheckbox.isChecked = productViewModel.isFilterAvailable
        binding!!.stockUnavailableCheckbox.isChecked = productViewModel.isFilterWholesale
        // Reset Button Click Listener
        binding!!.resetFiltersButton.setOnClickListener(FilterSheetClickListener(this@FilterBottomSheetFragment, 1))
        // This observer is bound to the fragment's own lifecycle, not to viewLifecycleOwner like
        // the category list observer.
        productViewModel.filterState.observe(this@FilterBottomSheetFragment, CallbackDispatcher(this@FilterBottomSheetFragment))

    }
}
