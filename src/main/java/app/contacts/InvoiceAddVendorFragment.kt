/*
 * Runs a form that collects a vendor's name, phone number, address and bank account for an
 * invoice, with the bank account required only when the invoice carries a payment. onCreateView
 * builds the shared binding, and onViewCreated must run after it: it reads the arguments, fills
 * the form from any existing vendor and wires the listeners. Text watchers write edits into
 * draftVendor and into MutableStateFlows, which are combined into isFormValid and canVerifyAccount
 * and collected to enable the save and verify buttons. View-model LiveData and click events go to
 * VendorFormCallbacks and VendorFormClickListener, each built with this fragment and a numeric
 * selector.
 */
package app.contacts

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.Group
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.seldeno.android.ui.customViews.ButtonWithImageTextTitleView
import com.seldeno.android.ui.product.ProductCategoryViewComponent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.tokoko.and.R
import com.seldeno.android.ui.addbank.ui.ValidateBankResponse
import com.seldeno.android.ui.invoice.model.InvoiceVendor
import com.seldeno.android.utils.Utility
import com.seldeno.android.utils.disable
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.normalizePhoneNumber
import com.seldeno.android.utils.show
import app.addons.DialogDismissListener
import app.addons.ItemClickRouter
import app.addons.ShortDialogDismissListener
import app.callbacks.StoreSession
import app.invoice.adapters.AddressSuggestionAdapter
import app.ui.binding.ProductAddBinding
import invoice.CreateInvoiceViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The optional listener is kept in a field, and the InvoiceVendorListener interface at the end of
 * the class declares its dismissal and submission callbacks.
 */
