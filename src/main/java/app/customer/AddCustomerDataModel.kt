package app.customer

import com.seldeno.android.ui.create_buyer_order.ui.BuyerSourceType

/**
 * By default an entry has no error, an empty message and a manual source.
 */
data class AddCustomerDataModel(
    var contactName: String?,
    var contactNumber: String?,
    var isError: Boolean = false,
    var errorMessage: String = "",
    var customerSource: String = BuyerSourceType.manual.name,
)
