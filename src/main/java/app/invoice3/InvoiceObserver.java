/*
 * Reacts to LiveData values for the invoice screen, and the kind fixed at construction decides how
 * each value is read. For kind 0 the value is a StoreModel passed into the bound OrderInvoice
 * view. For any other kind it is an OrdersModel, and the invoice is loaded in a coroutine. Both
 * branches act on the OrderInvoiceActivity given to the constructor.
 */
package app.invoice3;

import androidx.lifecycle.Observer;

import com.seldeno.android.models.OrdersModel;
import com.seldeno.android.models.StoreModel;
import com.seldeno.android.ui.invoice.OrderInvoice;
import com.seldeno.android.ui.invoice.OrderInvoiceActivity;

import databinding.ActivityOrderInvoiceBinding;

public final class InvoiceObserver implements Observer {
    public final int kind;
    public final OrderInvoiceActivity activity;

    public InvoiceObserver(OrderInvoiceActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        int kind = this.kind;
        OrderInvoiceActivity orderInvoiceActivity = this.activity;
        switch (kind) {
            case 0:
                // A value of any other type makes this cast throw ClassCastException, so each
                // observer must observe data of the type its kind expects.
                StoreModel storeModel = (StoreModel) value;
                int storeClassInit = OrderInvoiceActivity.CLASS_INIT;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(orderInvoiceActivity, "this$0");
                ActivityOrderInvoiceBinding invoiceBinding = orderInvoiceActivity.binding;
                if (invoiceBinding != null) {
                    SetStoreModelLambda activity = new SetStoreModelLambda(storeModel);
                    // The store model is wrapped in SetStoreModelLambda and given to a new
                    // InvoiceBuilder inner instance of the bound view. The builder is not stored,
                    // so whatever it does happens while it is being built.
                    invoiceBinding.orderInvoice.new InvoiceBuilder(activity);
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            default:
                OrdersModel ordersModel = (OrdersModel) value;
                int ordersClassInit = OrderInvoiceActivity.CLASS_INIT;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(orderInvoiceActivity, "this$0");
                // A null orders value is ignored. Otherwise InvoiceLoadCoroutine runs in the view
                // model's scope, so its lifetime follows that scope and not this observer.
                if (ordersModel != null) {
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(orderInvoiceActivity.getViewModel()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                            new InvoiceLoadCoroutine(ordersModel, orderInvoiceActivity));
                    return;
                }
                return;
        }
    }
}