class InvoiceAddVendorFragment(@JvmField val listener: InvoiceVendorListener? = null) : Fragment() {
    /**
     * Stays null until the end of onViewCreated, so the address watcher's delayed messages are
     * dropped until then.
     */
    var handler: Handler? = null
    @JvmField var addressAdapter: AddressSuggestionAdapter? = null
    var vendor: InvoiceVendor? = null
    /**
     * These three flags keep their false defaults unless the fragment arguments carry the matching
     * keys read in onViewCreated.
     */
    var isInvoiceCreated = false
    var isInvoiceWithPayment = false
    var isAddVendor = false
    @JvmField var binding: ProductAddBinding? = null
    /**
     * Gates the name watcher: vendorLookup runs only while this is true, although vendorNameState
     * is updated either way.
     */
    @JvmField var isNameLookupEnabled = false
    /**
     * Collects the form's edits. The phone watcher stores the number with a "+62" prefix, so an
     * empty field leaves "+62" here.
     */
    @JvmField var draftVendor = InvoiceVendor()
    val vendorNameState = MutableStateFlow("")
    @JvmField val isPhoneNumberValidState = MutableStateFlow(false)
    @JvmField val selectedBankState = MutableStateFlow("")
    val accountNumberState = MutableStateFlow("")
    @JvmField val isBankAddedState = MutableStateFlow(false)
    /**
     * Both fields must be non-blank, e.g. a chosen bank with account "" gives false and a chosen
     * bank with "123" gives true.
     */
    val canVerifyAccount: Flow<Boolean> = combine(selectedBankState, accountNumberState) { bank, accountNumber ->
        !bank.isBlank() && !accountNumber.isBlank()
    }
    /**
     * For example, name "A" with a valid phone gives true without a bank when isInvoiceWithPayment
     * is false, but needs isBankAddedState true when it is set.
     */
    val isFormValid: Flow<Boolean> = combine(vendorNameState, isPhoneNumberValidState, isBankAddedState) { name, isPhoneValid, isBankAdded ->
        // A bank account is only required when the invoice comes with a payment
        (!name.isBlank() && name.length >= 1) and isPhoneValid and (if (!isInvoiceWithPayment) true else isBankAdded)
    }
    /**
     * Scoped to the host activity, so other screens in the same activity share this view model's
     * state.
     */
    val viewModel: CreateInvoiceViewModel by activityViewModels()
    val storeSession: StoreSession by inject()
    /**
     * Wraps handleValidVendorNumber with a 500 ms value and the fragment's lifecycleScope, and the
     * phone watcher calls this wrapper instead of the handler directly.
     */
    val phoneValidationCallback: (String) -> Unit = Utility().debounce(500L, lifecycleScope, ::handleValidVendorNumber)
    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * created, before it starts, as the Activity Result API requires.
     */
    @JvmField val contactPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), VendorFormCallbacks(this, 0))

    /**
     * Sets the drawable as the view's background, not as its image source, and does nothing while
     * the binding is null.
     */
    fun setStatusIconRes(drawableRes: Int) {
        val statusIcon = binding?.ivStatus
        statusIcon?.background = binding?.ivStatus?.context?.let { ContextCompat.getDrawable(it, drawableRes) }
    }

    /**
     * The number arrives with its "+62" prefix, so "+62" plus 8 digits (11 characters) triggers
     * validation and "+62" plus 7 digits (10 characters) does not.
     */
    private fun handleValidVendorNumber(phoneNumber: String) {
        if (phoneNumber.length > 10) {
            binding?.pbPhoneNumber?.show()
            viewModel.validateVendorPhoneNumber(phoneNumber)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as the lifecycle owner, so results under
        // "result-listener-bank-account" reach the selector-8 callback only while the fragment is
        // started.
        parentFragmentManager.setFragmentResultListener("result-listener-bank-account", this, VendorFormCallbacks(this, 8))
    }

    /**
     * Inflates without attaching to the container and wraps the children in ProductAddBinding; the
     * result is kept in the binding field for the rest of the fragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.invoice_add_vendor_fragment, container, false)

        // Every child view is required; the first missing one aborts the binding
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // The layout's root must be a ScrollView, or this cast throws before any binding is
        // stored.
        val scrollView = root as ScrollView
        // The arguments are positional, so their order must match ProductAddBinding's constructor
        // exactly. A reorder would bind a view under the wrong name, and the casting extensions
        // below would then throw.
        binding = ProductAddBinding(
            scrollView,
            requireChild(R.id.ViewAddBank),
            requireChild(R.id.btnAddVendor),
            requireChild(R.id.btnSaveVendor),
            requireChild(R.id.btnVerifyAccountNumber),
            requireChild(R.id.clAddBankInfo),
            requireChild(R.id.divider_bank),
            requireChild(R.id.etPhoneNumber),
            requireChild(R.id.etVendorName),
            requireChild(R.id.ivBank),
            requireChild(R.id.ivCloseBankInfo),
            requireChild(R.id.ivCloseDialog),
            requireChild(R.id.ivStatus),
            requireChild(R.id.lineN),
            requireChild(R.id.pbAddVendor),
            requireChild(R.id.pbPhoneNumber),
            requireChild(R.id.pbSearchVendorAddress),
            requireChild(R.id.pbSearchVendorName),
            requireChild(R.id.searchViewAddress),
            requireChild(R.id.tvAccount),
            requireChild(R.id.tvAddVendor),
            requireChild(R.id.tvBankAccountNotFoundStatus),
            requireChild(R.id.tvBankAccountNumberTitle),
            requireChild(R.id.tvBankAccountNumberValue),
            requireChild(R.id.tvBankAccountStatus),
            requireChild(R.id.tvBankName),
            requireChild(R.id.tvBlockedMsg),
            requireChild(R.id.tvDeleteAccount),
            requireChild(R.id.tvInfoOne),
            requireChild(R.id.tvLabelRpN),
            requireChild(R.id.tvPhoneNUmberTitle),
            requireChild(R.id.tvPhoneNumberErrorMsg),
            requireChild(R.id.tvPostalCodeHint),
            requireChild(R.id.tvPostalCodeTitle),
            requireChild(R.id.tvVendorFullName),
            requireChild(R.id.viewAddedBankAccount),
            requireChild(R.id.viewInputPhoneNumber),
            requireChild(R.id.viewSelectBank)
        )
        // Returns the same root the binding holds, so the binding and the fragment's view share
        // one hierarchy.
        return scrollView
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 2001, the contacts request, is handled here; other codes fall through
        // after the super call.
        if (requestCode == 2001) {
            // An empty array means the request was cancelled, and that case falls into the denial
            // branches below.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                contactPickerLauncher.launch(Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI))
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), "android.permission.READ_CONTACTS")) {
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.phone_contact_access_permission_required)
                    .setMessage(R.string.deny_phone_contacts_permission)
                    .setPositiveButton(R.string.yeah_sure, PermissionDialogClickListener(this, 0))
                    .setNegativeButton(R.string.batal, DialogDismissListener.ZERO)
                    .create()
                    .show()
            } else {
                // Reached when no rationale should be shown, for example after a permanent denial.
                // This dialog uses the open-settings message and selector 1.
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.phone_contact_access_permission_required)
                    .setMessage(R.string.deny_phone_contacts_permission_open_settings)
                    .setPositiveButton(R.string.yeah_sure, PermissionDialogClickListener(this, 1))
                    .setNegativeButton(R.string.batal, ShortDialogDismissListener.ZERO)
                    .create()
                    .show()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.ivCloseDialog?.setOnClickListener(VendorFormClickListener(this, 0))
        binding?.tvDeleteAccount?.setOnClickListener(VendorFormClickListener(this, 3))
        // Without arguments the vendor stays null and all three flags stay false, so the form
        // opens empty, in the mode without payment.
        val args = arguments
        if (args != null) {
            vendor = args.getParcelable<InvoiceVendor>("vendor_details")
            isInvoiceCreated = args.getBoolean("is invoice_created")
            isInvoiceWithPayment = args.getBoolean("is_invoice_with_payment")
            isAddVendor = args.getBoolean("add_vendor")
        }
        // Payment mode relabels the fields for a recipient and marks the bank selector as not
        // optional, matching the bank requirement in isFormValid.
        if (isInvoiceWithPayment) {
            binding?.tvBankAccountNumberTitle?.text = getString(R.string.account_number)
            binding?.viewSelectBank?.setTitle(getText(R.string.bank_penerima))
            binding?.viewSelectBank?.setOptionalTitle(false)
            binding?.tvInfoOne?.text = getText(R.string.info_vendor_penerima)
            binding?.etVendorName?.hint = getString(R.string.input_full_name_penerima)
            binding?.tvPostalCodeTitle?.text = getText(R.string.postal_code_tidak_wajib)
        } else {
            binding?.tvBankAccountNumberTitle?.text = getString(R.string.account_number_optional)
            binding?.viewSelectBank?.setOptionalTitle(true)
        }
        binding?.etVendorName?.setOnTouchListener(TouchFlagListener(this, 0))
        binding?.ivCloseBankInfo?.setOnClickListener(VendorFormClickListener(this, 4))
        // The info banner stays hidden once the stored flag under addBankInfoClosedKey is true;
        // the default false shows it.
        if (storeSession.getBoolean(storeSession.addBankInfoClosedKey, false)) {
            binding?.clAddBankInfo?.gone()
        } else {
            binding?.clAddBankInfo?.show()
        }
        // Without a store model and store id, nothing happens, not even the vendorNameState
        // update, so the save button stays disabled.
        binding?.etVendorName?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val storeModel = storeSession.getStoreModel()
                if (storeModel != null) {
                    val storeId = storeModel.storeId
                    if (storeId != null) {
                        vendorNameState.value = editable.toString()
                        if (!(editable == null || editable.isBlank()) && editable.length >= 1) {
                            if (isNameLookupEnabled) {
                                draftVendor.name = editable.toString()
                                binding?.pbSearchVendorName?.show()
                                viewModel.vendorLookup(editable.toString(), storeId)
                                // Moves the cursor to the end of the text after the lookup is
                                // started.
                                binding?.etVendorName?.setSelection(binding?.etVendorName?.text?.length ?: 0)
                            }
                        }
                    }
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        binding?.etPhoneNumber?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                draftVendor.phoneNumber = "+62$editable"
                // Only in add mode does a phone edit trigger validation; otherwise
                // isPhoneNumberValidState is not changed by this watcher.
                if (isAddVendor) {
                    phoneValidationCallback.invoke(draftVendor.phoneNumber ?: "")
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // The setText calls below run after the watchers are attached, so they fire the name and
        // phone watchers. The draftVendor copies come afterwards so the vendor's stored values
        // replace what the watchers wrote, such as the "+62"-prefixed phone.
        val currentVendor = vendor
        if (currentVendor != null) {
            binding?.etVendorName?.setText(currentVendor.name)
            binding?.etPhoneNumber?.setText(vendor?.phoneNumber?.normalizePhoneNumber())
            if (!vendor?.address.isNullOrBlank()) {
                binding?.searchViewAddress?.setText(vendor?.address)
            }
            draftVendor.name = vendor?.name
            draftVendor.phoneNumber = vendor?.phoneNumber
            draftVendor.address = vendor?.address
            draftVendor.vendorId = vendor?.vendorId
            // Only the first bank entry is used. Marking the bank as added satisfies isFormValid
            // in payment mode, and the selector and add group are hidden.
            if (vendor?.bankDetails?.isNotEmpty() == true) {
                isBankAddedState.value = true
                binding?.viewSelectBank?.gone()
                binding?.ViewAddBank?.gone()
                setStatusIconRes(R.drawable.ic_done_blue)
                // Missing holder, number or code fields become empty strings in the response
                // published to the view model.
                viewModel.bankValidateResponse.value = ValidateBankResponse(
                    accountHolderName = vendor?.bankDetails?.get(0)?.bankHolderName ?: "",
                    accountNumber = vendor?.bankDetails?.get(0)?.bankAccountNumber ?: "",
                    bankCode = vendor?.bankDetails?.get(0)?.bankCode ?: ""
                )
                val bankLogo = vendor?.bankDetails?.get(0)?.bankLogo ?: ""
                val bankCode = vendor?.bankDetails?.get(0)?.bankCode ?: ""
                val bankName = vendor?.bankDetails?.get(0)?.bankName ?: ""
                viewModel.setBankInfo(bankName, bankCode, bankLogo)
            }
            // Once an invoice exists, the name, phone and address fields are locked, and only the
            // prefilled values remain.
            if (isInvoiceCreated) {
                binding?.etVendorName?.disable()
                binding?.etPhoneNumber?.isEnabled = false
                binding?.etPhoneNumber?.setBackgroundColor(resources.getColor(R.color.disable))
                binding?.searchViewAddress?.disable()
            }
        }
        binding?.searchViewAddress?.setOnTouchListener(TouchFlagListener(this, 1))
        val adapter = AddressSuggestionAdapter(requireContext(), R.layout.simple_dropdown_item)
        addressAdapter = adapter
        binding?.searchViewAddress?.setAdapter(adapter)
        binding?.searchViewAddress?.onItemClickListener = ItemClickRouter(this)
        // The watcher is attached after the prefill, so the vendor's address set above does not
        // post a handler message.
        binding?.searchViewAddress?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Restart the delayed message so the handler only reacts once typing pauses
                handler?.removeMessages(100)
                handler?.sendEmptyMessageDelayed(100, 300L)
                // Keeps the cursor at the end of the address text after each edit.
                binding?.searchViewAddress?.let { addressView ->
                    addressView.setSelection(addressView.text?.length ?: 0)
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        binding?.btnAddVendor?.setOnClickListener(VendorFormClickListener(this, 5))
        viewModel.vendorSearchResults.observe(viewLifecycleOwner, VendorFormCallbacks(this, 6))
        viewModel.addressSuggestions.observe(viewLifecycleOwner, VendorFormCallbacks(this, 7))
        // These collectors run in the fragment's lifecycleScope, not the view's, and reach views
        // through the nullable binding.
        lifecycleScope.launch {
            isFormValid.collect { isValid ->
                binding?.btnSaveVendor?.isEnabled = isValid
            }
        }
        lifecycleScope.launch {
            // A non-blank bank choice shows the add-bank group, and a blank one hides it again.
            selectedBankState.collectLatest { bank ->
                if (!bank.isBlank()) {
                    binding?.ViewAddBank?.show()
                } else {
                    binding?.ViewAddBank?.gone()
                }
            }
        }
        // Mirrors canVerifyAccount onto the verify button, so it stays disabled until a bank and
        // an account number are both set.
        lifecycleScope.launch {
            canVerifyAccount.collectLatest { canVerify ->
                binding?.btnVerifyAccountNumber?.isEnabled = canVerify
            }
        }
        // Selector 6 here belongs to VendorFormClickListener, which is a separate class from the
        // VendorFormCallbacks observer that also uses 6.
        binding?.viewSelectBank?.setOnClickListener(VendorFormClickListener(this, 6))
        binding?.tvBankAccountNumberValue?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Every edit is pushed into accountNumberState, which feeds canVerifyAccount.
                accountNumberState.value = editable.toString()
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        binding?.btnVerifyAccountNumber?.setOnClickListener(VendorFormClickListener(this, 1))
        // Saving, blocked-bank, bank-name, bank-validation and vendor-validation results each go
        // to a VendorFormCallbacks with its own selector, 1 to 5.
        viewModel.isSaving.observe(viewLifecycleOwner, VendorFormCallbacks(this, 1))
        viewModel.bankBlocked.observe(viewLifecycleOwner, VendorFormCallbacks(this, 2))
        viewModel.bankName.observe(viewLifecycleOwner, VendorFormCallbacks(this, 3))
        viewModel.bankValidateResult.observe(viewLifecycleOwner, VendorFormCallbacks(this, 4))
        viewModel.vendorValidateResult.observe(viewLifecycleOwner, VendorFormCallbacks(this, 5))
        binding?.btnSaveVendor?.setOnClickListener(VendorFormClickListener(this, 2))
        // Created last and bound to the main looper. Messages posted by the address watcher, what
        // 100 after 300 ms, are handled by VendorAddressMessageHandler.
        handler = Handler(Looper.getMainLooper(), VendorAddressMessageHandler(this))
    }

    /**
     * The fragment's constructor takes an optional implementation of this interface.
     */
    interface InvoiceVendorListener {
        fun onDialogDismissed()

        fun onVendorSubmitted(vendor: InvoiceVendor)
    }
}

