/*
 * Reads the category, target category id and sub-categories from the "BUNDLE" extra, stores them
 * on the view model and then builds a paged product list, 20 per page, that feeds
 * catalogueAdapter. Clicks and LiveData changes go to ClickHandler and ChangeObserver, and an
 * integer tells each one which case to run. Ticked ids pass from the adapter through
 * onSelectionChanged into the view model's selectedIdsData. Picking another sub-category clears
 * every tick and reloads the list from its first page.
 */
package com.seldeno.android.ui.catalogue_builder

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catalogue.CatalogueAdapter
import app.catalogue.CatalogueAddProductViewModel
import app.catalogue.ChangeObserver
import app.catalogue.ClickHandler
import app.catalogue.ExtendedFabScrollListener
import app.catalogue.FilterRequestFactory
import app.catalogue.LoadStateAdapter
import app.catalogue.SubCategoryAdapter
import app.ui.binding.PaymentHistoryItemBinding
import base.BaseActivity
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.seldeno.android.models.CatalogueSubCategory
import com.tokoko.and.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The catalogue builder: lists the catalogue's products of one category and sub-category, lets the
 * merchant tick several and adds them to the store. The product form starts it through
 * CatalogueAddProductContract with the category name (SELECTED_CATEGORIES), the form's category id
 * (TARGET_CATEGORYID) and the category's sub-categories (SELECTED_SUBCATEGORIES).
 */
class CatalogueAddProductBuilderActivity : BaseActivity(), CatalogueAdapter.SelectionListener,
    SubCategoryAdapter.SubCategoryClickListener {

    companion object {
        const val CLASS_INIT = 0
        const val DEFAULT_STATE = 0
    }

    /**
     * Koin resolves the view model lazily, on first access; here that is the assignment of
     * category in onCreate.
     */
    val viewModel by viewModel<CatalogueAddProductViewModel>()

    /** Variant 3: ivStatus is the add button, tvAmountStatus the sub-category label. */
    @JvmField var binding: PaymentHistoryItemBinding? = null
    /**
     * Always false in this activity, because onCreate sets it before anything reads it.
     */
    @JvmField var fromOnboarding: Boolean? = null
    @JvmField var category: String? = null
    @JvmField var subCategory: CatalogueSubCategory? = null
    /**
     * Holds the sub-categories from SELECTED_SUBCATEGORIES and stays an empty list when the extra
     * or the bundle is missing.
     */
    @JvmField var filterData: List<CatalogueSubCategory> = arrayListOf()
    @JvmField var filterDialog: Dialog? = null
    /**
     * Built when the activity is constructed and given the activity, which implements
     * SelectionListener.
     */
    val catalogueAdapter = CatalogueAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout's root must be a CoordinatorLayout or this cast throws. It is inflated
        // detached so that setContentView can attach it.
        val view = layoutInflater.inflate(R.layout.activity_catalogue_add_product_builder, null, false) as CoordinatorLayout
        val b = PaymentHistoryItemBinding(
            view,
            view.findViewById<AppCompatTextView>(R.id.tvCatalogueTitle),
            view.findViewById<AppCompatImageView>(R.id.ivCatalogueBack),
            view.findViewById<RecyclerView>(R.id.rvCatalogueProducts),
            view.findViewById<ExtendedFloatingActionButton>(R.id.fabCatalogueFilter),
            view.findViewById<ShimmerFrameLayout>(R.id.shimmerCatalogue),
            view.findViewById<Toolbar>(R.id.toolbarCatalogue),
            view.findViewById<MaterialButton>(R.id.tvAddProduct),
            view.findViewById<AppCompatTextView>(R.id.tvCatalogueSubCategory),
            view.findViewById<ConstraintLayout>(R.id.catalogueContent)
        )
        binding = b
        setContentView(view)

        // With no "BUNDLE" extra, category stays null, filterData stays empty and subCategory
        // stays null, so the title and the first label are blank.
        val extras = intent.getBundleExtra("BUNDLE")
        // Only the product form starts this screen.
        fromOnboarding = false
        category = extras?.getString("SELECTED_CATEGORIES")
        @Suppress("DEPRECATION")
        filterData = extras?.getParcelableArrayList<CatalogueSubCategory>("SELECTED_SUBCATEGORIES") ?: arrayListOf()
        // The first sub-category is the starting one, so its name becomes the initial title at
        // titleData below.
        subCategory = filterData.firstOrNull()
        // Both fields are set before the pager is built at the end of onCreate, because the paging
        // source factory receives this view model.
        viewModel.category = category
        viewModel.sortOrder = extras?.getString("TARGET_CATEGORYID")
        (b.tvAmount as TextView).text = category

        val list = b.tvOrderId as RecyclerView
        list.layoutManager = LinearLayoutManager(this)
        // The footer adapter shows the append load state, and its retry action re-runs the failed
        // page load through catalogueAdapter.retry().
        list.adapter = catalogueAdapter.withLoadStateFooter(LoadStateAdapter { catalogueAdapter.retry() })
        val fab = b.ivCopy as ExtendedFloatingActionButton
        list.addOnScrollListener(object : ExtendedFabScrollListener(fab) {})
        // Only the refresh state toggles this view, so it is visible during a full reload and
        // hidden while later pages append.
        catalogueAdapter.addLoadStateListener { states ->
            (b.tvDate as View).visibility = if (states.refresh is LoadState.Loading) View.VISIBLE else View.GONE
        }

        (b.ivArrowRight as View).setOnClickListener(ClickHandler(this, 0))
        fab.setOnClickListener(ClickHandler(this, 1))
        (b.ivStatus as View).setOnClickListener(ClickHandler(this, 2))

        viewModel.title.observe(this, ChangeObserver(this, 4))
        viewModel.selectedIds.observe(this, ChangeObserver(this, 1))
        viewModel.error.observe(this, ChangeObserver(this, 2))
        viewModel.addedFlag.observe(this, ChangeObserver(this, 3))
        viewModel.titleData.value = subCategory?.name
        // cachedIn keeps the loaded pages in the view model's scope, so observers of this LiveData
        // share one load instead of starting their own.
        val paging = Pager(PagingConfig(pageSize = 20), pagingSourceFactory = FilterRequestFactory(viewModel))
            .liveData.cachedIn(viewModel.viewModelScope)
        viewModel.pagingLiveData = paging
        paging.observe(this, ChangeObserver(this, 0))
    }

    /**
     * Each change replaces the whole id list in the view model with the adapter's current list.
     */
    override fun onSelectionChanged(ids: ArrayList<String>) {
        viewModel.selectedIdsData.value = ids
    }

    /** A new sub-category clears the ticks and loads its products. */
    override fun onSubCategorySelected(position: Int, subCategory: CatalogueSubCategory) {
        this.subCategory = subCategory
        filterDialog?.dismiss()
        // Both the adapter's id list and its checked set are reset so that no row from the
        // previous sub-category stays ticked.
        catalogueAdapter.selectedIds = ArrayList()
        catalogueAdapter.checkedItems.clear()
        viewModel.selectedIdsData.value = arrayListOf()
        viewModel.titleData.value = subCategory.name
        // refresh invalidates the current paging source, so the Pager asks FilterRequestFactory
        // for a new one and loads from the first page again.
        catalogueAdapter.refresh()
    }
}
