/*
 * Shows the customer or vendor list screen for the current store. For a vendor it sends the user
 * straight on to the web list; for a customer it fills the empty-state texts and asks the view
 * model for the store's customers. onCreateView builds the binding by hand, and onViewCreated then
 * sets navController and isVendor, which navigateToCustomerWeb needs. The launcher and both
 * observations use one observer class, told apart by integer tags.
 */
package com.seldeno.android.ui.customer_management

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import app.callbacks.StoreSession
import app.click.ClickHandler
import app.customer.AddCustomerViewModel
import app.customer.CustomerListObserver
import app.ui.binding.ProductCategoriesBinding
import app.ui.binding.StateLayoutBinding
import com.tokoko.and.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Passing the layout to the Fragment constructor does not affect inflation, because onCreateView
 * is overridden and inflates the layout itself.
 */
class CustomerManagementFragment : Fragment(R.layout.fragment_customer_management), KoinComponent {

    lateinit var binding: StateLayoutBinding
    lateinit var navController: NavController
    var isVendor: Boolean = false
    val addCustomerViewModel: AddCustomerViewModel by inject()
    val storeSession: StoreSession by inject()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root must be a ConstraintLayout for the cast below. attachToRoot is false because
        // the fragment manager attaches the returned view.
        val view = inflater.inflate(R.layout.fragment_customer_management, container, false)

        // Looks up a required child view, failing with its resource name when it is absent
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val addButton = findRequired<AppCompatButton>(R.id.BtnAddCustomer)
        val emptyGroup = findRequired<Group>(R.id.groupEmptyView)
        val emptyImage = findRequired<AppCompatImageView>(R.id.ivEmptyCustomer)
        val noInternet = ProductCategoriesBinding.bindTryAgain(findRequired<View>(R.id.layoutNoInternet))
        val progressBar = findRequired<ProgressBar>(R.id.progress_bar)
        val toolbarTitle = findRequired<AppCompatTextView>(R.id.toolbar_title)
        val emptyDesc = findRequired<AppCompatTextView>(R.id.tvEmptyCustomerDesc)
        val emptyTitle = findRequired<AppCompatTextView>(R.id.tvEmptyCustomerTitle)
        binding = StateLayoutBinding(
            view as ConstraintLayout,
            addButton,
            emptyGroup,
            emptyImage,
            noInternet,
            progressBar,
            toolbarTitle,
            emptyDesc,
            emptyTitle
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The controller comes from the activity's host with id nav_host_fragment. The cast throws
        // if that fragment is missing or of another type.
        val host: NavHostFragment =
            requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = host.navController
        // getBoolean returns false for a missing key, and the elvis covers missing arguments, so
        // an entry without the flag means the customer case.
        isVendor = navController.currentBackStackEntry?.arguments?.getBoolean("is_vendor") ?: false
        val currentStore = storeSession.getStoreModel()
        // With no store or no store id, no texts are set and nothing is loaded or navigated. The
        // observers and click listener below are still attached.
        if (currentStore != null) {
            val storeId = currentStore.storeId
            if (storeId != null) {
                if (isVendor) {
                    (binding.titleView as AppCompatTextView).text = getString(R.string.vendor_list)
                    (binding.trailingView as AppCompatTextView).text = getString(R.string.vendor_list_empty_title)
                    (binding.subtitleView as AppCompatTextView).text = getString(R.string.empty_list_add_vendors_desc)
                    (binding.leadingView as AppCompatButton).text = getString(R.string.add_vendor)
                    // Vendors leave at once for the web page, so no vendor list is loaded here.
                    navigateToCustomerWeb()
                } else {
                    (binding.trailingView as AppCompatTextView).text = getString(R.string.no_customer)
                    (binding.subtitleView as AppCompatTextView).text = getString(R.string.promote_your_products)
                    (binding.titleView as AppCompatTextView).text = getString(R.string.customer_list)
                    (binding.leadingView as AppCompatButton).text = getString(R.string.add_customer)
                    addCustomerViewModel.getCustomers(storeId)
                }
            }
        }
        // Bound to viewLifecycleOwner, so the observers are removed when the view is destroyed and
        // a recreated view does not stack duplicates.
        addCustomerViewModel.uiEvents.observe(
            viewLifecycleOwner,
            CustomerListObserver(
                this,
                1
            )
        )

        addCustomerViewModel.customers.observe(
            viewLifecycleOwner,
            CustomerListObserver(
                this,
                2
            )
        )

        (binding.leadingView as AppCompatButton).setOnClickListener(ClickHandler(this))
    }

    /**
     * Example: RESULT_OK with CUSTOMER_ADDED true gives true. A cancel, a null intent or a missing
     * extra gives false.
     */
    class AddCustomerContract : ActivityResultContract<Boolean, Boolean>() {
        override fun createIntent(context: Context, input: Boolean): Intent =
            AddNewCustomerActivity.newIntent(context, input)

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            return if (resultCode == Activity.RESULT_OK && intent != null) {
                intent.getBooleanExtra("CUSTOMER_ADDED", false)
            } else {
                false
            }
        }
    }

    /**
     * A property initializer runs at construction, which meets the rule that
     * registerForActivityResult is called before the fragment is created. Results go to the
     * observer tagged 0.
     */
    val customerAddedLauncher: ActivityResultLauncher<Boolean> = registerForActivityResult(
        AddCustomerContract(), CustomerListObserver(
            this, 0
        )
    )

    /** The store has customers: they are listed on the web page. */
    fun showCustomerList() = navigateToCustomerWeb()

    /**
     * Carries the same is_vendor flag. It pops the back stack up to and including
     * navigation_invoice_receivable, so anything above that destination is dropped.
     */
    fun navigateToCustomerWeb() {
        val bundle = Bundle().apply {
            putBoolean("is_vendor", isVendor)
        }
        navController.navigate(
            R.id.customerManagementWebActivity,
            bundle,
            NavOptions.Builder().setPopUpTo(R.id.navigation_invoice_receivable, true).build()
        )
    }
}