// The form's views in the shared binding, as onCreateView hands them to ProductAddBinding (second
// layout), under the ids this fragment names them by.
private val ProductAddBinding.ViewAddBank get() = formGroup as Group
/**
 * Each of these casts throws ClassCastException if the bound view is of another type, so layout
 * changes must keep these view classes.
 */
private val ProductAddBinding.btnAddVendor get() = actionButtonView as ButtonWithImageTextTitleView
/**
 * Used without a cast, since the save button is only enabled and disabled and given a click
 * listener here.
 */
private val ProductAddBinding.btnSaveVendor get() = titleText
private val ProductAddBinding.btnVerifyAccountNumber get() = submitButton as AppCompatButton
private val ProductAddBinding.clAddBankInfo get() = rootLayout
private val ProductAddBinding.etPhoneNumber get() = nameInput as AppCompatEditText
private val ProductAddBinding.etVendorName get() = unitDropdown as MaterialAutoCompleteTextView
private val ProductAddBinding.ivCloseBankInfo get() = photoImageView
private val ProductAddBinding.ivCloseDialog get() = previewImage as ImageView
private val ProductAddBinding.ivStatus get() = cameraIcon
private val ProductAddBinding.pbPhoneNumber get() = progressSpinner as ProgressBar
private val ProductAddBinding.pbSearchVendorName get() = uploadSpinner as ProgressBar
private val ProductAddBinding.searchViewAddress get() = brandDropdown as MaterialAutoCompleteTextView
private val ProductAddBinding.tvBankAccountNumberTitle get() = conditionText
private val ProductAddBinding.tvBankAccountNumberValue get() = priceInput as AppCompatEditText
private val ProductAddBinding.tvDeleteAccount get() = returnText
/**
 * Looked up by id on the root on every access, not read from a binding field.
 */
private val ProductAddBinding.tvInfoOne get() = (scrollView as View).findViewById<TextView>(R.id.tvInfoOne)
private val ProductAddBinding.tvPostalCodeTitle get() = minLengthText
/**
 * The bank selector is used through ProductCategoryViewComponent's setTitle and setOptionalTitle
 * as well as its click listener.
 */
private val ProductAddBinding.viewSelectBank get() = categoryPicker as ProductCategoryViewComponent
