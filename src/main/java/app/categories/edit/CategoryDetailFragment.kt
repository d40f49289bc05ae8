/*
 * Shows one category's page: a collapsing header with the category name, back and share buttons,
 * and a ProductsFragment nested in the product_fragment container. The category and a product
 * count arrive as arguments, are read in onCreate, and are passed unchanged to the child fragment
 * in onViewCreated. onCreateView builds the view binding by hand, looking up each required view in
 * turn. binding is cleared in onDestroyView, so later calls through binding?. do nothing once the
 * view is gone.
 */
package app.categories.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.callbacks.StoreSession
import app.product.ProductsFragment
import binding.ChipBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.tokoko.and.R
import com.seldeno.android.models.Category
import org.koin.android.ext.android.inject

class CategoryDetailFragment : Fragment() {
    @JvmField val store: Lazy<StoreSession> = inject()
    @JvmField var category: Category? = null

    private lateinit var productsFragment: ProductsFragment

    /**
     * Stays 0 when no arguments or no product_count entry are supplied.
     */
    private var productCount: Int = DEFAULT_INDEX


    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only when arguments were set; the same two keys are reused below to pass the values
        // on to the child fragment.
        arguments?.let {
            category = it.getParcelable("product_category")
            productCount = it.getInt("product_count", DEFAULT_INDEX)
        }

    }

    private var binding: ChipBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Each lookup first sets missingId, so when any find returns null the chain falls through
        // holding that view's id; for example, a layout without ivBack ends with missingId equal
        // to R.id.ivBack.
        val view = inflater.inflate(R.layout.category_detail_fragment, container, false)
        // id of the first required view that is missing, reported in the exception below
        var missingId = R.id.appbar
        val appbar = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appbar)
        if (appbar != null) {
            missingId = R.id.category_share
            val categoryShare = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.category_share)
            if (categoryShare != null) {
                missingId = R.id.category_title
                val categoryTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.category_title)
                if (categoryTitle != null) {
                    missingId = R.id.collapsing_toolbar
                    val collapsingToolbar =
                        ViewBindings.findChildViewById<CollapsingToolbarLayout>(view, R.id.collapsing_toolbar)
                    if (collapsingToolbar != null) {
                        missingId = R.id.ivBack
                        val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivBack)
                        if (ivBack != null) {
                            missingId = R.id.product_fragment
                            val productFragment = ViewBindings.findChildViewById<FrameLayout>(view, R.id.product_fragment)
                            if (productFragment != null) {
                                missingId = R.id.toolbar
                                val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
                                if (toolbar != null) {
                                    // The inflated root is cast to ConstraintLayout, so the
                                    // layout's root view has to be one.
                                    val newBinding = ChipBinding(
                                        view as ConstraintLayout, appbar, categoryShare, categoryTitle,
                                        collapsingToolbar, ivBack, productFragment, toolbar
                                    )
                                    binding = newBinding
                                    return newBinding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Reached only when a required view is absent; the message names the resource rather than
        // its numeric id.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Back and share both use NavigationClickListener with this fragment and are told apart
        // only by the integer 0 or 1.
        binding?.ivBack?.setOnClickListener(NavigationClickListener(this, 0))
        binding?.categoryTitle?.text = category?.categoryName

        binding?.categoryShare?.setOnClickListener(NavigationClickListener(this, 1))
        // A new ProductsFragment replaces whatever is in product_fragment each time the view is
        // created, through the child fragment manager so it follows this fragment's lifecycle.
        productsFragment = ProductsFragment()
        val productBundle = Bundle()
        productBundle.putParcelable("product_category", category)
        productBundle.putInt("product_count", productCount)
        productsFragment.arguments = productBundle
        childFragmentManager.beginTransaction()
            .replace(R.id.product_fragment, productsFragment, null).commit()

    }
}
