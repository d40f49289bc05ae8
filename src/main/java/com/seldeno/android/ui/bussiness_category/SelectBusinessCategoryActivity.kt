/*
 * Shows the category grid. The selection starts from the names passed in, and the save button is
 * enabled only while at least one is chosen. Categories and errors reach the screen through
 * SelectCategoryObserver, which watches CreateStoreViewModel. Saving copies the selection into
 * experiment, shows the overlay and the button progress, then runs saveCategoryCoroutine in
 * lifecycleScope. Back and the back icon both return the current selection as the result.
 */
package com.seldeno.android.ui.bussiness_category

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.callbacks.StoreSession
import app.category.select.CategoryAdapter
import app.category.select.ProgressButtonLabelSetter
import app.category.select.SelectCategoryObserver
import app.category.select.saveCategoryCoroutine
import app.createstore.CreateStoreViewModel
import binding.ActivitySelectBusinessCategoryBinding
import databinding.LayoutProgressOverlayBinding
import com.github.razir.progressbutton.showProgress
import com.seldeno.android.models.CreateStoreExperimentModel
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import com.tokoko.and.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Picks up to three business categories for the store (the grid of CategoryAdapter). Saving
 * creates the store with them (saveCategoryCoroutine); Back returns the selection to the caller
 * (SelectCategoryResultContract).
 */
class SelectBusinessCategoryActivity : AppCompatActivity(), CategoryAdapter.OnCategorySelectedListener {
    lateinit var binding: ActivitySelectBusinessCategoryBinding
    lateinit var overlayBinding: LayoutProgressOverlayBinding
    lateinit var categoryAdapter: CategoryAdapter
    private val viewModel: CreateStoreViewModel by viewModels()
    private val session: StoreSession by inject()

    /** The names chosen so far; the adapter shares this list. */
    var selectedBusinessCategory = ArrayList<String>()
    /**
     * Its businessCategory is set only when save is tapped, to a copy of the selection at that
     * moment.
     */
    val experiment = CreateStoreExperimentModel()

    internal fun createStoreViewModel(): CreateStoreViewModel = viewModel

    fun checkoutViewModel(): StoreSession = session

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectBusinessCategoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        overlayBinding = LayoutProgressOverlayBinding.bind(binding.root)
        // Names passed in are added before the first onSelectionChanged, so the save button starts
        // enabled if any were given.
        intent.getStringArrayListExtra(EXTRA_CATEGORIES)?.let { selectedBusinessCategory.addAll(it) }
        // A missing or blank name, as for an existing store, leaves the draft's store name
        // untouched.
        intent.getStringExtra(EXTRA_STORE_NAME)?.takeIf { it.isNotBlank() }?.let { viewModel.storeDraft.storeName = it }
        // The loader shows until the categories arrive.
        showCategories(false)
        onSelectionChanged(selectedBusinessCategory)
        viewModel.categories.observe(this, SelectCategoryObserver(0, this))
        viewModel.errorMessage.observe(this, SelectCategoryObserver(1, this))
        binding.ivBack.setOnClickListener { onBackPressed() }
        binding.btnSaveCategory.setOnClickListener {
            // The list is copied, so later taps in the grid cannot change what is being saved.
            experiment.businessCategory = ArrayList(selectedBusinessCategory)
            overlayBinding.progressOverlay.visibility = View.VISIBLE
            binding.btnSaveCategory.showProgress(ProgressButtonLabelSetter(this))
            // The save runs in lifecycleScope, so it is cancelled if the activity is destroyed
            // first.
            lifecycleScope.launch { saveCategoryCoroutine(this@SelectBusinessCategoryActivity) }
        }
    }

    /** The grid replaces the loader once the categories are there. */
    fun showCategories(show: Boolean) {
        if (show) {
            binding.loader.gone()
            binding.listView.show()
        } else {
            binding.listView.gone()
            binding.loader.show()
        }
    }

    override fun onSelectionChanged(categoryNames: ArrayList<String>) {
        binding.btnSaveCategory.isEnabled = categoryNames.isNotEmpty()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The result is always RESULT_OK, even when nothing changed. The names sit under
        // "SELECTED_CATEGORIES" inside the "BUNDLE" extra.
        setResult(Activity.RESULT_OK, Intent().putExtra("BUNDLE", bundleOf("SELECTED_CATEGORIES" to selectedBusinessCategory)))
        super.onBackPressed()
    }

    companion object {
        private const val EXTRA_CATEGORIES = "selected_categories"
        private const val EXTRA_STORE_NAME = "store_name"

        /** The categories already chosen and the store's name (blank for an existing store). */
        fun createIntent(context: Context, input: Pair<ArrayList<String>, String>): Intent =
            Intent(context, SelectBusinessCategoryActivity::class.java)
                .putStringArrayListExtra(EXTRA_CATEGORIES, input.first)
                .putExtra(EXTRA_STORE_NAME, input.second)
    }
}
