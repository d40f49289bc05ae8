/*
 * Holds one editable entry: name, phone, error flag and message, and a source defaulting to
 * manual.
 */
package app.customer

import com.seldeno.android.ui.create_buyer_order.ui.BuyerSourceType

data class AddCustomerDataModel(
    @JvmField var contactName: String?,
    @JvmField var contactNumber: String?,
    @JvmField var isError: Boolean = false,
    @JvmField var errorMessage: String = "",
    @JvmField var customerSource: String = BuyerSourceType.manual.name,
)
