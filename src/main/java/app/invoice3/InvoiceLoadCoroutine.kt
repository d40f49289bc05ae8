/*
 * Refreshes the product details of an order's items and binds the order to the invoice view. The
 * coroutine body only calls load(). load() binds the invoice directly at its end. When itemList is
 * non-null, it binds the invoice again from the getProductDetails callback, after matching items
 * have had their products replaced.
 */
package app.invoice3

import com.seldeno.android.models.OrdersModel
import kotlinx.coroutines.CoroutineScope
import com.seldeno.android.ui.invoice.OrderInvoiceActivity

class InvoiceLoadCoroutine(val ordersModel: OrdersModel, val activity: OrderInvoiceActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        ordersModel.let { ordersModel ->
            ordersModel.itemList?.let { itemList ->
                activity.viewModel.getProductDetails(itemList) { updatedProducts ->
                    updatedProducts.forEach { product ->
                        val existingOrderItem = ordersModel.itemList?.find { it.product?.productId == product?.productId }
                        // Items are matched by productId. Only the first matching item is updated,
                        // and a returned product with no matching item is skipped.
                        if (existingOrderItem != null) {
                            // Read before the swap below, because afterwards
                            // existingOrderItem.product is already the new product.
                            val selectedAddOns = existingOrderItem.product?.selectedAddOns
                            existingOrderItem.product = product
                            existingOrderItem.product?.availableAddOns = selectedAddOns
                        }
                    }

                    activity.binding.orderInvoice.createBuilder { setup ->
                        setup.orderInvoice.order = ordersModel
                        setup.bindInvoice(setup.orderInvoice)
                    }
                }
            }

            activity.binding.orderInvoice.InvoiceBuilder { setup ->
                setup.orderInvoice.order = ordersModel
                setup.bindInvoice(setup.orderInvoice)
            }
        }
    }

}
