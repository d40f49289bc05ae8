/*
 * Invoice builder setup block: it puts the given store on the builder's invoice and then rebinds
 * that invoice so the view shows it.
 */
package app.invoice3

import com.seldeno.android.models.StoreModel
import com.seldeno.android.ui.invoice.OrderInvoice

class SetStoreModelLambda(val storeModel: StoreModel):(OrderInvoice.InvoiceBuilder)-> Unit{
    override fun invoke(setup: OrderInvoice.InvoiceBuilder) {
        setup.orderInvoice.store = storeModel
        setup.bindInvoice(setup.orderInvoice)
    }
}
