/*
 * One class serves as both an activity result callback and a LiveData observer for
 * TermsFirstStepFragment. The step number given at construction selects how onChanged treats each
 * value. Each branch casts model to the type its step expects, so an instance bound to a LiveData
 * of another type throws ClassCastException. onActivityResult reloads customers when the launched
 * activity reports true.
 */
package ellavel

import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.seldeno.android.models.AddedTopCustomerBody
import com.seldeno.android.models.Customer
import com.seldeno.android.models.TermsOfPaymentCustomerSelected
import com.seldeno.android.ui.term_payment.TermOfPaymentActivity
import com.seldeno.android.ui.term_payment.TermsFirstStepFragment
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import app.ui.listeners.UiState

class TermsFirstStepObserver(private val step: Int, private val fragment: TermsFirstStepFragment) :
    ActivityResultCallback<Any?>, Observer<Any?> {

    override fun onActivityResult(result: Any?) {
        with(fragment) {
            // The result is cast to Boolean, so a null result throws; a true result reloads data.
            // The "YES" check ignores case, so "yes" also loads customers excluding TOP.
            if (result as Boolean) {
                if (isFromTopCustomersPage?.contains("YES", true) == true) {
                    viewModel.getCustomersExcludingTOP()
                } else {
                    viewModel.loadData()
                }
            }
        }
    }

    override fun onChanged(model: Any?) {
        with(fragment) {
            // step selects which of the fragment's LiveData this observer is bound to
            when (step) {
                1 -> {
                    // A non-empty list hides the empty state and builds a new adapter on every
                    // emission, with the fragment as its callback. An empty list shows the empty
                    // state and leaves any earlier list in place.
                    if ((model as List<*>).isNotEmpty()) {
                        binding?.emptyImage?.gone()
                        binding?.emptyText?.gone()
                        customerAdapter = CustomerListAdapter(model as MutableList<Customer>, this)
                        if (isFromTopCustomersPage?.contains("YES") == true) {
                            binding?.content?.show()
                        }
                        binding?.recyclerView?.show()

                        binding?.recyclerView?.apply {
                            adapter = customerAdapter
                            layoutManager =
                                LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
                        }
                    } else {
                        binding?.emptyImage?.show()
                        binding?.emptyText?.show()
                    }
                }

                // pendingIndexById is first filled with every known id-to-row entry, then trimmed
                // by the ids still in the selected list.
                2 -> {
                    // refresh the rows of customers that are no longer selected
                    customerAdapter?.let { it.pendingIndexById.putAll(it.customerIndexById) }
                    (model as ArrayList<TermsOfPaymentCustomerSelected>).forEach { customer ->
                        if (customerAdapter?.pendingIndexById?.containsKey(customer.storeCustomerId) == true) {
                            customerAdapter?.pendingIndexById?.remove(customer.storeCustomerId)
                        }
                    }
                    // The remaining rows are redrawn: with known ids {a:0, b:1, c:2} and selection
                    // [b], rows 0 and 2 are notified.
                    customerAdapter?.pendingIndexById?.values?.forEach {
                        customerAdapter?.notifyItemChanged(it)
                    }
                }

                3 -> {

                    // From the top customers page, the fragment's own next button follows the
                    // list; otherwise the activity's button does. A null or empty list disables
                    // either button.
                    if (isFromTopCustomersPage?.contains("YES") == true) {
                        binding?.nextButton?.isEnabled = (model as ArrayList<*>?)?.isNotEmpty() == true
                    } else {
                        if ((model as ArrayList<*>?)?.isNotEmpty() == true) {
                            (activity as TermOfPaymentActivity).enableNextButton(true)
                        } else {
                            (activity as TermOfPaymentActivity).enableNextButton(false)
                        }
                    }
                }

                4 -> {
                    // This step expects a Boolean that toggles the progress bar.
                    if ((model as Boolean)) {
                        binding?.progressBar?.show()
                    } else {
                        binding?.progressBar?.gone()
                    }
                }
                else -> {
                    // Any other step value expects a UiState from the save request.
                    when (val state = model as UiState) {
                        is UiState.Loading -> {
                            binding?.progressBar?.show()
                        }

                        is UiState.Idle -> {
                            binding?.progressBar?.gone()
                            // Idle is treated as a successful save; navigation back with the
                            // success body happens only when the screen was opened from the top
                            // customers page.
                            val result = AddedTopCustomerBody(true, "Pelanggan baru berhasil disimpan")
                            if (isFromTopCustomersPage?.equals("YES", true) == true) {
                                navigateToTopCustomers(result)
                            }
                        }

                        is UiState.Error -> {
                            binding?.progressBar?.gone()
                            // The same fallback message fills both the failure body and the toast,
                            // and the failure body is sent back only on the top customers page
                            // path.
                            val result = AddedTopCustomerBody(false, state.message ?: "Some Unknown Error Occurred")
                            Toast.makeText(
                                this.requireContext(),
                                state.message ?: "Some Unknown Error Occurred",
                                Toast.LENGTH_SHORT
                            ).show()
                            if (isFromTopCustomersPage?.equals("YES", true) == true) {
                                navigateToTopCustomers(result)
                            }
                        }

                        else -> {
                            // Other states only hide the progress bar.
                            binding?.progressBar?.gone()
                        }
                    }
                }
            }
        }
    }
}
