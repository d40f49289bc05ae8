/*
 * Bottom sheet for choosing or entering an invoice customer. The user can type a name that starts
 * a customer search for the active store, type a phone number, search addresses, or import a name
 * and phone from the device contacts. Every edit is copied into draftCustomer and into two state
 * flows, and their combined check enables the save button. Searching, saving and lookups go
 * through the activity-scoped CreateInvoiceViewModel, and its LiveData results are observed back
 * here. When the view model emits a non-null customerDetail, the sheet passes a fresh
 * AddCustomerDetails to the callback and dismisses itself.
 */
package invoice.bottomsheet

import app.invoice.adapters.AddressSuggestionAdapter
import adapters.CustomerAutocompleteAdapter
import app.analytics.AnalyticsTracker2
import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import binding.AddressSearchBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tokoko.and.R
import com.seldeno.android.utils.hide
import com.seldeno.android.utils.normalizePhoneNumber
import com.seldeno.android.utils.show
import invoice.AddCustomerDetails
import invoice.CreateInvoiceViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import logging.Logger
import org.json.JSONException
import org.koin.android.ext.android.inject
import app.callbacks.StoreSession

/**
 * The callback defaults to a no-op, so Kotlin also generates a no-argument constructor. The
 * framework uses that constructor when it recreates the fragment, and the recreated sheet then
 * calls the empty default instead of the listener passed to newInstance.
 */
