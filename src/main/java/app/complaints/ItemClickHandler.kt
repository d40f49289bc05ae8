/*
 * Fills a form from a tapped suggestion row for one of three owners: the add-customer sheet, the
 * add-product sheet or the add-vendor fragment. The tapped row is read from the adapter's list at
 * the click position and copied both into visible inputs and into the owner's draft object. The
 * customer and vendor cases turn off the owner's name lookup flag and lock the fields they fill.
 * The product case also derives a discount percentage, a total price and a flag for discounts with
 * more than two decimals. Kind, owner and payload are fixed at construction and never change.
 */
package app.complaints

import android.view.View
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import androidx.appcompat.widget.AppCompatEditText
import android.widget.AdapterView
import com.tokoko.and.R
import com.seldeno.android.ui.addbank.ui.AddBankAccountBody
import com.seldeno.android.ui.addbank.ui.ValidateBankResponse
import com.seldeno.android.ui.invoice.model.InvoiceCustomers
import com.seldeno.android.ui.invoice.model.InvoiceVendor
import com.seldeno.android.utils.disable
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.normalizePhoneNumber
import com.seldeno.android.utils.show
import app.contacts.InvoiceAddVendorFragment
import app.invoice.adapters.CustomerVendorAdapter
import app.invoice.adapters.ProductArrayAdapter
import invoice.bottomsheet.InvoiceAddCustomerBottomSheet
import invoice.bottomsheet.InvoiceAddProductBottomSheet
import java.util.ArrayList

/**
 * Dispatches list clicks for three screens (the complaint rejection's case is
 * RejectionReasonClickHandler). Each constructor fixes kind, owner and payload
 * together, and onItemClick casts them back by kind, so the three must always match.
 */
class ItemClickHandler : AdapterView.OnItemClickListener {

    /**
     * Overloads are told apart by owner type, because this constructor and the vendor one both
     * take a CustomerVendorAdapter first.
     */
    constructor(payload: CustomerVendorAdapter, owner: InvoiceAddCustomerBottomSheet) {
        this.kind = 1
        this.owner = owner
        this.payload = payload
    }

    constructor(owner: InvoiceAddProductBottomSheet, payload: ProductArrayAdapter) {
        this.kind = 2
        this.owner = owner
        this.payload = payload
    }

    constructor(payload: CustomerVendorAdapter, owner: InvoiceAddVendorFragment) {
        this.kind = 3
        this.owner = owner
        this.payload = payload
    }

