package observers

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.orders.SetFiltersJob
import com.google.android.material.chip.Chip
import com.seldeno.android.models.OrderStatusApi
import com.seldeno.android.ui.orders.OrderFragment
import com.tokoko.and.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Keeps the status chips of the orders tab on the status filter, and reloads the list whenever
 * the filters are set. The reload is posted, so it runs once the filter sheet has set the
 * delivery type and the transaction type that it sets after the status.
 */
class OrderStatusFilterObserver(private val fragment: OrderFragment, private val view: View) : Observer<String?> {
    override fun onChanged(value: String?) {
        val chipId = when (value) {
            OrderStatusApi.NEW_ORDERS.name -> R.id.filter_new_orders
            OrderStatusApi.SENT_ORDERS.name -> R.id.filter_sent
            OrderStatusApi.FINISHED_ORDERS.name -> R.id.filter_finished
            OrderStatusApi.CANCELED_ORDERS.name -> R.id.filter_cancelled
            else -> R.id.filter_orders_all
        }
        view.findViewById<Chip>(chipId)?.isChecked = true
        fragment.viewModel.viewModelScope.launch(Dispatchers.Main, block = SetFiltersJob(fragment.viewModel))
    }
}
