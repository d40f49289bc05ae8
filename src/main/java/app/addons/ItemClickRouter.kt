/*
 * Shared item-click listener for suggestion lists on three screens. The constructor used fixes
 * kind and owner, and onItemClick casts owner back to that screen before acting. For the digital
 * payment fragment it fills customer name, address, coordinates and phone from the picked
 * customer, syncs address fields into the view model, submits delivery and logs an event. For the
 * two invoice screens it copies the picked address suggestion into a draft and closes the
 * dropdown.
 */
package app.addons

import app.analytics.AnalyticsTracker2
import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import app.contacts.InvoiceAddVendorFragment
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.seldeno.android.models.AddressSuggestion
import com.seldeno.android.ui.create_buyer_order.ui.BuyerSourceType
import com.seldeno.android.utils.normalizePhoneNumber
import invoice.bottomsheet.InvoiceAddCustomerBottomSheet
import java.util.LinkedHashMap

class ItemClickRouter : AdapterView.OnItemClickListener {

    // One listener for three screens; kind selects the branch
    private val kind: Int
    /**
     * Held as Any? and cast according to kind; each constructor sets both fields together, so they
     * always agree.
     */
    private val owner: Any?

    constructor(fragment: CreateBuyerOrderPayDigitalPaymentFragment) {
        kind = 0
        owner = fragment
    }

    constructor(bottomSheet: InvoiceAddCustomerBottomSheet) {
        kind = 1
        owner = bottomSheet
    }

    constructor(fragment: InvoiceAddVendorFragment) {
        kind = 2
        owner = fragment
    }

    override fun onItemClick(adapterView: AdapterView<*>?, v: View?, position: Int, id: Long) {
        when (kind) {
            0 -> {
                val t = owner as CreateBuyerOrderPayDigitalPaymentFragment
                // Fragment Logic
                val selectedCustomer = t.customerPhoneAdapter!!.filteredCustomers[position]
                t.viewModel.setSource(BuyerSourceType.customer_management)
                t.isNamePrefilled = true
                t.binding?.customerNameInput?.setText(selectedCustomer?.name)
                t.selectedCustomer = selectedCustomer

                // The condition holds exactly when the address is non-empty, blank addresses
                // included.
                if (
                    !selectedCustomer?.address.isNullOrEmpty() ||
                    (selectedCustomer != null && !selectedCustomer.address.isNullOrBlank())
                ) {
                    t.binding?.addressText?.text = selectedCustomer?.address
                    // Sync the buyer's saved address fields and coordinates into the ViewModel
                    selectedCustomer?.let { cust ->
                        val vm = t.viewModel
                        // addressFields is created on demand so that the puts below always land in
                        // a map.
                        if (vm.addressFields == null) vm.addressFields = LinkedHashMap()
                        vm.addressFields?.let { fields ->
                            vm.addrStreet = cust.addrStreet
                            fields.put("addrStreet", cust.addrStreet)
                            fields.put("addrArea", cust.addrArea)
                            fields.put("addrCity", cust.addrCity)
                            fields.put("addrProvince", cust.addrProvince)
                            fields.put("addrSuburb", cust.addrSuburb)
                            // A null coordinate is stored as the text "null", since toString on a
                            // null receiver returns that.
                            fields.put("addrLatitude", cust.addrLatitude.toString())
                            fields.put("addrLongitude", cust.addrLongitude.toString())
                        }
                        t.viewModel.addrStreet = cust.addrStreet
                        // Coordinates reach setAddressCoordinates only when both are present.
                        if (cust.addrLatitude != null && cust.addrLongitude != null) {
                            t.viewModel.setAddressCoordinates(cust.addrLatitude ?: "", cust.addrLongitude ?: "")
                        }
                    }
                    t.binding?.addressText?.setTextColor(Color.parseColor("#222222"))
                    var trimmedAddress = ""

                    // Only an address containing "-" is passed on, cut to the part before it
                    if ((selectedCustomer?.address ?: "").contains("-")) {
                        // For example, "Jl. Merdeka 5 - Bandung" gives "Jl. Merdeka 5 ", which is
                        // trimmed at the call to "Jl. Merdeka 5"; without a dash, the empty string
                        // is sent.
                        trimmedAddress = (selectedCustomer?.address ?: "").split("-").toTypedArray().get(0)
                    }

                    t.submitDelivery(selectedCustomer?.addrLongitude, selectedCustomer?.addrLatitude, trimmedAddress.trim())
                }

                // The phone is normalized only when present, and it is written even when the
                // customer has no address.
                var num = selectedCustomer?.phone
                if (t.binding?.phoneInput != null) {
                    if (num != null) {
                        num = (selectedCustomer?.phone ?: "").normalizePhoneNumber()
                    }
                    t.binding?.phoneInput?.setText(num as CharSequence?)
                }

                AnalyticsTracker2.instance.logSimpleEvent("pos_order_view_customer")
            }
            1 -> {
                val t = owner as InvoiceAddCustomerBottomSheet
                // Invoice Customer Logic
                t.canSearchAddress = false
                // position indexes the address adapter's mList, whose item must be an
                // AddressSuggestion or the cast throws.
                t.draftCustomer.customerAddress = (t.addressAdapter.mList[position] as AddressSuggestion).name
                if (t.binding?.addressInput != null) {
                    (t.binding?.addressInput as? MaterialAutoCompleteTextView)?.dismissDropDown()
                }
            }
            else -> {
                val t = owner as InvoiceAddVendorFragment
                // Invoice Vendor Logic
                val itemClick = t.addressAdapter!!.mList[position] as AddressSuggestion
                t.draftVendor.address = itemClick.name
                if (t.binding?.brandDropdown != null) {
                    (t.binding?.brandDropdown as? MaterialAutoCompleteTextView)?.dismissDropDown()
                }
            }
        }
    }
}