    /**
     * Only position is used; it must be a valid index into the adapter's list, and parent, view
     * and id are ignored.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (kind) {
            1 -> {
                val owner = this.owner as InvoiceAddCustomerBottomSheet
                val u = payload as CustomerVendorAdapter
                // The adapter's items are cast per case, so a customer sheet expects
                // InvoiceCustomers rows and the vendor fragment InvoiceVendor rows.
                val customers = u.items[position] as InvoiceCustomers
                // The flag is cleared before the name text is set below.
                owner.canSearchName = false
                if (!customers.name.isNullOrBlank()) {
                    owner.binding?.nameInput?.setText(customers.name)
                    owner.binding?.nameInput?.disable()
                }
                // The phone is shown normalized and locked by disabling it and painting
                // R.color.disable, rather than through the disable() extension.
                if (!customers.phone.isNullOrBlank()) {
                    owner.binding?.phoneInput?.setText(customers.phone.normalizePhoneNumber())
                    owner.binding?.phoneInput?.isEnabled = false
                    owner.binding?.phoneInput?.setBackgroundColor(
                        owner.resources.getColor(R.color.disable)
                    )
                }
                if (!customers.address.isNullOrBlank()) {
                    owner.binding?.addressInput?.setText(customers.address)
                }
                // The address field is locked even when the customer has no address to fill in.
                owner.binding?.addressInput?.disable()
                owner.binding?.nameInput?.dismissDropDown()
                // The draft takes the row's raw values, including null or blank ones and the phone
                // before normalization.
                owner.draftCustomer.customerName = customers.name
                owner.draftCustomer.customerPhoneNumber = customers.phone
                owner.draftCustomer.customerAddress = customers.address
                owner.draftCustomer.customerId = customers.userId
            }
            2 -> {
                val owner = this.owner as InvoiceAddProductBottomSheet
                val u = payload as ProductArrayAdapter
                // Choosing an existing product clears isPayableInvoice before the form is
                // refilled.
                owner.isPayableInvoice = false
                owner.binding?.productNameInput?.clearFocus()
                owner.binding?.productNameInput?.dismissDropDown()
                val item = u.productList[position]
                // Passes the discounted price unless it is null or zero, in which case the list
                // price is used.
                if (item != null) {
                    owner.updateEditableUI(
                        item,
                        if ((item.priceDiscounted ?: 0L) == 0L) item.price else item.priceDiscounted
                    )
                }
                // Percentage off the list price: price 20000 and discounted 15000 give 5000 ×
                // 100.0 / 20000 = 25.0. A discounted price of exactly 0 gives 0.0, a null one
                // counts as 0 and gives 100.0, and a null item gives null.
                val discount = if (item != null && item.priceDiscounted == 0L) {
                    0.0
                } else if (item?.price != null) {
                    ((item.price!! - (item.priceDiscounted ?: 0L)) * 100.0) / (item.price
                        ?: 0L)
                } else {
                    null
                }
                // True only when the discount's text has more than two digits after the point:
                // 25.0 gives false, while price 30000 with discounted 20000 gives 33.333… and
                // true; a null discount has no decimal part and gives false.
                owner.previousDiscount.value =
                    if ((discount.toString().split(".").getOrNull(1)?.length ?: 0) <= 2) false else true
                // Discounted price unless null or 0, else list price, else 0.
                owner.totalPrice.value = item?.priceDiscounted?.takeIf { it != 0L } ?: item?.price ?: 0
                owner.binding?.productNameInput?.setText(
                    (item?.productName ?: "").trim().toString()
                )
                owner.binding?.priceInput?.setText(item?.price?.toString())
                owner.binding?.discountInput?.setText(discount.toString())
                // Stock is shown only for owners that use integer quantities; otherwise both stock
                // views are hidden.
                if (owner.isIntegerQuantity) {
                    owner.binding?.stockTitle?.show()
                    owner.binding?.stockValue?.show()
                    owner.binding?.stockValue?.text = item?.stock.toString()
                } else {
                    owner.binding?.stockTitle?.gone()
                    owner.binding?.stockValue?.gone()
                }
                // Both productId and id on the draft receive the product's id.
                owner.draftModel.name = item?.productName
                owner.draftModel.price = item?.price
                owner.draftModel.priceDiscounted = item?.priceDiscounted
                owner.draftModel.productId = item?.productId
                owner.draftModel.id = item?.productId
                owner.draftModel.discount = discount
            }
            else -> {
                // Kind 3 is the only other value the constructors set, so this branch is the
                // vendor fragment.
                val owner = this.owner as InvoiceAddVendorFragment
                val u = payload as CustomerVendorAdapter
                val vendor = u.items[position] as InvoiceVendor
                owner.isNameLookupEnabled = false
                // The vendor's name goes into unitDropdown, the phone into nameInput and the
                // address into brandDropdown, each locked after filling.
                if (!vendor.name.isNullOrBlank()) {
                    (owner.binding?.unitDropdown as MaterialAutoCompleteTextView?)?.setText(vendor.name)
                    (owner.binding?.unitDropdown as View?)?.disable()
                }
                if (!vendor.phoneNumber.isNullOrBlank()) {
                    (owner.binding?.nameInput as AppCompatEditText?)?.setText(vendor.phoneNumber!!.normalizePhoneNumber())
                    (owner.binding?.nameInput as View?)?.isEnabled = false
                    (owner.binding?.nameInput as View?)?.setBackgroundColor(
                        owner.resources.getColor(R.color.disable)
                    )
                }
                if (!vendor.address.isNullOrBlank()) {
                    (owner.binding?.brandDropdown as MaterialAutoCompleteTextView?)?.setText(vendor.address)
                }
                (owner.binding?.brandDropdown as View?)?.disable()
                // With saved bank details, only the first entry is used: the bank form views are
                // hidden, a done icon is shown, and the view model gets a validated response and
                // bank info, with null fields replaced by empty strings.
                if (vendor.bankDetails.isNotEmpty()) {
                    owner.isBankAddedState.value = true
                    (owner.binding?.categoryPicker as View?)?.gone()
                    (owner.binding?.formGroup as View?)?.gone()
                    owner.setStatusIconRes(R.drawable.ic_done_blue)
                    owner.viewModel.bankValidateResponse.postValue(
                        ValidateBankResponse(
                            accountHolderName = (vendor.bankDetails[0] as AddBankAccountBody).bankHolderName
                                ?: "",
                            accountNumber = (vendor.bankDetails[0] as AddBankAccountBody).bankAccountNumber
                                ?: "",
                            bankCode = (vendor.bankDetails[0] as AddBankAccountBody).bankCode
                                ?: ""
                        )
                    )
                    owner.viewModel.setBankInfo(
                        (vendor.bankDetails[0] as AddBankAccountBody).bankName ?: "",
                        (vendor.bankDetails[0] as AddBankAccountBody).bankCode ?: "",
                        (vendor.bankDetails[0] as AddBankAccountBody).bankLogo ?: ""
                    )
                }
                (owner.binding?.unitDropdown as MaterialAutoCompleteTextView?)?.dismissDropDown()
                // As with customers, the draft keeps the vendor's unnormalized phone and any null
                // fields.
                owner.draftVendor.name = vendor.name
                owner.draftVendor.phoneNumber = vendor.phoneNumber
                owner.draftVendor.address = vendor.address
                owner.draftVendor.vendorId = vendor.vendorId
            }
        }
    }

    /**
     * These three are set only by the constructors, and onItemClick casts owner and payload
     * according to kind.
     */
    private val kind: Int
    private val owner: Any
    private val payload: Any
}
