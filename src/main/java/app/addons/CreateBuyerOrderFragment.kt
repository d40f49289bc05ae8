/*
 * Lets a seller build a buyer's order from the product catalogue: taps on products raise, lower,
 * set or clear per-product quantities in an activity-scoped CreateBuyerOrderViewModel, whose
 * quantities LiveData feeds back into two ProductsAdapter instances, one for the filtered
 * catalogue and one for search results. Product pages come from an activity-scoped
 * ProductViewModel, whose paging flows are re-collected through observeProductResults each time
 * filters change, a debounced search runs or the filter count emits. The view binding is assembled
 * by hand in onCreateView and cleared in onDestroyView, so every binding!! access is valid only
 * between those two calls. Products with add-ons open a quantity dialog on first pick, and a
 * cancelled result from another screen can overwrite the cart wholesale.
 */
package app.addons

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsTracker2
import app.callbacks.StoreSession
import app.ui.binding.OrderSummaryBinding
import logging.Logger
import app.product.CategoryViewModelFactory
import app.product.ProductViewModel
import app.seller.priceForQuantity
import app.seller.resetSelectedAddOns
import com.tokoko.and.R
import com.seldeno.android.models.Category
import com.seldeno.android.models.Products
import com.seldeno.android.ui.product.AddEditProductScreen
import app.product.FilterBottomSheetFragment
import com.seldeno.android.utils.InAppReview
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Acts as the ProductActionListener for both adapters, so every row action lands in the same view
 * model whatever list it came from.
 */
class CreateBuyerOrderFragment : Fragment(), ProductsAdapter.ProductActionListener {
    /**
     * Nullable because it is set in onCreateView and cleared in onDestroyView.
     */
    var binding: OrderSummaryBinding? = null
    lateinit var adapter: ProductsAdapter
    lateinit var adapterSearch: ProductsAdapter
    lateinit var productViewModel: ProductViewModel

    val coreViewModel: StoreSession by inject()

    val buyerOrderViewModel: CreateBuyerOrderViewModel by activityViewModels()

    /**
     * Row most recently acted on; stays -1 until the first product action and is the only row
     * refreshAdapters redraws.
     */
    @JvmField var selectedPosition: Int = -1

    var selectedProducts: ArrayList<Products> = arrayListOf()


