package com.seldeno.android.ui.product

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.product.BulkWeightInputDialog
import app.product.CategoryViewModelFactory
import app.product.ProductBulkObserver
import app.product.ProductBulkPaginationListener
import app.product.ProductBulkUpdateClickListener
import app.product.ProductViewModel
import app.product.UpdateProductStockAdapter
import com.seldeno.android.utils.show
import com.tokoko.and.databinding.ActivityProductBulkUpdateBinding
import kotlinx.coroutines.launch

/**
 * Sets the weight of the store's products that are not physical yet (the delivery settings' weight
 * step): a weight per row, or one for all through BulkWeightInputDialog, saved at once as physical
 * products. Finishes with RESULT_OK once saved.
 */
class ProductBulkUpdateScreen : AppCompatActivity(), BulkWeightInputDialog.Callback,
    UpdateProductStockAdapter.OnWeightChangedListener {

    lateinit var binding: ActivityProductBulkUpdateBinding
    lateinit var viewModel: ProductViewModel
    lateinit var productUpdateAdapter: UpdateProductStockAdapter

    /** The products listed so far, over all pages (the title's count). */
    var totalCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProductBulkUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this, CategoryViewModelFactory(null))[ProductViewModel::class.java]
        productUpdateAdapter = UpdateProductStockAdapter(this, this)
        val layoutManager = LinearLayoutManager(this)
        binding.productsRv.layoutManager = layoutManager
        binding.productsRv.adapter = productUpdateAdapter
        binding.productsRv.addOnScrollListener(ProductBulkPaginationListener(this, layoutManager))
        binding.backButton.setOnClickListener(ProductBulkUpdateClickListener(this, 0))

        viewModel.saveState.observe(this, ProductBulkObserver(this, 0))
        viewModel.refreshState.observe(this, ProductBulkObserver(this, 1))
        viewModel.productsResponse.observe(this, ProductBulkObserver(this, 2))
        binding.loading.show()
        lifecycleScope.launch { viewModel.loadPhysicalProducts() }
    }

    /** The weight of the sheet goes to every listed product. */
    override fun onWeightApplied(weight: Float) {
        for (product in productUpdateAdapter.products) {
            product.weight = weight
            product.weightUnit = "gram"
        }
        productUpdateAdapter.notifyDataSetChanged()
        onWeightChanged()
    }

    /** The weights can be saved once every listed product has one. */
    override fun onWeightChanged() {
        binding.tvAmountStatus.isEnabled = productUpdateAdapter.products.all { (it.weight ?: 0f) > 0f }
    }
}
