/*
 * Shows the store's product categories in a reorderable list and sends each row action to its own
 * screen, dialog or view-model call. onCreateView binds the layout by hand, onViewCreated wires
 * the adapter, the drag helper and the LiveData observers, and onResume starts the shimmer and
 * reloads the categories. The fragment, its adapter and the activity-scoped CategoriesViewModel
 * all read the one `categories` list. Row callbacks come from CategoryAdapter through
 * CategoryActionListener, and deletions and reorders go back to the view model.
 */
package app.categories.edit

import app.analytics.AnalyticsTracker2
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.ItemLayoutBinding
import com.tokoko.and.R
import com.seldeno.android.api.models.CategoryResponseItem
import com.seldeno.android.models.Category
import com.seldeno.android.ui.categories.CategoryDetailActivity
import com.seldeno.android.ui.categories.CategoryEditActivity
import com.seldeno.android.utils.showConfirmDialog
import com.seldeno.android.utils.startShimmer
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBindings
import org.koin.android.ext.android.inject
import app.product.CategoryViewModelFactory
import app.product.ProductViewModel
import app.callbacks.StoreSession
import app.share.StoreShareSheet
import app.click.ClickHandler

/**
 * Receives every row action from CategoryAdapter, since it passes itself as the adapter's listener
 * in onViewCreated.
 */
class CategoriesFragment : Fragment(), CategoryAdapter.CategoryActionListener {

    /**
     * The adapter is given this same list object, not a copy, so in-place changes to it are what
     * the adapter reads; it starts empty.
     */
    @JvmField var categories: MutableList<CategoryResponseItem> = mutableListOf()
    lateinit var categoriesAdapter: CategoryAdapter
    lateinit var categoryViewModel: CategoriesViewModel
    lateinit var createStoreViewModel: ProductViewModel
    private lateinit var touchHelper: ItemTouchHelper
    @JvmField var dragEnabled = false

    @JvmField val storeViewModel: Lazy<StoreSession> = inject()

    /**
     * Created as a field initializer, so it is registered while the fragment is constructed,
     * before it starts, as the Activity Result API requires.
     */
    @JvmField val editLauncher = registerForActivityResult(CategoryEditResultContract(), CategoryObserver(this, 2))

