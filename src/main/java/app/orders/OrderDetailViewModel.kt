/*
 * Loads an order's detail in the view model scope and exposes it as LiveData along with a flat
 * list of its products.
 */
package app.orders

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldeno.android.models.OrderProducts
import com.seldeno.android.models.OrdersModel
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class OrderDetailViewModel : ViewModel(), KoinComponent {
    private val repository by inject<OrderUseCase>()
    @JvmField val orderDetail = MutableLiveData<OrdersModel>()
    @JvmField val products = arrayListOf<OrderProducts>()

    fun getOrderDetail(orderId: String) {
        viewModelScope.launch {
            val response = repository.getOrderDetail(orderId)
            // A null response keeps the old detail and products; otherwise products are replaced
            // before the LiveData is set, so observers calling getProducts see the new list.
            if (response != null) {
                products.clear()
                response.itemList?.let {
                    for (item in it) {
                        products.add(item)
                    }
                }
                orderDetail.setValue(response)
            }
        }
    }

    fun getProducts(): ArrayList<OrderProducts> {
        // Returns the list itself, which the next load clears and refills.
        return products
    }
}
