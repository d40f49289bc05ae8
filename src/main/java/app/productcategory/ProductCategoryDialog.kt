/*
 * Bottom-sheet dialog that lists product categories and reports the chosen one. It opens fully
 * expanded, builds its binding by hand, and reads the store id, category type and preselected name
 * from a bundle. It fills the adapter when showCategories is called. Choosing a row invokes
 * onCategorySelected and dismisses the sheet, and the save action opens an edit screen through a
 * result launcher.
 */
package app.productcategory

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker2
import app.ui.binding.StateLayoutBinding
import bottomsheet.BaseBottomSheetDialogFragment
import bottomsheet.DividerItemDecoration
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tokoko.and.R
import com.seldeno.android.ui.categories.CategoryEditActivity
import com.seldeno.android.utils.gone
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import androidx.viewbinding.ViewBindings

internal class ProductCategoryDialog: BaseBottomSheetDialogFragment(), ProductCategoryView {
    /**
     * Called with the chosen model just before the dialog dismisses; while it is null, choosing a
     * row only closes the sheet.
     */
    var onCategorySelected: ((ProductCategoryModel) -> Unit)? = null
    /**
     * Name of the category to preselect, matched by exact string equality in showCategories.
     */
    @JvmField var categoryName: String? = null

    /**
     * Resolved lazily through Koin on first use, with this dialog passed as the injection
     * parameter.
     */
    private val categoryService : CategoryAnalytics by inject { parametersOf(this) }

    override fun onSheetLayoutCreated(bottomSheetView: FrameLayout) {
        /* NO-OP */
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val bdialog = dialog as BottomSheetDialog
        // When the sheet is dragged down, it goes straight from expanded to hidden without resting
        // at the collapsed height.
        bdialog.behavior.skipCollapsed = true
        bdialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    /**
     * Defaults used only until arguments are read. readArguments2 keeps the current value for a
     * missing key.
     */
    @JvmField var storeId = ""
    /**
     * Passed to trackScreen, and it stays "product" unless a bundle carries another type.
     */
    private var categoryType: String = "product"

    override fun showCategories(dataModel: List<ProductCategoryModel>, sortByName: Boolean) {
        var list = dataModel
        // compareValues orders null before non-null, so categories with a null name sort first.
        if (sortByName){
            list = list.sortedWith(CategoryNameComparator())
        }

        // The preselection moves only when the name is found; with no match the earlier
        // selectedPosition, initially -1, stays.
        val index = list.indexOfFirst { model -> model.category.categoryName == categoryName }
        if (index != -1){
            adapter.selectedPosition = index
        }

        adapter.items = list
        // A full refresh is used because both the list and the checked position may have changed.
        adapter.notifyDataSetChanged()

        // A non-empty list scrolls to its last row, and an empty list skips the call.
        if (list.isNotEmpty()) {
            (binding!!.contentView as RecyclerView).scrollToPosition(list.size - 1)
        }
    }

    override fun hideBottomBar() {
        (binding!!.leadingView as ConstraintLayout).gone()
        // Rows already on screen keep their icons until they are bound again.
        adapter.showIcons = false
    }

    /**
     * Save opens the edit screen for the category id, or for an empty string when the id is null;
     * choosing forwards the model and closes the sheet.
     */
    private val adapter = ProductCategoryAdapter(object: CategoryActionListener{
        override fun onSaveClicked(item: ProductCategoryModel) {
            AnalyticsTracker2.instance.logSimpleEvent("edit_product_category_tap_save")
            // When detached from an activity nothing is launched, though the analytics event has
            // already been logged.
            if (activity == null) return
            categoryEditLauncher.launch (item.category.categoryId ?: "")
        }

        override fun onCategoryChosen(item: ProductCategoryModel) {
            onCategorySelected?.invoke(item)
            dismiss()
        }
    })

    @JvmField
    val categoryEditLauncher = registerForActivityResult(CategoryEditContract()){ }

    override fun setupViews() {
        /* NO-OP */
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        /* NO-OP */
    }

    override fun setupListeners() {
        // Reports the screen under the category type and records the store's categories as loaded
        // successfully for the current storeId.
        getAnalytics().trackScreen(categoryType)
        getAnalytics().trackStoreCategories(storeId, true)
    }

    override fun onViewInitialized(view: View, savedInstanceState: Bundle?) {
        // Arguments are read before the list is set up. readArguments2 removes the keys, so
        // reading the same bundle again keeps the values read first.
        readArguments2(savedInstanceState)

        (binding!!.contentView as RecyclerView).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // The qualified this is needed because inside apply the bare name adapter refers to
            // the RecyclerView's own property.
            adapter = this@ProductCategoryDialog.adapter
            addItemDecoration(DividerItemDecoration(context, 52))
            itemAnimator = DefaultItemAnimator()
        }

        (binding!!.endView as ImageView).setOnClickListener(SaveCategoryClickListener(this, 0))
        (binding!!.trailingView as TextView).setOnClickListener(SaveCategoryClickListener(this, 1))
    }

    override fun showLoading(loading: Boolean) {
        // Launched on the lifecycle scope, so the view change is dropped once the fragment's
        // lifecycle is destroyed.
        lifecycleScope.launch {
            if (loading){
                (binding!!.centerView as ShimmerFrameLayout?)?.visibility = View.GONE
                (binding!!.centerView as ShimmerFrameLayout?)?.stopShimmer()
            } else {
                (binding!!.centerView as ShimmerFrameLayout?)?.visibility = View.VISIBLE
                (binding!!.centerView as ShimmerFrameLayout?)?.startShimmer()
            }
        }
    }

