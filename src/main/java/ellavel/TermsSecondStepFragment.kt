/*
 * Second step screen of the terms of payment flow: it lists the shared CustomersViewModel's
 * topCustomersLive and handles edit and delete callbacks from TermsCustomerAdapter. The view model
 * comes from the activity's ViewModelProvider, so it is shared with other screens of that
 * activity. It is assigned in onViewCreated, so the callbacks need the view created first, or the
 * lateinit throws.
 */
package ellavel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProductCategoriesBinding
import app.callback.CallbackDispatcher
import com.tokoko.and.R
import com.seldeno.android.ui.term_payment.TermOfPaymentActivity
import com.seldeno.android.utils.Utility

class TermsSecondStepFragment : Fragment(), TermsCustomerAdapter.CustomerActionCallback {
    private lateinit var viewModel: CustomersViewModel
    @JvmField
    var binding: ProductCategoriesBinding? = null
    @JvmField
    var adapter: TermsCustomerAdapter? = null

    /**
     * Decrements pageSize and removes the customer at position, then resubmits the list. Position
     * must be a valid index when the list is non-empty, or get throws.
     */
    override fun onEditLimit(position: Int) {
        viewModel.pageSize--
        if ((viewModel.topCustomersLive.value?.size ?: 0) > 0) {
            viewModel.topCustomersLive.value?.get(position)?.let {
                viewModel.removeTopCustomer(it.storeCustomerId.orEmpty())
            }
        }
        adapter?.submitList(
            viewModel.topCustomersLive.value
        )

        // Once the list is empty, the activity's selected count is reset to 0.
        if (viewModel.topCustomersLive.value?.size ?: 0 == 0) {
            (activity as TermOfPaymentActivity).updateSelectedCount(0)
        }
    }

    /**
     * Decrements pageNumber and opens the payment limit dialog, wiring a save action and an
     * initializer to the tapped position.
     */
    override fun onDeleteCustomer(position: Int) {
        viewModel.pageNumber--
        val activity = activity as TermOfPaymentActivity
        Utility().showPaymentLimitDialog(
            true,
            activity,
            SaveTermsSettingsAction(true, activity, position),
            PriceLimitDialogInitializer(activity, position)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.terms_second_step_fragment, container, false)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        // findViewById returns null when the layout lacks the id, so creation fails early with the
        // resource name in the message.
        if (recyclerView == null) {
            val resourceName = view.resources.getResourceName(R.id.recyclerView)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = ProductCategoriesBinding(
            view as ConstraintLayout,
            recyclerView
        )
        return binding!!.getConstraintRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so no views are held after destruction; the other members reach the views
        // through binding?.
        binding = null
    }

    override fun onResume() {
        // The activity's next button is enabled on every resume, whatever the list holds.
        super.onResume()
        (activity as TermOfPaymentActivity).enableNextButton(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(CustomersViewModel::class.java)

        // Tied to viewLifecycleOwner, so observation stops when the view is destroyed.
        viewModel.topCustomersLive.observe(viewLifecycleOwner, CallbackDispatcher(this))
    }
}