class InvoiceAddCustomerBottomSheet(
    private val onCustomerSelected: (AddCustomerDetails) -> Unit = {},
) : BottomSheetDialogFragment() {

    // Filled in onCreateView and only read through null-safe calls or !! after that, so it must be
    // set before onViewCreated runs.
    var binding: AddressSearchBinding? = null
    private var customer: AddCustomerDetails? = null
    // Becomes true once the user touches the name field and is never reset. Until then, text set
    // by code (a prefilled customer or a picked contact) does not start a customer search.
    var canSearchName: Boolean = false
    // Same gate for the address field. It starts false, so setting a prefilled address does not
    // start an address search.
    var canSearchAddress: Boolean = false
    lateinit var addressAdapter: AddressSuggestionAdapter
    // Working copy built from prefill, contacts, typing and picked suggestions. On a successful
    // save it is published as the selected customer.
    var draftCustomer: AddCustomerDetails = AddCustomerDetails()

    // Together with phoneState below, this feeds isValidFlow. They only track text; they don't
    // hold the customer being built.
    private val nameState = MutableStateFlow("")
    private val phoneState = MutableStateFlow("")

    // Example: name "A" with phone "08123456" (8 chars) gives false, and adding a ninth digit
    // gives true. MINIMUM_CHAR is 1, so any non-blank name passes the name half.
    private val isValidFlow = combine(nameState, phoneState) { name, phone ->
        name.isNotBlank() && name.length >= MINIMUM_CHAR && phone.isNotBlank() && phone.length >= 9
    }

    // Registered as a property initialiser, so registration happens while the fragment is being
    // created, before it is started, as the Activity Result API requires.
    private val contactPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            // A cancelled pick or a result with no contact URI leaves the fields untouched.
            val uri = result.data?.data ?: return@registerForActivityResult

            requireContext().contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val nameIdx = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                    val name = if (nameIdx != -1) cursor.getString(nameIdx) else null

                    val idIdx = cursor.getColumnIndex(ContactsContract.Contacts._ID)
                    val contactId = if (idIdx != -1) cursor.getString(idIdx) else null
                    // Without a contact id the phone lookup can't be run, so nothing is applied,
                    // not even a name that was found.
                    if (contactId == null) return@use

                    // Phone numbers are kept in a separate data table, so a second query filters
                    // that table by the contact id.
                    val phoneCursor = requireContext().contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        arrayOf(contactId),
                        null
                    )

                    // Only the first phone row is used. A contact with several numbers gives
                    // whichever row the provider returns first.
                    var phone: String? = null
                    phoneCursor?.use { pc ->
                        if (pc.moveToFirst()) {
                            val pIdx = pc.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                            if (pIdx != -1) phone = pc.getString(pIdx)
                        }
                    }

                    // A missing name or phone keeps the draft's earlier value instead of clearing
                    // it.
                    if (name != null) draftCustomer.customerName = name
                    if (phone != null) draftCustomer.customerPhoneNumber = phone

                    // Update the UI
                    binding?.etCustomerName?.setText(draftCustomer.customerName)
                    // These setText calls fire the text watchers. The phone watcher updates
                    // phoneState and the draft. The name watcher does the same and may start a
                    // search if the name field was touched earlier.
                    binding?.etPhoneNumber?.setText(draftCustomer.customerPhoneNumber)
                }
            }
        }


    private val viewModel: CreateInvoiceViewModel by activityViewModels()

    private val storeSession: StoreSession by inject()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Opens fully expanded instead of in the peek state.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // Set custom animation
        dialog.window?.setWindowAnimations(R.style.BottomSheetBounceAnimation)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyleRounded)
        // The customer to prefill comes only from the arguments set by newInstance and may be null
        // for a new customer.
        arguments?.let {
            customer = it.getParcelable(KEY_CUSTOMER_DETAILS)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.invoice_add_customer_bottomsheet, container, false)

        // Every child view is required; a missing one fails with its resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        // The constructor arguments are positional, so their order must match the
        // AddressSearchBinding constructor parameters.
        binding = AddressSearchBinding(
            view as ConstraintLayout,
            requireChild(R.id.btnAddCustomer),
            requireChild(R.id.btnSaveCustomer),
            requireChild(R.id.etCustomerName),
            requireChild(R.id.etPhoneNumber),
            requireChild(R.id.ivCloseDialog),
            requireChild(R.id.lineN),
            requireChild(R.id.pbAddCustomer),
            requireChild(R.id.pbSearchCustomerAddress),
            requireChild(R.id.pbSearchCustomerName),
            requireChild(R.id.searchViewAddress),
            requireChild(R.id.tvAddCustomer),
            requireChild(R.id.tvCustomerFullName),
            requireChild(R.id.tvLabelRpN),
            requireChild(R.id.tvPhoneNUmberTitle),
            requireChild(R.id.tvPostalCodeHint),
            requireChild(R.id.tvPostalCodeTitle),
            requireChild(R.id.viewInputPhoneNumber),
        )
        return binding!!.root
    }



    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the contacts request started by btnAddCustomer is handled here.
        if (requestCode == PERMISSION_CONTACT_PICK) {
            // An empty result array means the request was interrupted, and it is treated like a
            // denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                contactPickerLauncher.launch(
                    Intent(
                        Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI
                    )
                )
            } else {
                // When Android says a rationale should be shown, the user can still be asked
                // again, so the dialog only explains and both buttons just close it.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        Manifest.permission.READ_CONTACTS
                    )
                ) {
                    AlertDialog.Builder(requireContext())
                        .setTitle(R.string.phone_contact_access_permission_required)
                        .setMessage(R.string.deny_phone_contacts_permission)
                        .setPositiveButton(R.string.yeah_sure) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .setNegativeButton(R.string.batal) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .create().show()
                } else {
                    // No rationale after a denial usually means the system won't prompt again, so
                    // this dialog offers to open the app's settings page instead.
                    AlertDialog.Builder(requireContext())
                        .setTitle(R.string.phone_contact_access_permission_required)
                        .setMessage(R.string.deny_phone_contacts_permission_open_settings)
                        .setPositiveButton(R.string.yeah_sure) { dialog, _ ->
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                // The package-scheme URI points the settings screen at this app's
                                // own detail page.
                                data = Uri.fromParts("package", requireContext().packageName, null)
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            startActivity(intent)
                            dialog.dismiss()
                        }
                        .setNegativeButton(R.string.batal) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .create().show()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            ivCloseDialog.setOnClickListener {
                dismiss()
            }

            // The screen-view event is logged once per view creation. A JSONException from put is
            // logged and the event is still sent.
            val eventParams = AnalyticsTracker2.EventParams()
            try {
                eventParams.put("entry_point", "invoice_details")
            } catch (e: JSONException) {
                Logger.error(e)
            }
            AnalyticsTracker2.instance.logEvent("add_customer:landing_page_viewed", eventParams)

            // Returning false lets the field still handle the touch (focus, cursor, dropdown). The
            // listener only records that the user touched the field.
            etCustomerName.setOnTouchListener { v, _ ->
                canSearchName = true
                v.performClick()
                false
            }

            etCustomerName.doAfterTextChanged {
                val currentActiveStore = storeSession.getStoreModel()
                // With no active store the watcher exits before nameState is set. In that case the
                // save button stays disabled however the name is typed.
                val storeId = currentActiveStore?.storeId ?: return@doAfterTextChanged
                nameState.value = it.toString()
                if (!it.isNullOrBlank() && it.length >= MINIMUM_CHAR
                    && canSearchName
                ) {
                    binding?.pbSearchCustomerName?.show()
                    draftCustomer.customerName = it.toString()
                    // Runs on every qualifying keystroke. Results come back through
                    // customerSearchResults, which hides the spinner shown above.
                    viewModel.searchCustomer(storeId, it.toString())
                    // Keeps the cursor at the end after the text changes.
                    binding?.etCustomerName?.setSelection(binding?.etCustomerName?.text?.length ?: 0)
                }
            }

            etPhoneNumber.doAfterTextChanged {
                phoneState.value = it.toString()
                draftCustomer.customerPhoneNumber = it.toString()
            }



            // Prefill from the arguments. The phone is shown normalised, but the draft keeps the
            // raw customerPhoneNumber.
            customer?.let {
                etCustomerName.setText(it.customerName)
                etPhoneNumber.setText(customer?.customerPhoneNumber?.normalizePhoneNumber())
                if (!customer?.customerAddress.isNullOrBlank()) {
                    searchViewAddress.setText(customer?.customerAddress)
                    // Setting the text above fires the address watcher. canSearchAddress is still
                    // false at that point, so no lookup runs, and it stays false until the field
                    // is touched.
                    canSearchAddress = false
                }
                draftCustomer.customerName = customer?.customerName
                draftCustomer.customerPhoneNumber = customer?.customerPhoneNumber
                draftCustomer.customerAddress = customer?.customerAddress
                draftCustomer.customerId = customer?.customerId
            }


            btnAddCustomer.setOnClickListener {
                // The permission check and picker launch only happen from API 23 (M) upward. On
                // older versions this click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ActivityCompat.checkSelfPermission(
                            requireContext(),
                            Manifest.permission.READ_CONTACTS
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        val pickIntent = Intent(
                            Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI
                        )
                        contactPickerLauncher.launch(pickIntent)
                    } else {
                        // Uses the fragment's requestPermissions, so the answer arrives in this
                        // fragment's onRequestPermissionsResult with PERMISSION_CONTACT_PICK.
                        requestPermissions(
                            arrayOf(Manifest.permission.READ_CONTACTS),
                            PERMISSION_CONTACT_PICK
                        )
                    }
                }
            }

            searchViewAddress.setOnTouchListener { view, _ ->
                canSearchAddress = true
                view.performClick()
                false
            }

            addressAdapter = AddressSuggestionAdapter(requireContext(), R.layout.simple_dropdown_item)
            searchViewAddress.setAdapter(addressAdapter)
            // A picked suggestion is written to the draft and the field. Because canSearchAddress
            // is already true, the watcher below may start another lookup with the chosen text.
            binding!!.searchViewAddress.setOnItemClickListener { parent, _, position, _ ->
                val address = parent.getItemAtPosition(position)
                address?.let {
                    draftCustomer.customerAddress = it.toString()
                    binding?.searchViewAddress?.setText(it.toString())
                    binding?.searchViewAddress?.setSelection(binding?.searchViewAddress?.text?.length ?: 0)
                }
            }
            binding!!.searchViewAddress.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Same rule as the name search: at least MINIMUM_CHAR non-blank characters and
                    // a prior user touch. Results arrive through addressSuggestions.
                    if (!s.isNullOrBlank() && s.length >= MINIMUM_CHAR && canSearchAddress) {
                        binding?.pbSearchCustomerAddress?.show()
                        draftCustomer.customerAddress = s.toString()
                        viewModel.fetchAddressForSearch(s.toString())
                    }
                    // Runs on every change, whether or not a search starts, so the cursor stays at
                    // the end.
                    binding?.searchViewAddress?.setSelection(binding?.searchViewAddress?.text?.length ?: 0)
                }
            })

            // Each emission builds a new adapter and item listener. Positions in a click therefore
            // always refer to the latest result list.
            viewModel.customerSearchResults.observe(viewLifecycleOwner) { customers ->
                binding?.pbSearchCustomerName?.hide()
                val searchCustomerAdapter = CustomerAutocompleteAdapter(
                    requireContext(),
                    R.layout.item_customer_dropdown
                )
                searchCustomerAdapter.submitData(customers)
                etCustomerName.setAdapter(searchCustomerAdapter)
                etCustomerName.setOnItemClickListener { _, _, position, _ ->
                    val selectedCustomer = searchCustomerAdapter.getItem(position)
                        ?: return@setOnItemClickListener
                    // Picking a suggestion publishes it as the selected customer but doesn't
                    // dismiss the sheet. Only the customer id is copied into the draft; the name
                    // already came from typing.
                    viewModel.selectedCustomer.value = selectedCustomer
                    draftCustomer.customerId = selectedCustomer.customerId
                    etCustomerName.clearFocus()
                }
            }

            viewModel.addressSuggestions.observe(viewLifecycleOwner) { addresses ->
                binding?.pbSearchCustomerAddress?.hide()
                // Reuses the single adapter created above, so the dropdown refreshes in place.
                addressAdapter.setAddresses(addresses)
            }

            // Runs in the fragment's lifecycleScope, not the view's, so binding is read
            // null-safely each time.
            lifecycleScope.launch {
                isValidFlow.collect { isValid ->
                    binding?.btnSaveCustomer?.isEnabled = isValid
                }
            }

            btnSaveCustomer.setOnClickListener {
                // The enabled state already requires this, but the click is checked again against
                // the live field text.
                if (etCustomerName.text.toString().isBlank() || etPhoneNumber.text.toString()
                        .isBlank()
                ) return@setOnClickListener

                // The address is sent as typed and may be empty. The view model call does not use
                // the draft's address.
                val address = searchViewAddress.text.toString()

                val currentActiveStore = storeSession.getStoreModel()
                val storeId = currentActiveStore?.storeId ?: return@setOnClickListener

                // The outcome comes back through customerSaveState, not as a return value.
                viewModel.saveNewCustomer(
                    storeId, etCustomerName.text.toString(),
                    etPhoneNumber.text.toString(),
                    address
                )
            }

            viewModel.customerSaveState.observe(viewLifecycleOwner) { result ->
                result.onSuccess { customer ->
                    draftCustomer.customerId = customer.data?.customerId ?: ""
                    draftCustomer.customerName =
                        customer.data?.customerName ?: draftCustomer.customerName
                    // Publishes the draft object itself, not a copy, so later edits to the draft
                    // also show in selectedCustomer.
                    viewModel.selectedCustomer.value = draftCustomer
                }.onFailure {
                    Toast.makeText(
                        requireContext(),
                        R.string.customer_save_failed,
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }

            // This observer is the only place that calls onCustomerSelected and dismisses. A null
            // emission is ignored.
            viewModel.customerDetail.observe(viewLifecycleOwner) { customer ->
                customer?.let {
                    val newCustomerDetail = AddCustomerDetails(
                            customerName = customer.customerName,
                            customerPhoneNumber = customer.customerPhoneNumber,
                            customerAddress = customer.customerAddress,
                            customerId = customer.customerId,
                        )
                    viewModel.selectedCustomer.value = newCustomerDetail
                    onCustomerSelected(newCustomerDetail)
                    dismiss()
                }
            }
        }
    }


    companion object {
        private const val KEY_CUSTOMER_DETAILS = "Customer_Details"
        /**
         * Shared by isValidFlow, the name search and the address search. At 1, any single
         * non-blank character qualifies.
         */
        private const val MINIMUM_CHAR = 1
        private const val PERMISSION_CONTACT_PICK = 2001
        /**
         * Use this factory so the prefill customer survives in the fragment arguments. The
         * listener is held only in the constructor field.
         */
        fun newInstance(
            customer: AddCustomerDetails?,
            onCustomerSelectedListener: (AddCustomerDetails) -> Unit,
        ): InvoiceAddCustomerBottomSheet {
            return InvoiceAddCustomerBottomSheet(onCustomerSelectedListener).apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_CUSTOMER_DETAILS, customer)
                }
            }
        }
    }


}
