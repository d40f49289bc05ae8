/*
 * Shows a paged history list from the activity-wide WalletViewModel and opens an order's detail
 * screen when a row asks for it. onViewCreated builds the RecyclerView and its adapter, attaches a
 * DisbursementPaginationListener for scroll paging, and observes mutableSelectedBank and
 * mutableHistory. Every onResume resets paging to page 1, empties both the view model's history
 * and the adapter, and starts paymentHistoryJob again. The view model, adapter and layout manager
 * are lateinit and set in onViewCreated, which the fragment lifecycle runs before onResume.
 */
package app.orderhistory

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ScreenBinding
import com.seldeno.android.ui.orders.OrderDetailScreen
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class DisbursementHistoryFragment : Fragment(), OrderClickListener {
    lateinit var viewModel: WalletViewModel
    // Read by its observer.
    @JvmField var binding: ScreenBinding? = null

    companion object {
        // History pages are counted from 1, as onResume resets currentPage.
        const val START_PAGE: Int = 1
    }
    lateinit var layoutManager: LinearLayoutManager
    lateinit var disbursementHistoryAdapter: TransactionHistoryAdapter

    override fun openOrderDetail(orderId: String) {
        orderDetailLauncher.launch(orderId)
    }

    /**
     * Created as a property so registration happens while the fragment is being constructed,
     * before it starts, as registerForActivityResult requires; DisbursementHistoryObserver with
     * mode 0 takes the Boolean result.
     */
    private val orderDetailLauncher =
        registerForActivityResult(DisbursementDetailContract(), DisbursementHistoryObserver(this, 0))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ScreenBinding.inflate(inflater, container, false)
        return binding?.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here; code reading binding
        // after this sees null.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        viewModel.currentPage = 1
        viewModel.isLoadingBanks = false
        viewModel.isLoadingHistory = false
        viewModel.mutableHistory.value = arrayListOf()
        disbursementHistoryAdapter.items.clear()
        disbursementHistoryAdapter.notifyDataSetChanged()

        // Launched in the view model's scope, so the fetch keeps running even if this fragment's
        // view goes away meanwhile.
        viewModel.viewModelScope.launch {
            viewModel.paymentHistoryJob()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this fragment shares one WalletViewModel with the activity's
        // other fragments.
        viewModel = ViewModelProvider(requireActivity()).get(WalletViewModel::class.java)
        disbursementHistoryAdapter = TransactionHistoryAdapter(this)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding!!.rvHistory.layoutManager = layoutManager
        binding!!.rvHistory.adapter = disbursementHistoryAdapter
        binding!!.rvHistory.setHasFixedSize(true)
        binding!!.rvHistory.itemAnimator = DefaultItemAnimator()
        binding!!.rvHistory.addOnScrollListener(DisbursementPaginationListener(this, layoutManager))
        //observer
        viewModel.mutableSelectedBank.observe(
            viewLifecycleOwner,
            DisbursementHistoryObserver(this, 1)
        )
        viewModel.mutableHistory.observe(viewLifecycleOwner, DisbursementHistoryObserver(this, 2))
    }

    class DisbursementDetailContract : ActivityResultContract<String, Boolean>() {
        override fun createIntent(context: Context, input: String): Intent {
            return OrderDetailScreen.newIntent(context, input)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            // Only RESULT_OK gives true; the returned Intent is not read.
            return resultCode == Activity.RESULT_OK
        }
    }
}
