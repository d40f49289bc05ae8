/*
 * Routes the products screen's activity results and LiveData updates to the fragment, with kind
 * deciding which branch runs. Results re-run the search, record a stock-update count or refresh
 * the active list. Inventory state updates rebuild the main and search adapters and attach their
 * load-state handlers, while UiState updates toast errors and, on success, re-run the search.
 */
package app.product

import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.createproduct.Toasts
import app.ui.listeners.UiState
import com.seldeno.android.utils.dpToPx
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show

// Each instance serves one callback of the fragment; kind selects which one.
class FragmentObserver(private val owner: ProductsFragment, private val kind: Int) :
    ActivityResultCallback<Any?>, Observer<Any?> {
    /**
     * Kind 0 only re-runs the search; kind 1 expects an Int count; any other kind refreshes
     * whichever list is showing.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                owner.searchProducts()
            }
            1 -> {
                // A result that is not an Int makes this cast throw.
                val count = result as Int
                owner.stockCount = count
                // A positive count flags the success banner to be shown; zero or less clears the
                // flag and hides the banner at once.
                if (count > 0) {
                    owner.isStockSuccessShown = true
                } else {
                    owner.isStockSuccessShown = false
                    owner.binding?.llStockUpdateSuccess?.gone()
                }
                owner.searchProducts()
            }
            else -> {
                // isSearching picks between the search adapter and the main adapter, so only the
                // list in use reloads.
                if (owner.isSearching) {
                    owner.adapterSearch.refresh()
                } else {
                    owner.adapter.refresh()
                }
            }
        }
    }

    override fun onChanged(value: Any?) {
        when (kind) {
            3 -> {
                val state = value as InventoryState
                val inventory = state.inventory
                val stockUpdateInProgress = state.stockUpdateInProgress
                // With inventory on and no update running, edit-stock and header show; with an
                // update running both hide; with inventory off edit-stock hides and the header
                // shows.
                if (inventory && !stockUpdateInProgress) {
                    owner.binding?.rlEditStock?.show()
                    owner.binding?.headerView?.show()
                } else {
                    owner.binding?.rlEditStock?.gone()
                    if (!inventory) {
                        owner.binding?.headerView?.show()
                    } else {
                        owner.binding?.headerView?.gone()
                    }
                }
                // With a category set, the add button gets a 16dp right margin and a 50dp bottom
                // margin; without a context nothing changes.
                if (owner.category != null) {
                    val context = owner.context
                    if (context != null) {
                        val params =
                            owner.binding?.rlAddProduct?.layoutParams as ViewGroup.MarginLayoutParams
                        val bottomMargin = context.dpToPx(50.0f)
                        params.setMargins(0, 0, context.dpToPx(16.0f), bottomMargin)
                        owner.binding?.rlAddProduct?.layoutParams = params
                    }
                }
                // Every inventory state update builds both adapters anew from the same arguments,
                // attaches fresh load-state handlers and starts another collection job, so earlier
                // adapters are replaced.
                val productAdapter = ProductsAdapter(
                    owner.context,
                    owner,
                    owner.category,
                    state.inventory,
                    state.stockUpdateInProgress,
                    state.inventoryFirstEnabledAt,
                    owner.requireActivity(),
                    owner.settingsViewModel
                )
                owner.adapter = productAdapter
                owner.binding?.recyclerView?.adapter = productAdapter
                val searchAdapter = ProductsAdapter(
                    owner.context,
                    owner,
                    owner.category,
                    state.inventory,
                    state.stockUpdateInProgress,
                    state.inventoryFirstEnabledAt,
                    owner.requireActivity(),
                    owner.settingsViewModel
                )
                owner.adapterSearch = searchAdapter
                owner.binding?.productsListSearch?.adapter = searchAdapter
                owner.adapter.addLoadStateListener(ProductLoadStateHandler(owner))
                owner.adapterSearch.addLoadStateListener(SearchLoadStateHandler(owner))
                // Collection waits until the fragment's lifecycle is started.
                owner.lifecycleScope.launchWhenStarted { CollectProductsJob(owner).invoke() }
                owner.searchProducts()
            }
            // Kinds 4 and 5 behave the same: success re-runs the search and errors show a toast.
            4 -> {
                val state = value as UiState?
                if (state is UiState.Success) {
                    owner.searchProducts()
                } else if (state is UiState.Error) {
                    Toasts.show2(state.message, owner.requireContext(), 0)
                }
            }
            5 -> {
                val state = value as UiState?
                if (state is UiState.Success) {
                    owner.searchProducts()
                } else if (state is UiState.Error) {
                    Toasts.show2(state.message, owner.requireContext(), 0)
                }
            }
            // Kind 6 reacts only to errors; success and loading are ignored.
            6 -> {
                val state = value as UiState?
                if (state is UiState.Error) {
                    Toasts.show2(state.message, owner.requireContext(), 0)
                }
            }
            7 -> {
                val state = value as UiState?
                if (state is UiState.Error) {
                    owner.binding?.progressBar?.gone()
                    Toasts.show2(state.message, owner.requireContext(), 0)
                    // Resetting to Idle fires this observer again with Idle, which matches no
                    // branch, so the same error or success is not handled twice.
                    owner.productViewModel.productUpdateMutable.value = UiState.Idle
                } else if (state == UiState.Success) {
                    owner.binding?.progressBar?.gone()
                    Toast.makeText(owner.requireContext(), "Produk berhasil diduplikat!", Toast.LENGTH_SHORT).show()
                    owner.productViewModel.productUpdateMutable.value = UiState.Idle
                    owner.searchProducts()
                } else if (state == UiState.Loading) {
                    owner.binding?.progressBar?.show()
                }
            }
            else -> {
                // Every kind not listed above mirrors kind 7 but resets draftStateMutable to Idle
                // instead.
                val state = value as UiState?
                if (state is UiState.Error) {
                    owner.binding?.progressBar?.gone()
                    Toasts.show2(state.message, owner.requireContext(), 0)
                    owner.productViewModel.draftStateMutable.value = UiState.Idle
                } else if (state == UiState.Success) {
                    owner.binding?.progressBar?.gone()
                    Toast.makeText(owner.requireContext(), "Produk berhasil diduplikat!", Toast.LENGTH_SHORT).show()
                    owner.productViewModel.draftStateMutable.value = UiState.Idle
                    owner.searchProducts()
                } else if (state == UiState.Loading) {
                    owner.binding?.progressBar?.show()
                }
            }
        }
    }
}
