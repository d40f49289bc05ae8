/*
 * Bulk stock editor with two ProductStockAdapter lists: the main one is fed by productsPagingFlow,
 * and the search one by searchPagingFlow. Each adapter keeps the rows whose stock was typed.
 * mergeChanges folds both into changedProducts, keyed by product id, and refreshes the counter and
 * the save trigger. Typing in the search box cancels the previous search job and starts a new one.
 * Saving copies changedProducts into updatedProducts and sends one ProductStockRequest from the
 * view model's scope. Back with pending edits opens a dialog that discards or saves them.
 */
package com.seldeno.android.ui.product

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.CallbackDispatcher
import app.callbacks.StoreSession
import app.product.CategoryViewModelFactory
import app.product.ErrorViewRunnable
import app.product.ProductScreenClickListener
import app.product.ProductStockAdapter
import app.product.ProductViewModel
import app.product.StockDialogClickListener
import app.product.searchProduct
import app.product.setProgressBarAccordingToLoadState
import app.product.updateProductsStock
import app.ui.binding.ProductStockBinding
import binding.ItemLayoutBinding
import com.seldeno.android.models.ProductDetailRequestItem
import com.seldeno.android.models.ProductStockRequest
import com.seldeno.android.models.Products
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import com.tokoko.and.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Edits the stock of up to 20 products at once (the products tab's edit-stock button): the list or
 * the search results with a new-stock field per row, then one confirmed update. Its result extra
 * "product_stock_update" is the number of products updated.
 */
class UpdateProductStockScreen : AppCompatActivity(), ProductStockAdapter.Listener {

    companion object {
        /**
         * Carries no behavior of its own.
         */
        const val CLASS_INIT = 0
        /**
         * The selection cap shown in the counter text ("n of 20") and in the selection-limit
         * toast.
         */
        const val MAX_PRODUCTS = 20
    }

    lateinit var productViewModel: ProductViewModel
    lateinit var binding: ProductStockBinding
    lateinit var adapter: ProductStockAdapter
    lateinit var adapterSearch: ProductStockAdapter
    /**
     * Rebuilt by mergeChanges. It holds one entry per product id, taken from both adapters.
     */
    @JvmField
    val changedProducts = ArrayList<Products>()
    /**
     * A copy of changedProducts made when the update is sent, so edits typed later do not change
     * what is reported as updated.
     */
    @JvmField
    val updatedProducts = ArrayList<Products>()
    private val session: StoreSession by inject()
    /**
     * Each of these jobs is cancelled before it is relaunched, so at most one search, one product
     * collector and one search-page collector run at a time.
     */
    private var searchJob: Job? = null
    private var productsJob: Job? = null
    private var searchPagesJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_product_stock)
        val root = findViewById<ConstraintLayout>(R.id.update_stock_root)
        binding = ProductStockBinding(
            root,
            findViewById<AppCompatImageView>(R.id.btnBack),
            findViewById<AppCompatTextView>(R.id.btnChangeAllStock),
            findViewById<ImageView>(R.id.clearSearchButton),
            findViewById<AppCompatTextView>(R.id.filterButton),
            findViewById<LinearLayout>(R.id.header_view),
            ItemLayoutBinding.bind(findViewById(R.id.item_no_products)),
            findViewById<ProgressBar>(R.id.loading),
            root,
            findViewById<RecyclerView>(R.id.productsList),
            findViewById<RecyclerView>(R.id.productsListSearch),
            findViewById<RelativeLayout>(R.id.rlSearch),
            findViewById<EditText>(R.id.search),
            findViewById<AppCompatTextView>(R.id.tvChangedCount),
            findViewById<Toolbar>(R.id.toolbar),
            findViewById<AppCompatTextView>(R.id.tvStockLimitInfo),
            findViewById<AppCompatTextView>(R.id.btnSaveStock),
            findViewById<AppCompatTextView>(R.id.tvTitle),
            findViewById<ConstraintLayout>(R.id.bottomBar),
            findViewById<ConstraintLayout>(R.id.viewError),
        )
        // The view model must exist before the observers and loadProducts below, because they all
        // read it.
        productViewModel = ViewModelProvider(this, CategoryViewModelFactory(null))[ProductViewModel::class.java]
        // The two lists have separate adapters, so stock typed in the search results and stock
        // typed in the main list are tracked apart and merged later.
        adapter = ProductStockAdapter(this, this)
        adapterSearch = ProductStockAdapter(this, this)
        (binding.productImage as RecyclerView).apply {
            layoutManager = LinearLayoutManager(this@UpdateProductStockScreen)
            adapter = this@UpdateProductStockScreen.adapter
        }
        (binding.optionsButton as RecyclerView).apply {
            layoutManager = LinearLayoutManager(this@UpdateProductStockScreen)
            adapter = adapterSearch
        }
        binding.stockIconView.setOnClickListener(ProductScreenClickListener(this, 0))
        binding.productNameText.setOnClickListener(ProductScreenClickListener(this, 1))
        binding.productPriceText.setOnClickListener(ProductScreenClickListener(this, 2))
        (binding.stockBgImage as View).setOnClickListener(ProductScreenClickListener(this, 3))
        binding.stockCountText.setOnClickListener(ProductScreenClickListener(this, 4))
        (binding.viewLine as EditText).addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // An empty box hides stockBgImage. Each change cancels the previous search before
            // launching a new one. For example, typing "ab" quickly starts a search for "a" and
            // then cancels it in favor of "ab".
            override fun afterTextChanged(s: android.text.Editable?) {
                val text = s?.toString().orEmpty()
                if (text.isEmpty()) (binding.stockBgImage as View).gone() else (binding.stockBgImage as View).show()
                searchJob?.cancel()
                searchJob = lifecycleScope.launch { searchProduct(text) }
            }
        })
        productViewModel.stockStateMutable.observe(this, CallbackDispatcher(this))
        // Any change of filters reloads the main list through loadProducts.
        productViewModel.filterState.observe(this) { loadProducts() }
        lifecycleScope.launch { setProgressBarAccordingToLoadState(this@UpdateProductStockScreen) }
        // Called before any edit exists, so the counter starts at 0 of 20 and stockCountText
        // starts disabled.
        updateChangedCount()
        loadProducts()
    }

    override fun onBackPressed() = onBackClicked()

    /** Back: with unsaved stock edits the discard dialog asks first. */
    fun onBackClicked() {
        // changedProducts is empty when nothing was typed, or after resetStockForm, so the screen
        // closes without asking.
        if (changedProducts.isNotEmpty()) showDiscardChangesDialog() else finish()
    }

    /** Leave without saving (closes the screen) or save the edits first. */
    fun showDiscardChangesDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Color value 0 is fully transparent, so only the dialog layout's own background shows.
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog.setContentView(R.layout.discard_stock_changes_dialog)
        dialog.findViewById<View>(R.id.btnDiscardChanges).setOnClickListener(StockDialogClickListener(dialog, this))
        dialog.findViewById<View>(R.id.btnSaveChanges).setOnClickListener(StockDialogClickListener(this, dialog))
        dialog.show()
    }

    /** The store's products with the filters of the products tab. */
    fun loadProducts() {
        // The filters are passed on each call, so a filter change takes effect on reload.
        productViewModel.loadProducts(productViewModel.selectedFilterTags)
        // The old collector is cancelled first; otherwise two flows could submit pages to the same
        // adapter. If productsPagingFlow is null, nothing is collected.
        productsJob?.cancel()
        productsJob = lifecycleScope.launch {
            productViewModel.productsPagingFlow?.collectLatest { adapter.submitData(it) }
        }
    }

    /** A search is shown: its results go to the search list. */
    fun onSearchComplete() {
        searchPagesJob?.cancel()
        searchPagesJob = lifecycleScope.launch {
            // collectLatest drops a page set still being submitted when a newer one arrives.
            productViewModel.searchPagingFlow?.collectLatest { adapterSearch.submitData(it) }
        }
    }

    /** The search was cleared: back to the whole list. */
    fun onSearchCleared() {
        (binding.productImage as RecyclerView).show()
        loadProducts()
    }

    /** Forgets the stock typed into the search results (the search is being replaced). */
    fun resetProductList() {
        // Clears the search adapter's edits, then recomputes changedProducts so the counter drops
        // those products.
        adapterSearch.editedStock.clear()
        adapterSearch.products.clear()
        mergeChanges()
    }

    /** Forgets every stock typed so far. */
    fun resetStockForm() {
        adapter.editedStock.clear()
        adapter.products.clear()
        // The main list is cleared first, so the single mergeChanges call inside resetProductList
        // sees both lists empty and sets the counter to 0.
        resetProductList()
    }

    /** The typed stocks as the bulk update request. */
    fun buildStockRequest(): ProductStockRequest = ProductStockRequest(
        productDetailRequest = changedProducts.map {
            // A null stock becomes a null totalStock. storeId is null when the session holds no
            // store model.
            ProductDetailRequestItem(productId = it.productId, totalStock = it.stock?.toInt())
        },
        storeId = session.getStoreModel()?.storeId,
        userId = session.getUserId(),
    )

    /** Sends the update; CallbackDispatcher closes the screen when it is saved. */
    fun updateStock(request: ProductStockRequest) {
        // The snapshot is taken before the launch, so it matches the request built from
        // changedProducts.
        updatedProducts.clear()
        updatedProducts.addAll(changedProducts)
        (binding.availabilitySwitch as View).show()
        // The request runs in viewModelScope, so it is not cancelled when this activity is
        // recreated. It ends only when the view model is cleared.
        productViewModel.viewModelScope.launch { productViewModel.updateProductsStock(request) }
    }

    /** A stock above 99999: the error bar shows for a few seconds (ErrorViewRunnable hides it). */
    override fun onStockLimitExceeded() {
        val errorView = binding.endGuideline as View
        errorView.show()
        // Hides the error bar again after 3000 ms.
        errorView.postDelayed(ErrorViewRunnable(this, 0), 3000)
    }

    override fun onSelectionLimitReached(editedStock: HashMap<Int, Products>, position: Int) {
        // Only a toast is shown; the parameters are not used.
        Toast.makeText(this, getString(R.string.stock_selection_limit, MAX_PRODUCTS), Toast.LENGTH_SHORT).show()
    }

    override fun onStockChanged(products: ArrayList<Products>) {
        // Any edit in either adapter recomputes the merged list.
        mergeChanges()
    }

    /** The products edited in the list and in the search results, each once. */
    private fun mergeChanges() {
        // LinkedHashMap keeps the order in which ids first appear, while a later put replaces the
        // value. Search entries come last, so they win. For example, main [A stock 5, B] and
        // search [A stock 7] give [A stock 7, B], and a count of 2.
        val byId = LinkedHashMap<String, Products>()
        (adapter.products + adapterSearch.products).forEach { byId[it.productId] = it }
        changedProducts.clear()
        changedProducts.addAll(byId.values)
        updateChangedCount()
    }

    private fun updateChangedCount() {
        // The counter shows the merged size against MAX_PRODUCTS. stockCountText, the fifth click
        // target set in onCreate, is enabled only when at least one product changed.
        binding.beforeDiscountText.text = getString(R.string.stock_changed_count, changedProducts.size, MAX_PRODUCTS)
        binding.stockCountText.isEnabled = changedProducts.isNotEmpty()
    }
}
