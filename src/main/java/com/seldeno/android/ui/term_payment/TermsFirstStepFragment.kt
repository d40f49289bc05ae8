package com.seldeno.android.ui.term_payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.callbacks.StoreSession
import com.seldeno.android.models.AddedTopCustomerBody
import com.seldeno.android.models.Customer
import com.seldeno.android.models.TermsOfPaymentCustomerSelected
import com.seldeno.android.ui.customer_management.CustomerManagementFragment
import databinding.FragmentTermsFirstStepBinding
import ellavel.ActionTermsFirstStepFragmentToTopCustomersFragment
import ellavel.CustomerListAdapter
import ellavel.CustomersViewModel
import ellavel.TermsFirstStepClickListener
import ellavel.TermsFirstStepFragmentArgs
import ellavel.TermsFirstStepObserver
import org.koin.android.ext.android.inject

/**
 * Choosing customers for terms of payment: the first activation step (in TermOfPaymentActivity,
 * whose Next asks for their default limit), or, opened from the customer list with
 * isFromTopCustomersPage "YES", adding customers that are not on terms of payment yet, saved with
 * this screen's own Next and handed back to the list.
 */
class TermsFirstStepFragment : Fragment(), CustomerListAdapter.OnCustomerCheckedListener {
    lateinit var viewModel: CustomersViewModel
    var binding: FragmentTermsFirstStepBinding? = null
    var customerAdapter: CustomerListAdapter? = null
    var isFromTopCustomersPage: String? = "NO"
    val storeSession: Lazy<StoreSession> = inject()

    /** The add-customer screen; a customer added there reloads the list. */
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val launcher: ActivityResultLauncher<Boolean> = registerForActivityResult(
        CustomerManagementFragment.AddCustomerContract(),
        TermsFirstStepObserver(0, this) as ActivityResultCallback<Boolean>
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val newBinding = FragmentTermsFirstStepBinding.inflate(inflater, container, false)
        binding = newBinding
        return newBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity())[CustomersViewModel::class.java]
        arguments?.let { isFromTopCustomersPage = TermsFirstStepFragmentArgs.fromBundle(it).isFromTopCustomersPage }
        binding?.back?.setOnClickListener(TermsFirstStepClickListener(this, 0))
        binding?.nextButton?.setOnClickListener(TermsFirstStepClickListener(this, 1))
        binding?.tvAddCustomer?.setOnClickListener(TermsFirstStepClickListener(this, 2))
        viewModel.customerListLive.observe(viewLifecycleOwner, TermsFirstStepObserver(1, this))
        viewModel.topCustomersLive.observe(viewLifecycleOwner, TermsFirstStepObserver(2, this))
        viewModel.topCustomersLive.observe(viewLifecycleOwner, TermsFirstStepObserver(3, this))
        viewModel.customersLoadingLive.observe(viewLifecycleOwner, TermsFirstStepObserver(4, this))
        if (isFromTopCustomersPage.equals("YES", true)) {
            // Only here does the save end on this screen; in the activation steps the host handles it.
            viewModel.uiState.observe(viewLifecycleOwner, TermsFirstStepObserver(5, this))
            viewModel.getCustomersExcludingTOP()
        } else {
            viewModel.loadData()
        }
    }

    /** A customer ticked or unticked: the chosen customers, and their count in the activation steps. */
    override fun onCustomerChecked(isChecked: Boolean, customer: Customer) {
        val chosen = viewModel.topCustomers.value ?: ArrayList()
        chosen.removeAll { it.storeCustomerId == customer.storeCustomerId }
        if (isChecked) {
            chosen.add(
                TermsOfPaymentCustomerSelected(
                    storeCustomerId = customer.storeCustomerId,
                    storeId = viewModel.store?.storeId.orEmpty(),
                    name = customer.name,
                    phoneNumber = customer.phoneNumber ?: customer.phone
                )
            )
        }
        viewModel.topCustomers.value = chosen
        (activity as? TermOfPaymentActivity)?.updateSelectedCount(chosen.size)
    }

    fun onBackClick(view: View?) {
        if (isFromTopCustomersPage.equals("YES", true)) {
            NavHostFragment.findNavController(this).navigateUp()
        } else {
            requireActivity().finish()
        }
    }

    /** Back to the customer list, with what became of the save. */
    fun navigateToTopCustomers(result: AddedTopCustomerBody) {
        NavHostFragment.findNavController(this).navigate(ActionTermsFirstStepFragmentToTopCustomersFragment(result))
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
