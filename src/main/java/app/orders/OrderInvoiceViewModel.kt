/*
 * Loads one order by id into LiveData and fills in unit names for an order's product lines. init
 * fetches in viewModelScope and posts the result. getProductDetails is a suspend call that looks
 * up the store's products, resolves their units, rewrites each product's unit in place and then
 * passes the products to onResult. Dependencies come lazily from Koin.
 */
package app.orders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callbacks.StoreSession
import app.repository.ProductRepository
import app.repository.UnitRepository
import com.seldeno.android.api.exceptions.StandardError
import com.seldeno.android.models.OrderProducts
import com.seldeno.android.models.OrdersModel
import com.seldeno.android.models.Products
import com.seldeno.android.models.StoreModel
import timber.log.Timber
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class OrderInvoiceViewModel : ViewModel(), KoinComponent {

    private val orderRepository: OrderUseCase by inject()
    private val storeSession: StoreSession by inject()
    private val unitsRepository: UnitRepository by inject()
    private val productRepository: ProductRepository by inject()

    private val orderSource = MutableLiveData<OrdersModel>()
    val order: LiveData<OrdersModel> = orderSource

    /**
     * Posted once at construction; later changes to the session's store are not reflected here.
     */
    val storeModel: LiveData<StoreModel> = MutableLiveData<StoreModel>().let {
        it.postValue(getStoreViewModel().getStoreModel())
        return@let it
    }

    fun getStoreViewModel(): StoreSession = storeSession

    suspend fun getProductDetails(
        orderProductDetails: List<OrderProducts>,
        onResult: (List<Products?>) -> Unit
    ) {
        try {
            val productsFromProductIds = orderProductDetails.map {
                // Yields the product id, or an empty string when the product or its id is null, so
                // the id list keeps one entry per order line.
                it.product?.productId?.takeUnless(String?::isNullOrBlank) ?: it.product?.productId.orEmpty()
            }.let {
                // With no store model nothing is fetched; unitsList is then null and every
                // product's unit becomes "Pcs".
                getStoreViewModel().getStoreModel()?.let { model ->
                    productRepository.getProductsFromProductIds(
                        storeId = model.storeId,
                        productIds = it
                    )
                }
            }

            productsFromProductIds?.result
                ?.map { it.unit }
                ?.mapNotNull { unitsId ->
                    val storeId = getStoreViewModel().getStoreModel()?.storeId
                    if (storeId != null && unitsId != null) {
                        unitsRepository.getUnitById(storeId, unitId = unitsId)
                    } else null
                }.let { unitsList ->
                    // Resolve each product's unit by id or name, falling back to "Pcs"
                    orderProductDetails.forEach { orderProduct ->
                        orderProduct.product?.let { product ->
                            val unitsCollection = unitsList?.find {
                                // Matching on either field lets a product whose unit already holds
                                // a name resolve too: "u1" matches unitId "u1", and "Kg" matches
                                // unitName "Kg".
                                it.unitId == orderProduct.product?.unit || it.unitName == orderProduct.product?.unit
                            }
                            // Mutates the caller's OrderProducts entries directly.
                            product.unit = unitsCollection?.unitName ?: "Pcs"
                        }
                    }
                }

            // Reached only without an exception, so onResult is never called on failure.
            onResult.invoke(orderProductDetails.map { it.product })
        } catch (exception: Exception) {
            // Cancellation is rethrown. Every other exception is logged.
            when (exception) {
                is CancellationException -> throw exception
                is StandardError -> {
                    Timber.e(exception)
                }
                else -> Timber.e(exception)
            }
        }
    }

    fun init(orderId: String) {
        viewModelScope.launch {
            // A null result leaves the current order unchanged; each call starts a new fetch.
            orderRepository.getOrderDetail(orderId = orderId)?.let { fetchedOrder ->
                orderSource.postValue(fetchedOrder)
            }
        }
    }
}
