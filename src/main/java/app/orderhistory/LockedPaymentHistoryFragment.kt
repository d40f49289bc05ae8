/*
 * Shows a paged list of locked payments from the activity-wide WalletViewModel and opens an
 * order's detail screen when a row asks for it. onViewCreated builds the RecyclerView with a
 * LockedPaymentHistoryAdapter and a LockedPaginationListener. It observes mutableSelectedChat and
 * mutableFilteredHistory, and wires up the tvLockedBalanceExplanation view. Every onResume sets
 * pageSize back to 1, clears isSubmitting and isRefreshing, empties both the filtered history and
 * the adapter, then starts blockedPaymentHistoryJob. The lateinit fields are set in onViewCreated,
 * which the lifecycle runs before onResume.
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
import app.contacts.ViewClickHandler
import app.ui.binding.ScreenBinding
import com.seldeno.android.ui.orders.OrderDetailScreen
import com.seldeno.android.utils.show
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class LockedPaymentHistoryFragment : Fragment(), OrderClickListener {
    lateinit var viewModel: WalletViewModel
    // Read by its observer.
    @JvmField var binding: ScreenBinding? = null

    companion object {
        // History pages are counted from 1, as onResume resets currentPage.
        const val START_PAGE: Int = 1
    }
    lateinit var layoutManager: LinearLayoutManager
    lateinit var lockedHistoryAdapter: LockedPaymentHistoryAdapter

    override fun openOrderDetail(orderId: String) {
        orderDetailLauncher.launch(orderId)
    }

    /**
     * Created as a property so it is registered during construction, before the fragment starts;
     * LockedHistoryObserver with mode 0 takes the Boolean result.
     */
    private val orderDetailLauncher =
        registerForActivityResult(OrderDetailContract(), LockedHistoryObserver(this, 0))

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
        // The view is destroyed but the fragment may remain, so the binding is released and reads
        // after this see null.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        viewModel.pageSize = 1
        viewModel.isSubmitting = false
        viewModel.isRefreshing = false
        viewModel.mutableFilteredHistory.value = arrayListOf()
        lockedHistoryAdapter.items.clear()
        lockedHistoryAdapter.notifyDataSetChanged()
        // Launched in the view model's scope rather than the fragment's, so the fetch survives
        // this view being destroyed.
        viewModel.viewModelScope.launch {
            viewModel.blockedPaymentHistoryJob()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Taken from the activity, so every fragment of that activity shares this WalletViewModel
        // and its paging flags.
        viewModel = ViewModelProvider(requireActivity()).get(WalletViewModel::class.java)
        lockedHistoryAdapter = LockedPaymentHistoryAdapter(this)
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding!!.rvHistory.layoutManager = layoutManager
        binding!!.rvHistory.adapter = lockedHistoryAdapter
        binding!!.rvHistory.setHasFixedSize(true)
        binding!!.rvHistory.itemAnimator = DefaultItemAnimator()
        binding!!.rvHistory.addOnScrollListener(LockedPaginationListener(this, layoutManager))
        //observer
        viewModel.mutableSelectedChat.observe(viewLifecycleOwner, LockedHistoryObserver(this, 1))
        viewModel.mutableFilteredHistory.observe(viewLifecycleOwner, LockedHistoryObserver(this, 2))

        binding!!.apply {
            // The view is shown and its clicks go to a ViewClickHandler for this fragment.
            tvLockedBalanceExplanation.show()
            tvLockedBalanceExplanation.setOnClickListener(
                ViewClickHandler(this@LockedPaymentHistoryFragment)
            )
        }
    }

    class OrderDetailContract : ActivityResultContract<String, Boolean>() {
        override fun createIntent(context: Context, input: String): Intent {
            return OrderDetailScreen.newIntent(context, input)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            // Only RESULT_OK gives true; the returned Intent is not read.
            return resultCode == Activity.RESULT_OK
        }
    }
}
