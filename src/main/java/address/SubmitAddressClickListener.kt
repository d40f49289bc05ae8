package address

import android.view.View
import com.seldeno.android.models.StoreModel
import com.seldeno.android.ui.account.delivery.DeliveryFormScreen

/**
 * The next button of the store address form: the store, with the address typed and chosen in the
 * form, is saved; the form closes when the save succeeds (DeliveryFormObserver 2).
 */
class SubmitAddressClickListener(
    private val store: StoreModel,
    private val screen: DeliveryFormScreen
) : View.OnClickListener {
    override fun onClick(view: View) {
        screen.viewModel.saveStore(store)
    }
}