    /**
     * Shares readArguments2 with onViewInitialized, and whichever call runs first removes the keys
     * from the bundle.
     */
    override fun readArguments(savedInstanceState: Bundle?) {
        readArguments2(savedInstanceState)
    }

    /**
     * The store id, category name and category type are saved and restored from saved state.
     */
    override fun saveState(outState: Bundle) {
        // The keys match those readArguments2 reads, so a restored bundle brings back these three
        // values.
        outState?.putString("EXTRA_STORE_ID", storeId)
        outState?.putString("EXTRA_CATEGORY_TYPE", categoryType)
        outState?.putString("EXTRA_CATEGORY_NAME", categoryName)
    }

    override fun onStateChanged(
        bottomSheetBehavior: BottomSheetBehavior<FrameLayout>,
        newState: Int,
        slideOffset: Float
    ) {
        /*NO-OP*/
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.product_category_view_dialog, container, false)

        // Every child view is required; a missing one is reported by its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val guideline = ViewBindings.findChildViewById(view, R.id.guideline) as Guideline?
            ?: missingView(R.id.guideline)
        val guidelineCategory = ViewBindings.findChildViewById(view, R.id.guidelineCategory) as Guideline?
            ?: missingView(R.id.guidelineCategory)
        val ivCloseDialog = ViewBindings.findChildViewById(view, R.id.ivCloseDialog) as ImageView?
            ?: missingView(R.id.ivCloseDialog)
        val rvProductCategoryList = ViewBindings.findChildViewById(view, R.id.rvProductCategoryList) as RecyclerView?
            ?: missingView(R.id.rvProductCategoryList)
        val shimmerViewContainer = ViewBindings.findChildViewById(view, R.id.shimmer_view_container) as ShimmerFrameLayout?
            ?: missingView(R.id.shimmer_view_container)
        val tvAddCategory = ViewBindings.findChildViewById(view, R.id.tvAddCategory) as TextView?
            ?: missingView(R.id.tvAddCategory)
        val tvDialogTitle = ViewBindings.findChildViewById(view, R.id.tvDialogTitle) as AppCompatTextView?
            ?: missingView(R.id.tvDialogTitle)
        val viewBottom = ViewBindings.findChildViewById(view, R.id.viewBottom) as ConstraintLayout?
            ?: missingView(R.id.viewBottom)

        // Argument order must match the binding constructor, and the root cast throws if the
        // layout's root is not a ConstraintLayout.
        binding = StateLayoutBinding(
            view as ConstraintLayout,
            guideline,
            guidelineCategory,
            ivCloseDialog,
            rvProductCategoryList,
            shimmerViewContainer,
            tvAddCategory,
            tvDialogTitle,
            viewBottom
        )

        return binding!!.getRoot()
    }

    fun getAnalytics() = categoryService

    override fun onDetach() {
        super.onDetach()
        // If analytics were never used before, this call is the one that triggers the injection.
        getAnalytics().stopTracking()
    }

    /**
     * Set in onCreateView; later accesses use !!, so the methods that use it must run only after
     * the view exists.
     */
    private var binding: StateLayoutBinding? = null


    /**
     * A null bundle changes nothing. A bundle holding only EXTRA_STORE_ID "s1" sets storeId to
     * "s1" and leaves the bundle without that key.
     */
    private fun readArguments2(bundle: Bundle?) {
        bundle?.let {
            // A missing key keeps the current value.
            storeId = it.getString("EXTRA_STORE_ID") ?: storeId
            categoryType = it.getString("EXTRA_CATEGORY_TYPE") ?: categoryType
            categoryName = it.getString("EXTRA_CATEGORY_NAME") ?: categoryName

            bundle.remove("EXTRA_STORE_ID")
            bundle.remove("EXTRA_CATEGORY_NAME")
            bundle.remove("EXTRA_CATEGORY_TYPE")
        }
    }

    companion object {
        val TAG = ProductCategoryDialog::class.java.simpleName
    }

    /**
     * Holds the settings for one dialog, and CategorySelectCallback reads its onSelected when a
     * category is picked.
     */
    class ProductCategoryDialogBuilder(
    ) {
        var fragmentManager: FragmentManager? = null
        var storeId: String = ""
        var onSelected: ((ProductCategoryModel) -> Unit)? = null
        var categoryName: String? = null
        var categoryType: String = "product"
    }

    /**
     * Maps a category id to the edit screen's intent, and maps that screen's result back to a
     * category name.
     */
    class CategoryEditContract: ActivityResultContract<String, String>(){
        override fun createIntent(context: Context, input: String?): Intent
            = CategoryEditActivity.newIntent(context, input)

        override fun parseResult(resultCode: Int, intent: Intent?): String {
            return if (resultCode == Activity.RESULT_OK){
                intent?.getStringExtra("EXTRA_CATEGORY_NAME").toString()
            } else ""
        }
    }

    /**
     * Compares names only, so same-named categories compare equal and keep their order under the
     * stable sortedWith.
     */
    private class CategoryNameComparator: Comparator<ProductCategoryModel> {
        override fun compare(o1: ProductCategoryModel?, o2: ProductCategoryModel?): Int {
            return compareValues(o1?.category?.categoryName, o2?.category?.categoryName)
        }

    }
}