    @SuppressLint("SuspiciousIndentation")
    override fun onProductClick(products: Products, position: Int) {
        // Remembered before any branch so refreshAdapters redraws this row once the quantities
        // LiveData emits.
        selectedPosition = position

        // Track add product attempt
        AnalyticsTracker2.instance.logSimpleEvent("pos_add_product_to_cart")

        // A product without add-ons, or one already in the cart, just gains one unit; only the
        // first pick of a product with add-ons opens the quantity dialog.
        if (products.availableAddOns.isNullOrEmpty()) {
            buyerOrderViewModel.incrementQuantity(products.productId)
        } else {

            val existingQuantity = buyerOrderViewModel.quantities.value?.get(products.productId) ?: 0
            if (existingQuantity > 0) {
                buyerOrderViewModel.incrementQuantity(products.productId)
            } else {

                // Clears earlier add-on choices so the dialog starts from the bare product, priced
                // for a single unit by priceForQuantity.
                products.resetSelectedAddOns()
                var productTotal = 0L

                val quantity = 1
                val priceForQty = products.priceForQuantity(quantity)
                productTotal = priceForQty

                // Check inventory status before showing the dialog
                val isInventoryEnabled = coreViewModel.isInventoryEnabled()

                // Launch modal
                val dialog = QuantityDialogFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("product_data", products)
                        putInt("selected_qty", quantity)
                        putLong("current_total", productTotal)
                        putBoolean("is_inventory_enabled", isInventoryEnabled)
                    }
                }
                // The dialog is shown on the activity's fragment manager, so it is not tied to
                // this fragment's own child manager.
                dialog.show(requireActivity().supportFragmentManager, dialog.tag)
            }
        }
    }

    /**
     * Request code checked in onActivityResult; only results sent with 42 are read.
     */
    val  REQUEST_CODE = 42

    private var inAppReview: InAppReview = InAppReview()
    /**
     * Registered as a field initializer so it exists before the fragment is started; the Boolean
     * result is ignored and the main list is refreshed on any return.
     */
    val createProductLauncher = registerForActivityResult(AddProductContract()) {
        adapter.refresh()
    }

    /**
     * Starts true and is overwritten from the arguments in onCreate or from result extras, where a
     * missing key reads as false.
     */
    var fromTokokoKeyboard :Boolean? = true
    private var fromInvoiceActivity :Boolean = false
    private var searchJob: Job? =null
    private var productsCollectJob: Job? = null
    private var searchCollectJob: Job? = null


    /**
     * The product view model is scoped to the activity, so its filters would outlive this screen
     * without this reset; the check guards a detach that happens before onViewCreated assigned it.
     */
    override fun onDetach() {
        super.onDetach()
        if (::productViewModel.isInitialized) {
            productViewModel.resetFilters()
        }
    }

    /**
     * Switches back from search to the catalogue list and reloads it with the current filter
     * choices.
     */
    @Suppress("DEPRECATION")
    fun refreshProductLists() {
        gone(binding!!.tvSubTotalAmount as View)
        show(binding!!.tvShippingCostLabel as View)

        // Catalogue-only gives true, available-only gives false, and both or neither give null;
        // for example isFilterCatalogue true with isFilterAvailable false passes true.
        val tags = productViewModel.selectedFilterTags
        val isCatalogue =
            if (productViewModel.isFilterCatalogue && !productViewModel.isFilterAvailable) true
            else if (productViewModel.isFilterAvailable && !productViewModel.isFilterCatalogue) false
            else null

        // The wholesale filter is passed as the "DIGITAL" type, otherwise no type restriction is
        // sent.
        productViewModel.loadProducts(tags, isCatalogue, if (productViewModel.isFilterWholesale) "DIGITAL" else null)
        observeProductResults()
    }
    /**
     * Cancels any earlier collectors so each list has a single collector, then collects whatever
     * flows the view model now holds; a null flow leaves that list unchanged.
     */
    private fun observeProductResults() {
        productsCollectJob?.cancel()
        productsCollectJob = viewLifecycleOwner.lifecycleScope.launch {
            productViewModel.productsPagingFlow?.collectLatest { data ->
                if (data != null) adapter.submitData(data)
            }
        }
        searchCollectJob?.cancel()
        searchCollectJob = viewLifecycleOwner.lifecycleScope.launch {
            productViewModel.searchPagingFlow?.collectLatest { data ->
                if (data != null) adapterSearch.submitData(data)
            }
        }
    }


    /**
     * Redraws only selectedPosition in each list after pushing the latest quantity map into both
     * adapters.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshAdapters() {
        // Main adapter refresh
        try {
            adapter.selectedQuantities = buyerOrderViewModel.quantities.value
            adapter.notifyItemChanged(selectedPosition)
        } catch (e: Exception) {
            // If the direct update throws, the refresh is retried later on the main thread; the
            // second argument 0 or 1 tells the runnable which adapter it concerns.
            Handler(Looper.getMainLooper()).post(NotifyItemChangedRunnable(this, 0))
        }

        // Search adapter refresh
        try {
            adapterSearch.selectedQuantities = buyerOrderViewModel.quantities.value
            adapterSearch.notifyItemChanged(selectedPosition)
        } catch (e: Exception) {
            Handler(Looper.getMainLooper()).post(NotifyItemChangedRunnable(this, 1))
        }
    }


    /**
     * Opens the wholesale price dialog; when the context is not an AppCompatActivity the call
     * returns without showing anything.
     */
    override fun onProductDetails(products: Products) {
        val dialog = WholesalePricesDialog().apply {
            arguments = Bundle().apply {
                putParcelable("product_data", products)
            }
        }
        dialog.show((context as AppCompatActivity?)?.supportFragmentManager ?: return, dialog.tag)
    }

    /**
     * Handles the minus action: one unit fewer for that product.
     */
    override fun onOptionSelected(productId: String, position: Int) {
        selectedPosition = position
        buyerOrderViewModel.decrementQuantity(productId)
    }

    /**
     * Removes the product from the cart entirely rather than lowering its count.
     */
    override fun onOptionCleared(productId: String, position: Int) {
        selectedPosition = position
        buyerOrderViewModel.removeProduct(productId)
    }

    /**
     * Sets an exact count, replacing whatever quantity was stored.
     */
    override fun onQuantityChanged(products: Products, quantity: Int, position: Int) {
        selectedPosition = position
        buyerOrderViewModel.setProductQuantity(products.productId, quantity)
    }

    /**
     * Only a cancelled result with code 42 is read; it replaces the cart state rather than merging
     * with it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_CANCELED) {
            if (intent != null) {
                @Suppress("UNCHECKED_CAST")
                val productsCountMap = intent.getSerializableExtra("product_selected_count") as HashMap<String, Int>?
                // Update ViewModel's quantities as the single source of truth
                productsCountMap?.let {
                    // Overwrites the whole quantity map, so products missing from the returned map
                    // drop out of the cart.
                    buyerOrderViewModel.quantitiesData.value = it
                }
                // Also update products list to keep in-memory products in sync
                val productsList = intent.getParcelableArrayListExtra<Products>("product_selected")
                if (productsList != null) {
                    // The lookup map is rebuilt from scratch so it holds exactly the returned
                    // products, keyed by productId.
                    buyerOrderViewModel.productsById.clear()
                    productsList.forEach { p ->
                        buyerOrderViewModel.productsById[p.productId] = p
                    }
                    @Suppress("UNCHECKED_CAST")
                    (buyerOrderViewModel.productsData as MutableLiveData<List<Products>>).value = productsList
                    // Runs after both quantities and products are replaced, so the rebuilt order
                    // request reflects the new state.
                    buyerOrderViewModel.rebuildOrderRequest()
                }

                val extras = intent.extras
                if (extras != null) {
                    fromTokokoKeyboard = extras.getBoolean("from_tokoko_keyboard")
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read launch flags from the fragment arguments
        arguments?.let {
            // Missing argument keys read as false.
            fromTokokoKeyboard = it.getBoolean("from_tokoko_keyboard")
            fromInvoiceActivity = it.getBoolean("from_invoice_activity")
        }

        // Only a launch from the invoice screen without a prior review asks for review info here;
        // the review itself is requested later in onViewCreated.
        if (fromInvoiceActivity && !coreViewModel.isInAppReviewGiven()) {
            activity?.let {
                inAppReview.requestReviewInfo(it)
            }
        } else {
            Logger.log("In App review already given, No dialog shown")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Child views are looked up one by one; missingId always names the view currently being
        // looked up.
        val view = inflater.inflate(R.layout.fragment_create_buyer_order, container, false)
        // Bind every required child view; the first missing one is reported by its id
        var missingId = R.id.back
        // Any null lookup leaves the block early with missingId still naming that view, which
        // falls through to the exception below.
        run {
            val back = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.back) ?: return@run
            missingId = R.id.clearSearchButton
            val clearSearchButton = ViewBindings.findChildViewById<ImageView>(view, R.id.clearSearchButton) ?: return@run
            missingId = R.id.filterButton
            val filterButton = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.filterButton) ?: return@run
            missingId = R.id.header_view
            val headerView = ViewBindings.findChildViewById<LinearLayout>(view, R.id.header_view) ?: return@run
            // The root is cast to ConstraintLayout without a lookup and passed twice, as the root
            // and as a child slot of the binding.
            val rootLayout = view as ConstraintLayout
            missingId = R.id.productsList
            val productsList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.productsList) ?: return@run
            missingId = R.id.productsListSearch
            val productsListSearch = ViewBindings.findChildViewById<RecyclerView>(view, R.id.productsListSearch) ?: return@run
            missingId = R.id.search
            val search = ViewBindings.findChildViewById<EditText>(view, R.id.search) ?: return@run
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar) ?: return@run
            missingId = R.id.toolbar_title
            val toolbarTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.toolbar_title) ?: return@run
            missingId = R.id.tvAddProduct
            val tvAddProduct = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvAddProduct) ?: return@run
            missingId = R.id.tvAmount
            val tvAmount = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvAmount) ?: return@run
            missingId = R.id.tvNext
            val tvNext = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvNext) ?: return@run
            missingId = R.id.viewTotalSum
            val viewTotalSum = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.viewTotalSum) ?: return@run
            binding = OrderSummaryBinding(
                rootLayout, back, clearSearchButton, filterButton, headerView, rootLayout,
                productsList, productsListSearch, search, toolbar, toolbarTitle,
                tvAddProduct, tvAmount, tvNext, viewTotalSum
            )
            // Returning here skips the exception, which is reached only when some lookup failed.
            return binding!!.root
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references; any binding!! access after this point throws.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shared at activity scope with the factory given a null argument, so filter state set
        // elsewhere in the activity is visible here.
        productViewModel = ViewModelProvider(
            requireActivity(),
            CategoryViewModelFactory(null)
        )[ProductViewModel::class.java]

        // Check if we should show In App Review
        if (fromInvoiceActivity && !coreViewModel.isInAppReviewGiven()) {
            activity?.let {
                // Records the review flag either way: true only when the review info reports
                // success, false on null or failure.
                inAppReview.requestReview(it) { reviewInfo ->
                    if (reviewInfo != null && reviewInfo.isSuccessful) {
                        coreViewModel.setInAppReview(true)
                        Logger.log("In App review given")
                    } else {
                        coreViewModel.setInAppReview(false)
                        Logger.log("In App review cancelled")
                    }
                }
            }
        }

        (binding!!.tvShippingCostLabel as RecyclerView?)?.layoutManager = LinearLayoutManager(requireContext())
        // The catalogue adapter is attached to the RecyclerView reached through
        // tvShippingCostLabel, and the search adapter below to the one reached through
        // tvSubTotalAmount.
        adapter = ProductsAdapter(context, this, null, trackInventory = coreViewModel.isInventoryEnabled())
        (binding!!.tvShippingCostLabel as RecyclerView?)?.adapter = adapter

        (binding!!.tvSubTotalAmount as RecyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapterSearch = ProductsAdapter(this@CreateBuyerOrderFragment.context, this@CreateBuyerOrderFragment, null, trackInventory = coreViewModel.isInventoryEnabled())
            adapter = adapterSearch
        }

        // Both adapters get the same map, so a count changed in search results also shows in the
        // catalogue list.
        buyerOrderViewModel.quantities.observe(viewLifecycleOwner) { quantitiesMap ->
            // Update adapters and refresh UI
            adapter.selectedQuantities = quantitiesMap
            adapterSearch.selectedQuantities = quantitiesMap
            refreshAdapters()
        }
        // The cart's total and whether it can go on to checkout (nothing over stock, a total above 0).
        buyerOrderViewModel.quantities.observe(viewLifecycleOwner, CartTotalsObserver(this, 0))

        // Tied to the fragment's lifecycle rather than the view's, and collects only while
        // started.
        lifecycleScope.launchWhenStarted {
            productViewModel.pageIndexFlow.collect { value ->
                adapter.resultCount= value
                adapterSearch.resultCount = value
                // A value of -1 updates the result count but leaves the filter label and the list
                // untouched.
                if(value == -1) return@collect
                // A positive count is appended to the label, for example 3 gives the filter text
                // followed by " (3)".
                if (value>0)
                    binding!!.filterButton.text =
                        resources.getString(R.string.filter) + " (" + value + ")"
                else
                    binding!!.filterButton.text = resources.getString(R.string.filter)
                // Empties the catalogue list before reloading so rows from the old filter do not
                // linger.
                adapter.submitData(lifecycle, PagingData.from(emptyList()))
                refreshProductLists()
            }
        }
        binding!!.tvAddProduct?.setOnClickListener {
            createProductLauncher.launch(null)
        }

        // The checkout gets the products picked, their counts and the order type (ProductClickListener).
        binding!!.tvNext?.setOnClickListener(ProductClickListener(this, 0))

        binding!!.clearSearchButton.setOnClickListener {
            binding!!.search.setText("")
            binding!!.clearSearchButton.visibility =View.GONE
        }

        binding!!.search.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(seq: CharSequence?, p1: Int, b: Int, c: Int) {
                // Every edit goes past this check, including insertions and clearing the field;
                // only text that stays empty (nothing removed) returns here.
                if(seq.toString().isEmpty() && b == 0) return
                AnalyticsTracker2.instance.logSimpleEvent("product_tap_search")
                adapter.searchQuery =seq.toString()
                binding!!.clearSearchButton.visibility = if (seq.toString().isNotBlank()) View.VISIBLE else View.GONE
                // Cancelling the pending job debounces typing: typing "ab" then "abc" within 1.7
                // seconds runs only the job for "abc".
                searchJob?.cancel()
                searchJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    delay(1700)

                    // Queries of two or more characters search by name; shorter text returns to
                    // the catalogue list.
                    if (seq.toString().length>1) {
                        // Cleared so observeProductResults collects only the flow left by the new
                        // search.
                        productViewModel.searchPagingFlow = null
                        show(binding!!.tvSubTotalAmount as View)
                        gone(binding!!.tvShippingCostLabel as View)
                        // Reads the field again after the delay, so the search uses the current
                        // text rather than the text that started the job.
                        val nameSearch = binding!!.search.text.toString()
                        productViewModel.search(nameSearch)
                        observeProductResults()
                    } else {
                        binding!!.clearSearchButton.visibility = View.GONE
                        refreshProductLists()
                    }
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {}
        })

        binding!!.filterButton?.setOnClickListener {
            FilterBottomSheetFragment().show(requireActivity().supportFragmentManager, "filter_sheet")
        }
        binding!!.back?.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // First load uses the saved filter tags but no catalogue or type restriction, whatever
        // those filters are set to.
        productViewModel.loadProducts(productViewModel.selectedFilterTags, null, null)
        observeProductResults()
    }

    /**
     * Opens the add or edit product screen for an optional category; the third argument to
     * createIntent is always false here.
     */
    class AddProductContract : ActivityResultContract<Category?, Boolean>() {
        override fun createIntent(context: Context, input: Category?): Intent {
            return AddEditProductScreen.createIntent(context, input, false)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            // True only for RESULT_OK; any other result code, including cancel, gives false.
            return resultCode == Activity.RESULT_OK
        }
    }

}
