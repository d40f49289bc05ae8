/*
 * Shows a store's product list, or one category's products, with paging, a debounced search,
 * analytics events and the inventory tooltips. onCreateView builds the view binding, and
 * onViewCreated gets the activity-scoped ProductViewModel, wires the buttons and the search field,
 * and observes the view model's states. Every delete, update, duplicate or returned screen result
 * ends in searchProducts. That call asks the view model for a filtered or searched list, and
 * setProductFromResult then collects the matching paging flow into one of the two adapters.
 * Adapter callbacks such as duplicate, delete, availability and menu clicks go to the view model
 * or to the add, edit and stock screens through three result launchers.
 */
package app.product

import app.analytics.AnalyticsTracker2
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import binding.ItemLayoutBinding
import com.tokoko.and.R
import com.seldeno.android.models.Category
import com.seldeno.android.models.Products
import com.seldeno.android.ui.product.AddEditProductScreen
import com.seldeno.android.ui.product.UpdateProductStockScreen
import com.seldeno.android.utils.formatRupiahWithDefaults
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.loadImageWithPlaceholder
import com.seldeno.android.utils.show
import com.seldeno.android.utils.showConfirmationDialog
import com.seldeno.android.utils.startShimmer
import com.seldeno.android.utils.takeBeforeDot
import app.ui.binding.DeliveryFormBinding
import app.ui.binding.ProductStockBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONException
import org.koin.android.ext.android.inject
import app.callbacks.StoreSession
import app.share.StoreShareSheet
import app.ui.listeners.UiState
import java.util.UUID