    /**
     * Valid only between onCreateView and onDestroyView; anywhere else the `!!` throws
     * NullPointerException, which is why most other code goes through `_binding?` instead.
     */
    private val binding get() = _binding!!
    @JvmField var _binding: ItemLayoutBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_categories, container, false)

        // Binds the layout by hand; the id of the first missing view is reported
        var missingId = R.id.categories_rv
        // Each missing view exits this block through return@run with missingId already set to that
        // view's id, so the throw below names the first view that was not found.
        run {
            val categoriesRv = ViewBindings.findChildViewById(view, R.id.categories_rv) as RecyclerView? ?: return@run
            missingId = R.id.loading
            val loading = ViewBindings.findChildViewById(view, R.id.loading) as ProgressBar? ?: return@run
            // The root must be a ConstraintLayout, or this cast throws ClassCastException instead
            // of the NullPointerException below.
            val rootLayout = view as ConstraintLayout
            missingId = R.id.new_category_button
            val newCategoryButton = ViewBindings.findChildViewById(view, R.id.new_category_button) as AppCompatTextView? ?: return@run
            missingId = R.id.shine
            val shine = ViewBindings.findChildViewById<View>(view, R.id.shine) ?: return@run

            _binding = ItemLayoutBinding(rootLayout, categoriesRv, loading, rootLayout, newCategoryButton, shine)
            return binding.root
        }
        // Reached only when a lookup above failed, because a complete binding returns from the
        // function inside the run block.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so that the fragment does not keep a destroyed view hierarchy
        // alive.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        (_binding?.fifthView as View?)?.startShimmer()
        // Runs on every resume, so the list reloads when the user returns from the edit, detail or
        // create-store activities that this fragment starts.
        categoryViewModel.viewModelScope.launch { categoryViewModel.getCategories() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the host activity, so the instance outlives this fragment's view and is shared
        // with anything else in the same activity that asks for it.
        categoryViewModel = ViewModelProvider(requireActivity()).get(CategoriesViewModel::class.java)


        createStoreViewModel = ViewModelProvider(requireActivity(), CategoryViewModelFactory(null)).get(ProductViewModel::class.java)

        (_binding?.firstView as RecyclerView?)?.apply {
            categoriesAdapter = CategoryAdapter(
                    context,
                    categories,
                    this@CategoriesFragment,
                    false
            )
            adapter = categoriesAdapter
            layoutManager = LinearLayoutManager(requireContext())

            // touchHelper is assigned only when the RecyclerView binding exists, and onStartDrag
            // depends on it being set.
            touchHelper = ItemTouchHelper(CategoryItemTouchCallback(categoriesAdapter))
            touchHelper.attachToRecyclerView(this)
        }

        // Tied to viewLifecycleOwner, so these observers detach in step with onDestroyView, when
        // the views they would update are gone.
        categoryViewModel.categoryList.observe(viewLifecycleOwner, CategoryObserver(this, 0))
        categoryViewModel.uiState.observe(viewLifecycleOwner, CategoryObserver(this, 1))

        (_binding?.fourthView as View?)?.setOnClickListener(ClickHandler(this))
    }

    override fun onCategoryEdit(category: Category) {
        activity?.let {
            AnalyticsTracker2.instance.logSimpleEvent("product_category_tap_edit")
            it.startActivity(CategoryEditActivity.newIntent(it, categoryId = category.categoryId))
        }
    }

    override fun onCategoriesChanged(categories: List<CategoryResponseItem>) {
        // Passes the reordered list to the view model so the new positions can be saved.
        categoryViewModel.updateIndexes(categories)
    }

    override fun onCategoryDelete(category: Category) {
        showConfirmDialog(
                requireActivity(),
                title = getString(R.string.category_delete_confirm_title, category.categoryName),
                message = getString(R.string.category_delete_confirm_message, category.categoryName),
                positiveText = getString(R.string.delete_confirmation_button),
                negativeText = getString(R.string.cancel),
                onPositive = { dialog ->
                    AnalyticsTracker2.instance.logSimpleEvent("product_category_delete_category")
                    val success = {
                        val categoryName = category.categoryName
                        if (isAdded) {
                            // The isAdded check stops getString and the Toast from running after
                            // the fragment has detached, because getString needs an attached
                            // context; a null category name is formatted as an empty string.
                            Toast.makeText(context, getString(R.string.category_delete_success_message, categoryName
                                    ?: ""), Toast.LENGTH_SHORT).show()
                            categoryViewModel.updateIndexes(categories)
                        }
                    }

                    categoryViewModel.viewModelScope.launch {
                        // The dialog is dismissed straight after this launch, so the deletion and
                        // its success callback run after the dialog has closed.
                        categoryViewModel.deleteCategory(category, success)
                    }

                    dialog.dismiss()
                },
                onNegative = { dialog -> dialog.dismiss() },
                false
        )
    }

    override fun onCategoryAddProduct(category: Category) {
        val store = storeViewModel.value.getStoreModel()

        // With no store model available the tap does nothing.
        if (store != null) {
            val shareSheetBottom = StoreShareSheet().apply {
                arguments = Bundle().apply {
                    putParcelable("store", store)
                    putParcelable("product", null)
                    putParcelable("category", category)
                }
            }

            // The share sheet gets the store and the tapped category, with "product" explicitly
            // set to null.
            shareSheetBottom.show(requireActivity().supportFragmentManager, shareSheetBottom.tag)
        }
    }

    companion object {
        /** No position. */
        const val NO_INDEX = -1
    }

    /**
     * Expects touchHelper to have been set in onViewCreated; otherwise the lateinit access throws.
     */
    override fun onStartDrag(holder: RecyclerView.ViewHolder) = touchHelper.startDrag(holder)

    class CategoryEditResultContract : ActivityResultContract<Unit?, Boolean>() {
        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            // Only RESULT_OK counts as success; a cancelled or other result gives false whatever
            // the intent holds.
            return resultCode == Activity.RESULT_OK
        }

        override fun createIntent(context: Context, input: Unit?): Intent {
            // Ignores the input and always passes null as the category id.
            return CategoryEditActivity.newIntent(context, null)
        }
    }

    override fun onCategoryOpen(category: Category, productCount: Int) {
        activity?.let { activity ->
            val intent = Intent(activity, CategoryDetailActivity::class.java)
            // Puts the category and its product count under "product_category" and "product_count"
            // for CategoryDetailActivity.
            intent.putExtras(bundleOf(Pair("product_category", category), Pair("product_count", productCount)))
            activity.startActivity(intent)
        }
    }
}