class ProductsFragment : Fragment(), ProductsAdapter.ProductsAdapterListener {
    /**
     * Assigned only in onViewCreated, so every method that reads it relies on the view having been
     * created first; onDetach checks isInitialized because it can run without that.
     */
    lateinit var productViewModel: ProductViewModel
    /**
     * Read from the "product_category" argument in onCreate. When non-null, the list is limited to
     * this category and the add, filter and stock buttons are hidden.
     */
    @JvmField
    var category: Category? = null
    /**
     * Read from the "product_count" argument. A value of 0 hides the count views in onViewCreated.
     */
    var productCount: Int = 0
    /**
     * Feeds productsList from productsPagingFlow. It is never assigned here, so every use outside
     * updateEmptyState checks isInitialized first.
     */
    lateinit var adapter: ProductsAdapter
    /**
     * Feeds productsListSearch from searchPagingFlow, under the same isInitialized guard as
     * adapter.
     */
    lateinit var adapterSearch: ProductsAdapter
    /**
     * Injected through Koin. It supplies the store model for sharing and stores the two inventory
     * tooltip flags.
     */
    val settingsViewModel: StoreSession by inject()
    /**
     * Registered in a field initializer, so the launcher exists before the fragment is created, as
     * registerForActivityResult requires. A true result, meaning RESULT_OK from the add screen,
     * reloads the list.
     */
    @JvmField
    val addProductLauncher =
        registerForActivityResult(ProductEditResultContract()) { success ->
            if (success) {
                searchProducts()
            }
        }
    /**
     * Gets the updated stock count from StockUpdateResultContract, which is 0 when the screen was
     * cancelled. It then always reloads, and the success banner is shown only when the count is
     * above 0.
     */
    @JvmField
    val stockUpdateLauncher =
        registerForActivityResult(StockUpdateResultContract()) { productStockSuccessMsg ->
            stockCount = productStockSuccessMsg
            isStockSuccessShown = productStockSuccessMsg > 0
            searchProducts()
        }
    /**
     * Opened from onProductMenuClicked with the product id. The list reloads only when the edit
     * screen returns RESULT_OK.
     */
    val editProductLauncher =
        registerForActivityResult(EditProductResultContract()) { success ->
            if (success) {
                searchProducts()
            }
        }
    /**
     * Holds the pending debounced search. Each keystroke cancels it and starts a new one, so only
     * the last edit within 1700 ms runs a search.
     */
    var searchJob: Job? = null
    /**
     * Collector of productsPagingFlow. It is cancelled and replaced on every setProductFromResult
     * call, so at most one collector from this field feeds adapter.
     */
    private var productsJob: Job? = null
    private var searchPagesJob: Job? = null
    /**
     * True while the search list is showing. searchProducts uses it to choose between re-running
     * the search and reloading the filtered list.
     */
    @JvmField
    var isSearching: Boolean = false
    /**
     * Non-null only between onCreateView and onDestroyView. Every access uses ?., so calls made
     * after the view is gone do nothing.
     */
    @JvmField
    var binding: DeliveryFormBinding? = null
    /**
     * Set by the stock update result and cleared once setProductFromResult has shown the banner,
     * so each successful update shows the banner once.
     */
    var isStockSuccessShown: Boolean = false
    var stockCount: Int = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Logged on every attach, so the event fires each time the fragment is attached to an
        // activity.
        AnalyticsTracker2.instance.logSimpleEvent("go_to_product_tab")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments leave category null and productCount 0, which is the unfiltered
        // store-wide mode.
        arguments?.let {
            category = it.getParcelable("product_category")
            productCount = it.getInt("product_count", 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, because the fragment manager adds the returned root to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_products, container, false)
        // Binds the layout's views; the first one that is missing is reported below
        val missingId = run missing@{
            // Each lookup falls back with return@missing and the id it could not find. The block
            // then yields that id to the throw after it.
            val addProductButton =
                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.addProductButton)
                    ?: return@missing R.id.addProductButton
            val btnEditStock =
                ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.btnEditStock)
                    ?: return@missing R.id.btnEditStock
            val btnEditStockBg =
                ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.btnEditStockBg)
                    ?: return@missing R.id.btnEditStockBg
            val clearSearchButton =
                ViewBindings.findChildViewById<ImageView>(view, R.id.clearSearchButton)
                    ?: return@missing R.id.clearSearchButton
            // This include is bound through ProductStockBinding. Its views back the product
            // preview shown by showInventoryTooltip.
            val dummyview = ViewBindings.findChildViewById<View>(view, R.id.dummyview)
                ?: return@missing R.id.dummyview
            val productStock = ProductStockBinding.bind(dummyview)
            val filterButton =
                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.filterButton)
                    ?: return@missing R.id.filterButton
            val headerView = ViewBindings.findChildViewById<LinearLayout>(view, R.id.header_view)
                ?: return@missing R.id.header_view
            val itemNoProducts = ViewBindings.findChildViewById<View>(view, R.id.item_no_products)
                ?: return@missing R.id.item_no_products
            val noProducts = ItemLayoutBinding.bind(itemNoProducts)
            val tooltipView =
                ViewBindings.findChildViewById<View>(view, R.id.layoutInventoryTooltipTwo)
                    ?: return@missing R.id.layoutInventoryTooltipTwo
            // The tooltip's inner views throw right away instead of returning an id, so their
            // message names the missing child resource.
            val btnInventoryTipDone = ViewBindings.findChildViewById<AppCompatTextView>(
                tooltipView,
                R.id.btnInventoryTipDone
            ) ?: throw NullPointerException(
                "Missing required view with ID: " +
                    tooltipView.resources.getResourceName(R.id.btnInventoryTipDone)
            )
            // The cast requires the tooltip include's root to be a LinearLayout. Any other type
            // throws ClassCastException.
            val tooltipLayout = tooltipView as LinearLayout
            val viewConnector = ViewBindings.findChildViewById<View>(tooltipView, R.id.viewConnector)
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        tooltipView.resources.getResourceName(R.id.viewConnector)
                )
            val viewDotFirst = ViewBindings.findChildViewById<View>(tooltipView, R.id.viewDotFirst)
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        tooltipView.resources.getResourceName(R.id.viewDotFirst)
                )
            val viewDotSecond = ViewBindings.findChildViewById<View>(tooltipView, R.id.viewDotSecond)
                ?: throw NullPointerException(
                    "Missing required view with ID: " +
                        tooltipView.resources.getResourceName(R.id.viewDotSecond)
                )
            val inventoryTooltip = ItemLayoutBinding(
                tooltipLayout,
                btnInventoryTipDone,
                tooltipLayout,
                viewConnector,
                viewDotFirst,
                viewDotSecond
            )
            val llBulkStockUpdateInProgress =
                ViewBindings.findChildViewById<LinearLayout>(view, R.id.llBulkStockUpdateInProgress)
                    ?: return@missing R.id.llBulkStockUpdateInProgress
            val llStockUpdateSuccess =
                ViewBindings.findChildViewById<LinearLayout>(view, R.id.llStockUpdateSuccess)
                    ?: return@missing R.id.llStockUpdateSuccess
            val loading = ViewBindings.findChildViewById<ProgressBar>(view, R.id.loading)
                ?: return@missing R.id.loading
            val rootLayout = view as ConstraintLayout
            val productCountView =
                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.product_count)
                    ?: return@missing R.id.product_count
            val productCountTitle =
                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.product_count_title)
                    ?: return@missing R.id.product_count_title
            val productsList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.productsList)
                ?: return@missing R.id.productsList
            val productsListSearch =
                ViewBindings.findChildViewById<RecyclerView>(view, R.id.productsListSearch)
                    ?: return@missing R.id.productsListSearch
            val rlAddProduct = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rlAddProduct)
                ?: return@missing R.id.rlAddProduct
            val rlEditStock = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rlEditStock)
                ?: return@missing R.id.rlEditStock
            val rlEditStockBg =
                ViewBindings.findChildViewById<RelativeLayout>(view, R.id.rlEditStockBg)
                    ?: return@missing R.id.rlEditStockBg
            val search = ViewBindings.findChildViewById<EditText>(view, R.id.search)
                ?: return@missing R.id.search
            val separator = ViewBindings.findChildViewById<View>(view, R.id.separator)
                ?: return@missing R.id.separator
            val shine = ViewBindings.findChildViewById<View>(view, R.id.shine)
                ?: return@missing R.id.shine
            val tvSuccessMsg =
                ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvSuccessMsg)
                    ?: return@missing R.id.tvSuccessMsg
            val viewDimBg = ViewBindings.findChildViewById<View>(view, R.id.viewDimBg)
                ?: return@missing R.id.viewDimBg
            // This return is non-local: because run is inline, it leaves onCreateView with the
            // root view. Therefore the throw below runs only when one of the return@missing
            // branches supplied an id.
            return DeliveryFormBinding(
                rootLayout, addProductButton, btnEditStock, btnEditStockBg, clearSearchButton,
                productStock, filterButton, headerView, noProducts, inventoryTooltip,
                llBulkStockUpdateInProgress, llStockUpdateSuccess, loading, rootLayout,
                productCountView, productCountTitle, productsList, productsListSearch,
                rlAddProduct, rlEditStock, rlEditStockBg, search, separator, shine,
                tvSuccessMsg, viewDimBg
            ).also { binding = it }.root
        }
        // Example: if R.id.search were absent, missingId would hold that id, and the message would
        // carry its full resource name from getResourceName.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the destroyed view hierarchy is not held while the fragment itself
        // stays alive, for example on the back stack.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Resets the shared view model's filters so the next time the fragment attaches it starts
        // unfiltered. The guard covers detaching before onViewCreated has run.
        if (::productViewModel.isInitialized) {
            productViewModel.resetFilters()
        }
    }

    override fun onResume() {
        super.onResume()
        // Starts the shimmer on the placeholder view each time the fragment resumes, while refresh
        // runs in the view model's own scope.
        binding?.shine?.startShimmer()
        productViewModel.viewModelScope.launch {
            productViewModel.refresh()
        }
    }

    /**
     * Chooses between two empty-list designs. Nothing was added when the total is 0 and no query
     * is typed; nothing matched when a query is typed or products exist. It reads adapter
     * directly, so adapter must be initialized before the delete observer calls it.
     */
    fun updateEmptyState() {
        (binding?.noProducts?.secondView as View?)?.show()
        // Example: totalCount 0 with query "  " counts as blank and gives the "not added" case.
        // The same count with query "tea" gives "not found".
        if (adapter.totalCount <= 0 && adapter.searchQuery.isBlank()) {
            (binding?.noProducts?.firstView as AppCompatImageView?)
                ?.setImageResource(R.drawable.products_not_added)
            // Inside a category, one message replaces the title and description. Store-wide, the
            // title and description are shown and the category text is cleared.
            if (category != null) {
                (binding?.noProducts?.thirdView as AppCompatTextView?)?.text =
                    resources.getString(R.string.no_products_in_category_text)
                (binding?.noProducts?.fifthView as TextView?)?.text = ""
                (binding?.noProducts?.fourthView as TextView?)?.text = ""
            } else {
                (binding?.noProducts?.thirdView as AppCompatTextView?)?.text = ""
                (binding?.noProducts?.fifthView as TextView?)?.text =
                    resources.getString(R.string.no_products_added_title)
                (binding?.noProducts?.fourthView as TextView?)?.text =
                    resources.getString(R.string.no_products_added_description)
            }
        } else {
            (binding?.noProducts?.firstView as AppCompatImageView?)
                ?.setImageResource(R.drawable.products_not_found)
            (binding?.noProducts?.fifthView as TextView?)?.text =
                resources.getString(R.string.no_products_found_title)
            (binding?.noProducts?.fourthView as TextView?)?.text =
                resources.getString(R.string.no_products_found_description)
            // With a category, the "not found" case also clears the category text set by the "not
            // added" branch, because the same views are reused.
            if (category != null) {
                (binding?.noProducts?.thirdView as AppCompatTextView?)?.text = ""
            }
        }
    }

    override fun onDuplicateProduct(product: Products, fromSearch: Boolean) {
        val eventParams = AnalyticsTracker2.EventParams()
        // A failed put is ignored, so the event is still logged with whatever parameters were
        // added before the exception.
        try {
            eventParams.put("product_type", product.type)
            eventParams.put("product_category", product.category?.categoryName)
            eventParams.put("product_name", product.productName)
        } catch (e: JSONException) {
        }
        AnalyticsTracker2.instance.logEvent("product_tap_duplicate", eventParams)
        // With inventory on, the copy keeps the original stock and gets a new random SKU.
        // Otherwise it gets an empty SKU and null stock.
        val sku: String
        val stock: Double?
        if (productViewModel.filterState.value?.inventory == true) {
            stock = product.stock?.toDouble()
            // The range 1000000000..9999999999 always yields a ten-digit number, so the SKU string
            // is always ten characters long.
            sku = "${(1000000000L..9999999999L).random()}"
        } else {
            sku = ""
            stock = null
        }
        // The copy gets a new random UUID as its id, so it never shares an id with the source. Its
        // name is the original name followed by " [Copy]".
        val copiedProduct = product.copy(
            productId = UUID.randomUUID().toString(),
            productName = "${product.productName} [Copy]",
            stock = stock,
            sku = sku
        )
        // Sets Loading on the state that matches the list the tap came from, before
        // duplicateProduct starts.
        if (fromSearch) {
            productViewModel.draftStateMutable.value = UiState.Loading
        } else {
            productViewModel.productUpdateMutable.value = UiState.Loading
        }
        productViewModel.viewModelScope.launch {
            productViewModel.duplicateProduct(copiedProduct, fromSearch)
        }
    }

    /**
     * The status text sent to analytics is either "Available" or "Out of stock", depending on the
     * new value.
     */
    override fun onProductAvailabilityChanged(product: Products, available: Boolean) {
        val stockStatus = if (available) "Available" else "Out of stock"
        val eventParams = AnalyticsTracker2.EventParams()
        try {
            eventParams.put("product_status", stockStatus)
        } catch (e: JSONException) {
        }
        AnalyticsTracker2.instance.logEvent(
            "product_tap_toggle_stock",
            eventParams
        )
        // Changes the passed product in place and stores it as selectedProduct. updateAvailability
        // takes no argument, so this assignment must happen before the launch.
        product.isAvailable = available
        productViewModel.selectedProduct = product
        productViewModel.viewModelScope.launch {
            productViewModel.updateAvailability()
        }
    }

    override fun onDeleteProduct(product: Products, priceUpdate: Boolean) {
        AnalyticsTracker2.instance.logSimpleEvent("product_tap_delete_product")
        // Without a context nothing is shown, and the product is not deleted.
        context?.let {
            it.showConfirmationDialog(
                dialogTitle = resources.getString(R.string.delete_products),
                dialogSubTitle = String.format(
                    resources.getString(R.string.delete_product_confirmation_message),
                    product.productName
                ),
                primaryActionText = resources.getString(R.string.delete_confirmation_button),
                alternateActionText = resources.getString(R.string.batal),
                primaryAction = { dialog ->
                    val eventParams = AnalyticsTracker2.EventParams()
                    try {
                        // The tap is recorded with "product menu" as its source, and then the
                        // product is deleted.
                        eventParams.put("source", "product menu")
                    } catch (e: JSONException) {
                    }
                    AnalyticsTracker2.instance.logEvent(
                        "delete_product_confirmation_ok",
                        eventParams
                    )
                    productViewModel.deleteProduct(product, priceUpdate)
                    dialog.dismiss()
                },
                alternateAction = { dialog ->
                    AnalyticsTracker2.instance.logSimpleEvent("delete_product_confirmation_cancel")
                    dialog.dismiss()
                },
                icon = R.drawable.delete_icon_highlighted
            )
        }
    }

    override fun onProductMenuClicked(product: Products) {
        // Launches the edit screen only while the fragment has both an activity and a context. The
        // result arrives in editProductLauncher.
        activity?.let {
            AnalyticsTracker2.instance.logSimpleEvent("product_tap_detail_product")
            context?.let {
                editProductLauncher.launch(product.productId)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The provider is scoped to the activity, so fragments in the same activity share one
        // ProductViewModel. The factory and its category are used only when no instance exists
        // yet.
        productViewModel =
            ViewModelProvider(requireActivity(), CategoryViewModelFactory(category))
                .get(ProductViewModel::class.java)
        productViewModel.filterState.observe(viewLifecycleOwner, FragmentObserver(this, 3))
        binding?.productsList?.layoutManager =
            LinearLayoutManager(requireContext())
        binding?.productsListSearch?.layoutManager =
            LinearLayoutManager(requireContext())
        // Example: a count of 12 sets the text to " 12 " followed by the product string. The
        // category checks further down can still hide these views, because they run later.
        if (productCount != 0) {
            binding?.productCount?.text =
                " ${productCount.toString()} ${resources.getString(R.string.product)}"
            binding?.productCountTitle?.show()
        } else {
            binding?.productCount?.gone()
            binding?.productCountTitle?.gone()
        }
        binding?.addProductButton?.setOnClickListener {
            addProductLauncher.launch(category)
        }
        binding?.btnEditStock?.setOnClickListener {
            stockUpdateLauncher.launch(Unit)
        }
        binding?.clearSearchButton?.setOnClickListener {
            binding?.search?.setText("")
        }
        // Each change records the query on adapter at once, shows or hides the clear button, and
        // only after the debounce switches the lists and searches.
        binding?.search?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Returns early when the text is empty and no characters were replaced, such as
            // clearing a field that is already empty, so nothing is logged or searched.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().isEmpty() && before == 0) return
                AnalyticsTracker2.instance.logSimpleEvent("product_tap_search")
                val searchTerm = s.toString()
                if (this@ProductsFragment::adapter.isInitialized) {
                    adapter.searchQuery = searchTerm
                }
                if (!searchTerm.isBlank()) {
                    binding?.clearSearchButton?.visibility = View.VISIBLE
                } else {
                    binding?.clearSearchButton?.visibility = View.GONE
                }
                // Cancels the previous pending search before starting a new one. Only the last
                // change in a burst of typing reaches the delayed block.
                searchJob?.cancel()
                // Runs on the main dispatcher because the delayed block touches views after the
                // delay.
                searchJob = GlobalScope.launch(Dispatchers.Main) {
                    delay(1700)
                    // Reads s after the delay. A single character counts as too short, so "a"
                    // reloads the full list and "ab" searches.
                    if (s.toString().length > 1) {
                        // Clears the previous search flow before asking for a new one.
                        productViewModel.searchPagingFlow = null
                        binding?.productsListSearch?.show()
                        binding?.productsList?.gone()
                        (binding?.noProducts?.secondView as View?)?.gone()
                        // Takes the query from the field rather than from s. The loading flag is
                        // set only when the query is not blank and adapterSearch exists.
                        val search = binding?.search?.text.toString()
                        if (!search.isBlank() && this@ProductsFragment::adapterSearch.isInitialized) {
                            isSearching = true
                            adapterSearch.isLoading = true
                        }
                        productViewModel.search(search)
                        // Restarts the collectors so the search adapter picks up the flow made by
                        // this search.
                        setProductFromResult()
                    } else {
                        // A short or empty query hides the search list and leaves search mode.
                        // loadProducts then refills the main list with the current filter.
                        binding?.productsListSearch?.gone()
                        if ((binding?.noProducts?.secondView as View?)?.visibility == View.VISIBLE) {
                            (binding?.noProducts?.secondView as View?)?.gone()
                        }
                        isSearching = false
                        loadProducts()
                    }
                }
            }

        })
        // The category branch hides every action and hides the count only for the default or a
        // blank store. The store-wide branch always hides the count views that were shown above.
        if (category != null) {
            if (category?.storeId == "default_store" ||
                category?.storeId.isNullOrBlank()
            ) {
                binding?.productCount?.gone()
                binding?.productCountTitle?.gone()
            }
            binding?.filterButton?.gone()
            binding?.addProductButton?.gone()
            binding?.btnEditStock?.gone()
            binding?.separator?.gone()
        } else {
            binding?.productCountTitle?.gone()
            binding?.productCount?.gone()
            binding?.filterButton?.show()
            binding?.addProductButton?.show()
            binding?.separator?.show()
            binding?.filterButton?.setOnClickListener(ProductListClickListener(this, 3))
        }
        // A successful delete refreshes only the empty-state views. The state observers below all
        // reload the current list through searchProducts.
        productViewModel.deleteSuccess.observe(viewLifecycleOwner) {
            updateEmptyState()
        }
        productViewModel.deleteState.observe(viewLifecycleOwner) {
            searchProducts()
        }
        productViewModel.actionState.observe(viewLifecycleOwner) {
            searchProducts()
        }
        productViewModel.productUpdate.observe(viewLifecycleOwner) {
            searchProducts()
        }
        productViewModel.draftState.observe(viewLifecycleOwner) {
            searchProducts()
        }

    }

    /**
     * Shows a product preview over a dim layer. The minimum price becomes the preview's stock
     * text, and a strikethrough price is shown when there is a discount.
     */
    override fun showInventoryTooltip(
        minimumPrice: Double?,
        productName: String?,
        discountPrice: Long,
        price: Long,
        imageUrl: String?
    ) {
        // Returns when the fragment is detached, because the code below needs resources through
        // the context.
        if (context == null) return
        // Shows the dim layer and the inventory-disabled form of the preview, and hides the
        // enabled form.
        binding?.dimView?.show()
        (binding?.productStockBinding?.shareLayout as View?)?.show()
        (binding?.productStockBinding?.inventoryEnabledLayout as View?)?.gone()
        binding?.productStockBinding?.inventoryDisabledLayout?.show()
        (binding?.productStockBinding?.rootView as View?)?.show()
        // Raises the preview to elevation 4 and drops both action rows to 0, so the preview draws
        // above them. updateStockWhenAddingProduct restores the action rows.
        binding?.productStockBinding?.inventoryDisabledLayout?.elevation = 4f
        binding?.productStockBinding?.productPriceText?.elevation = 4f
        binding?.rlAddProduct?.elevation = 0f
        binding?.rlEditStock?.elevation = 0f
        binding?.productStockBinding?.productNameText?.text = productName
        (binding?.productStockBinding?.productImage as ImageView?)?.loadImageWithPlaceholder(imageUrl, R.drawable.no_image)
        // With a null minimumPrice the text falls back to the fixed string "10".
        binding?.productStockBinding?.stockCountText?.text =
            (minimumPrice?.toString()?.takeBeforeDot()) ?: "10"
        // Any nonzero discount counts as discounted, so the discount becomes the main price and
        // the original price is struck through.
        if (discountPrice != 0L) {
            binding?.productStockBinding?.beforeDiscountText?.visibility = View.VISIBLE
            val spannable = SpannableString(price.formatRupiahWithDefaults())
            // The span runs from 0 to the length of the formatted string, so it covers the whole
            // text.
            spannable.setSpan(
                StrikethroughSpan(),
                0,
                price.formatRupiahWithDefaults().length,
                0
            )
            // Example: price 50000 with discountPrice 40000 shows 40000 as the price, with 50000
            // struck through beside it.
            binding?.productStockBinding?.productPriceText?.text = discountPrice.formatRupiahWithDefaults()
            binding?.productStockBinding?.beforeDiscountText?.text = spannable
        } else {
            // Without a discount the before-discount text is emptied, so text from an earlier
            // discounted preview does not stay visible.
            binding?.productStockBinding?.productPriceText?.text = price.formatRupiahWithDefaults()
            binding?.productStockBinding?.beforeDiscountText?.text = ""
        }
    }

    /**
     * Hides the preview from showInventoryTooltip and restores the action rows' elevations. It
     * stores that the first tooltip was seen, then shows the second tooltip once.
     */
    override fun updateStockWhenAddingProduct() {
        (binding?.productStockBinding?.shareLayout as View?)?.gone()
        (binding?.productStockBinding?.rootView as View?)?.gone()
        // Gives the add row elevation 2 and the stock row elevation 1, which undoes the 0
        // elevation set while the preview was shown.
        binding?.rlAddProduct?.elevation = 2f
        binding?.rlEditStock?.elevation = 1f
        val session = settingsViewModel
        // The inventory tooltip flag is set to true each time this runs.
        session.put(session.inventoryTooltipKey, true)
        // The second tooltip points at the edit-stock button, so it appears only while that button
        // is on screen.
        if (binding?.btnEditStock?.isShown == true) {
            val tipSession = settingsViewModel
            // Shown only until inventoryTipDoneKey is true. The Done button below sets it, so
            // after one Done tap this branch no longer runs.
            if (!tipSession.getBoolean(tipSession.inventoryTipDoneKey, false)) {
                binding?.rlEditStockBg?.show()
                (binding?.inventoryTooltip?.rootView as View?)?.show()
                binding?.dimView?.show()
                (binding?.inventoryTooltip?.firstView as View?)?.setOnClickListener {
                    // Stores the done flag before hiding the highlight, the tooltip and the dim
                    // layer.
                    settingsViewModel.put(settingsViewModel.inventoryTipDoneKey, true)
                    binding?.rlEditStockBg?.gone()
                    (binding?.inventoryTooltip?.rootView as View?)?.gone()
                    binding?.dimView?.gone()
                }
            }
        }
    }

    /**
     * Picks the tag list for the view model. A category gives its own id; store-wide mode with
     * filters gives the selected tags; otherwise null asks for every product.
     */
    fun loadProducts() {
        when {
            // Example: no category and no selected tags gives loadProducts(null). Two selected
            // tags with no category passes both tags.
            category == null && productViewModel.selectedFilterTags.size <= 0 -> {
                productViewModel.loadProducts(null)
            }
            else -> {
                val allTags: List<String> = if (category != null) {
                    mutableListOf<String>().apply {
                        // A category with a null id gives an empty tag list rather than null.
                        category?.categoryId?.let { catId -> add(catId) }
                    }
                } else {
                    productViewModel.selectedFilterTags
                }
                productViewModel.loadProducts(allTags)
            }
        }
        // Rebinds the collectors after loading, because loadProducts may have replaced the view
        // model's paging flows.
        setProductFromResult()
        lifecycleScope.launch {
        }
    }

    /**
     * Reloads the list that is currently visible. Every observer and every launcher result comes
     * through here, so search results stay in search mode after a change.
     */
    fun searchProducts() {
        if (isSearching) {
            // Runs the current field text again with a fresh search flow, the same steps as the
            // debounced search.
            productViewModel.searchPagingFlow = null
            productViewModel.search(binding?.search?.text.toString())
            setProductFromResult()
        } else {
            loadProducts()
        }
    }

    fun setProductFromResult() {
        // Cancels the old collector before starting a new one, so two collectors never feed the
        // same adapter. collectLatest drops a page that is still being submitted when a newer one
        // arrives.
        productsJob?.cancel()
        productsJob = lifecycleScope.launch {
            // When the flow is null, the safe call skips collection and the coroutine ends at
            // once.
            productViewModel.productsPagingFlow?.collectLatest {
                if (it != null && this@ProductsFragment::adapter.isInitialized) {
                    adapter.submitData(it)
                }
            }
        }

        searchPagesJob?.cancel()
        searchPagesJob = lifecycleScope.launch {
            productViewModel.searchPagingFlow?.collectLatest {
                if (it != null && this@ProductsFragment::adapterSearch.isInitialized) {
                    adapterSearch.submitData(it)
                }
            }
        }

        // Example: a stock update that returns 3 sets the flag. The next call shows the banner
        // with 3 and hides it 4000 ms later; clearing the flag keeps later reloads from showing it
        // again.
        if (isStockSuccessShown) {
            binding?.llStockUpdateSuccess?.show()
            binding?.tvSuccessMsg?.text =
                context?.getString(R.string.product_stock_successfully_added, stockCount)
            // Posted to the main looper, and the view is read through binding?. when it runs, so
            // nothing happens if the view has already been destroyed.
            Handler(Looper.getMainLooper()).postDelayed({
                binding?.llStockUpdateSuccess?.gone()
            }, 4000)
            isStockSuccessShown = false
        } else
            binding?.llStockUpdateSuccess?.gone()

    }

    /**
     * Opens the share sheet only when a store model exists. The sheet gets the store and product,
     * with a null category.
     */
    override fun onProductSelected(product: Products) {
        val storeModel = settingsViewModel.getStoreModel()
        storeModel?.let {
            val storeShareSheet = StoreShareSheet()
            val args = Bundle()
            args.putParcelable("store", it)
            args.putParcelable("product", product)
            args.putParcelable("category", null)
            storeShareSheet.arguments = args
            storeShareSheet.show(
                requireActivity().supportFragmentManager,
                storeShareSheet.tag
            )
        }
    }

    /**
     * Opens the add screen for the given category, which may be null. The result is true only for
     * RESULT_OK.
     */
    class ProductEditResultContract : ActivityResultContract<Category?, Boolean>() {
        override fun createIntent(context: Context, input: Category?): Intent {
            return AddEditProductScreen.newIntent(context, input, false)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            return resultCode == Activity.RESULT_OK
        }
    }

    /**
     * Returns the "product_stock_update" extra, which defaults to 0. A cancelled screen or a
     * missing intent also gives 0, so the stock banner stays hidden.
     */
    class StockUpdateResultContract : ActivityResultContract<Unit, Int>() {
        override fun createIntent(context: Context, input: Unit): Intent {
            return Intent(context, UpdateProductStockScreen::class.java)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Int {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                val stockSuccessMsg = intent.getIntExtra("product_stock_update", 0)
                return stockSuccessMsg
            }
            return 0
        }
    }

    /**
     * Passes the product id under "Edit_product_key". A null id is put into the intent as it is.
     */
    class EditProductResultContract : ActivityResultContract<String?, Boolean>() {
        override fun createIntent(context: Context, input: String?): Intent {
            return Intent(context, AddEditProductScreen::class.java).apply {
                putExtra("Edit_product_key", input)
            }
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            return resultCode == Activity.RESULT_OK
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}

// The views of fragment_products (DeliveryFormBinding's variant 2) under their layout ids.
internal val DeliveryFormBinding.addProductButton get() = titleText
/**
 * The cast throws ClassCastException if this binding's icon view is not an AppCompatImageView. The
 * same holds for each cast below.
 */
internal val DeliveryFormBinding.btnEditStock get() = iconView as AppCompatImageView
internal val DeliveryFormBinding.clearSearchButton get() = contentView as ImageView
/**
 * Exposes the stock include's binding. showInventoryTooltip and updateStockWhenAddingProduct reach
 * the preview views through it.
 */
internal val DeliveryFormBinding.productStockBinding get() = productStock as ProductStockBinding
internal val DeliveryFormBinding.filterButton get() = subtitleText
internal val DeliveryFormBinding.headerView get() = sectionLayout
/**
 * Both includes use ItemLayoutBinding. noProducts holds the empty-state views, and
 * inventoryTooltip holds the second tooltip.
 */
internal val DeliveryFormBinding.noProducts get() = firstItem as ItemLayoutBinding
internal val DeliveryFormBinding.inventoryTooltip get() = secondItem as ItemLayoutBinding
internal val DeliveryFormBinding.llStockUpdateSuccess get() = footerLayout
internal val DeliveryFormBinding.productCount get() = labelText
internal val DeliveryFormBinding.productCountTitle get() = valueText
internal val DeliveryFormBinding.productsList get() = recyclerView
internal val DeliveryFormBinding.productsListSearch get() = secondaryList as RecyclerView
internal val DeliveryFormBinding.rlAddProduct get() = scrollContainer as RelativeLayout
internal val DeliveryFormBinding.rlEditStock get() = relativeTop as RelativeLayout
internal val DeliveryFormBinding.rlEditStockBg get() = extraView as RelativeLayout
internal val DeliveryFormBinding.search get() = inputField as EditText
internal val DeliveryFormBinding.separator get() = inputView as View
internal val DeliveryFormBinding.shine get() = relativeBottom as View
internal val DeliveryFormBinding.tvSuccessMsg get() = helperText
/**
 * The dim layer behind the tooltips. It is shown with each tooltip and hidden when the Done button
 * is tapped.
 */
internal val DeliveryFormBinding.dimView get() = toolbar as View
