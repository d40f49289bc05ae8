/*
 * Runs the buyer order form screen: it shows the cart, the delivery and payment tabs, the customer
 * name and phone inputs, and the list of domestic shipping rates. Cart buttons and dialogs call
 * CreateBuyerOrderViewModel, and its LiveData is observed back into the views through
 * BuyerOrderObserver instances. Name and phone edits are written into the view model as the user
 * types. When the user picks a shipping rate, the rate is stored in the view model and its price
 * is pushed to the host activity through Callback. Views are bound by hand in onCreateView and
 * released in onDestroyView, so every later view access goes through the nullable binding.
 */
package app.addons

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.callbacks.StoreSession
import app.seller.priceForQuantity
import app.seller.resetSelectedAddOns
import app.ui.binding.ContentBinding2
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.tokoko.and.R
import com.seldeno.android.models.Customer
import com.seldeno.android.models.DeliveryTypes
import com.seldeno.android.models.OrderTypes
import com.seldeno.android.models.Products
import com.seldeno.android.models.WholesalePrice
import com.seldeno.android.ui.create_buyer_order.delivery.BuyerDeliveryFormScreen
import com.seldeno.android.ui.create_buyer_order.ui.BuyerSourceType
import com.seldeno.android.ui.create_buyer_order.ui.ConfirmationChoice
import com.seldeno.android.ui.create_buyer_order.ui.DomesticRatesResponseItem
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.normalizePhoneNumber
import com.seldeno.android.utils.show
import com.seldeno.android.utils.toHost
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import ellavel.CustomersViewModel

/**
 * The host activity must implement Callback, or onAttach throws. The fragment also listens to
 * rate-list events (rate selected, price edited) and to cart events (increase, decrease, remove,
 * quantity change, wholesale info, edit).
 */
class CreateBuyerOrderPayDigitalPaymentFragment :
    Fragment(), DomesticRateAdapter.RateListener, CartAdapter.CartListener  {

    companion object {
        /**
         * Request code checked in onRequestPermissionsResult. A result carrying any other code is
         * ignored by this fragment.
         */
        private const val REQUEST_CONTACT_PERMISSION = 2001
        const val DEFAULT_POSITION = 0
    }

    /**
     * Shared with the host activity, so cart, courier and order state outlive this fragment's
     * view.
     */
    val viewModel: CreateBuyerOrderViewModel by activityViewModels()
    val cartViewModel: StoreSession by inject()
    /**
     * Set in onCreate from the "order_type" argument and compared with OrderTypes.DIGITAL.name in
     * onViewCreated. It is lateinit, so it must be set before onViewCreated runs.
     */
    lateinit var orderType: String
    /**
     * The host activity, cast in onAttach. It receives each selected rate's price.
     */
    @JvmField var callback: Callback? = null
    /**
     * Non-null only between onCreateView and onDestroyView. Every access uses ?., so calls outside
     * that window do nothing.
     */
    @JvmField var binding : ContentBinding2? = null
    /**
     * Created in onViewCreated. onPriceEdited reads it, so that event must not arrive before the
     * view is created.
     */
    lateinit var domesticRateAdapter : DomesticRateAdapter
    /**
     * Price of the last rate forwarded through onRateSelected. It stays at 0 until a rate with a
     * non-null price is chosen.
     */
    @JvmField var lastRatePrice = 0L

    /**
     * Registered as a field initializer, because activity-result launchers must be registered
     * before the fragment is created. The launcher is started from onRequestPermissionsResult once
     * contact access is granted.
     */
    @JvmField val contactPickerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), BuyerOrderObserver(this, 0) as ActivityResultCallback<ActivityResult>)
    /**
     * Starts BuyerDeliveryFormScreen with an optional Customer. The result arrives as a map built
     * by DeliveryFormContract, which is empty when the screen did not return RESULT_OK.
     */
    @JvmField val customerPickerLauncher: ActivityResultLauncher<Customer?> = registerForActivityResult(DeliveryFormContract(), BuyerOrderObserver(this, 1) as ActivityResultCallback<MutableMap<String, String?>>)
    /**
     * Read by the phone TextWatcher together with isNamePrefilled. Only when both are false does
     * an edit mark the buyer source as manual.
     */
    @JvmField var isPhonePrefilled: Boolean = false
    var isNamePrefilled: Boolean = false
    @JvmField var customerPhoneAdapter : CustomerSearchAdapter? = null
    lateinit var customersViewModel : CustomersViewModel
    @JvmField var selectedCustomer : Customer? = null
    /**
     * Stays -1 until a cart callback stores the adapter position it acted on.
     */
    @JvmField var selectedItemPosition: Int = -1
    @JvmField var productListAdapter : CartAdapter? = null

    /**
     * Implemented by the host activity. It receives the selected courier rate's price, already
     * converted to Long.
     */
    interface Callback {
        fun onPriceChanged(price: Long)
    }

    /**
     * Opens CustomRateDialog so the user can type a new price for the rate currently selected in
     * the rate list. It returns early when there is no context or host.
     */
    override fun onPriceEdited(currentPrice: Long) {
        val fm = context?.toHost()?.supportFragmentManager ?: return
        val args = CustomRateDialog.DialogArgs()
        // The new price is written back into the adapter's rate as a string, and onRateSelected
        // later parses it with toLong. When nothing is selected (-1), the typed value is dropped.
        args.callback = { newPrice: Long ->
            val selectedPosition = domesticRateAdapter.selectedPosition
            if (selectedPosition != -1) {
                domesticRateAdapter.rates[selectedPosition].price = newPrice.toString()
                domesticRateAdapter.notifyItemChanged(domesticRateAdapter.selectedPosition)
            }
        }
        args.initialValue = currentPrice
        args.fragmentManager = fm
        val bundle = Bundle()
        // The dialog reads its starting value from this bundle key. args.initialValue only carries
        // it here.
        bundle.putLong("EXTRA_RATE_VALUE", args.initialValue)
        val dialog = CustomRateDialog()
        dialog.onRateSubmitted = args.callback
        dialog.withArguments(bundle)
        // fragmentManager was assigned two lines above, so the !! cannot fail here.
        dialog.showIfNotAdded(args.fragmentManager!!, CustomRateDialog.TAG)
    }

    /**
     * Asks the view model for domestic shipping rates to customerAddress. customerAddress must be
     * non-null, because the !! below throws otherwise.
     */
    fun submitDelivery(
        customerName: String?,
        customerPhone: String?,
        customerAddress: String?
    ) {
        // Name and phone are joined only when both are non-blank. For example, name "X" and phone
        // "1" give "X,1", and a blank phone gives "".
        val customersData = if (!customerName.isNullOrBlank() && !customerPhone.isNullOrBlank()) {
            "$customerName,$customerPhone"
        } else ""

        // Price and weight come from orderRequest, while the guard below checks orderRequestData.
        // A missing orderRequest therefore sends 0 and 0f rather than skipping the call.
        val totalPrice = viewModel.orderRequest.value?.totalPayableAmount ?: 0L
        val totalWeight = viewModel.orderRequest.value?.totalWeight ?: 0f
        val store = viewModel.store
        val storeId = store.storeId
        val destination = customerAddress!!
        // No rate request is made until the order request data exists. The request runs in the
        // view model's scope, so it is not tied to this view's lifecycle.
        if (viewModel.orderRequestData.value != null) {
            viewModel.viewModelScope.launch {
                viewModel.requestDomesticRates(destination, totalPrice, totalWeight, storeId, customersData)
            }
        }
    }

    /** Called when a product is clicked to add it to the cart. */
    override fun onIncrease(product: Products, position: Int) {
        // Stored before any view-model call, so that observers reacting to the quantity change can
        // use the position.
        selectedItemPosition = position

        // Check if product has addons/variants
        if (!product.availableAddOns.isNullOrEmpty()) {
            // Check if already in cart to get current quantity
            val currentQty = viewModel.quantities.value?.get(product.productId) ?: 0

            // A product with add-ons goes through the variant dialog only the first time. Once it
            // has a quantity in the cart, further taps just increment it.
            if (currentQty > 0) {
                // Already in cart, just increment
                viewModel.incrementQuantity(product.productId)
            } else {
                // Show the variant selection dialog for new items
                product.resetSelectedAddOns()
                val currentTotal = product.priceForQuantity(1)
                val inventoryEnabled = cartViewModel.isInventoryEnabled()
                // The dialog reads the product, a starting quantity of 1, the price for one unit
                // and the inventory flag from these argument keys.
                val dialog = QuantityDialogFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("product_data", product)
                        putInt("selected_qty", 1)
                        putLong("current_total", currentTotal)
                        putBoolean("is_inventory_enabled", inventoryEnabled)
                    }
                }
                dialog.show(requireActivity().supportFragmentManager, dialog.tag)
            }
        } else {
            // No variants, simple increment
            viewModel.incrementQuantity(product.productId)
        }
    }

    /** Expands or collapses the product list. */
    fun toggleExpandItemList() {
        // The adapter's updatePriceText flag doubles as the expanded state. Nothing happens before
        // the adapter exists.
        productListAdapter?.let { adapter ->
            val currentlyUpdated = adapter.updatePriceText
            adapter.updatePriceText = !currentlyUpdated
            // Worked case: a flag of false becomes true, the label shows view_less and the arrow
            // rotates to 180 degrees. The next tap reverses both.
            val isExpanded = !currentlyUpdated
            binding?.expandItemList?.text = if (isExpanded) getString(R.string.view_less) else getString(R.string.view_all)
            binding?.expandItemListArrow?.animate()?.rotation(if (isExpanded) 180f else 0f)?.start()
            // Rebinds every row, because the flag affects how all items render.
            adapter.notifyDataSetChanged()
        }
    }

    /** Called when a product's info/description is viewed. */
    override fun onWholesalePriceClick(product: Products) {
        // The product is passed under "product_data", the same key the quantity dialog uses.
        val dialog = WholesalePricesDialog().apply {
            arguments = Bundle().apply {
                putParcelable("product_data", product)
            }
        }
        // The dialog is built before this check, and with no context it is simply discarded. The
        // context must be an AppCompatActivity, because the cast below is unchecked.
        val context = context ?: return
        (context as AppCompatActivity).supportFragmentManager?.let { dialog.show(it, dialog.tag) }
    }

    /** Called when item quantity is updated via buttons. */
    override fun onDecrease(productId: String, position: Int) {
        // Like the other cart callbacks, this records the touched position and then leaves the
        // quantity change to the view model.
        selectedItemPosition = position
        viewModel.decrementQuantity(productId)
    }

    override fun onRemove(productId: String, position: Int) {
        selectedItemPosition = position
        viewModel.removeProduct(productId)
    }

    /** Called when item quantity is updated via direct input or dialog. */
    override fun onQuantityChanged(product: Products, newQty: Int, position: Int) {
        // The view model receives the absolute quantity from the dialog or input, not a delta.
        selectedItemPosition = position
        viewModel.setProductQuantity(product.productId, newQty)
    }

    override fun onAttach(context: Context) {
        // Resolving the host here means that a host missing Callback fails as soon as it attaches,
        // not later when a rate is picked.
        super.onAttach(context)
        callback = context as? Callback
            ?: throw ClassCastException("$context must implement CreateBuyerOrderPayDigitalPaymentFragment.Callback")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments are present, "order_type" must be among them, because the !! throws
        // otherwise. When they are absent, orderType stays uninitialized.
        arguments?.let {
            orderType = it.getString("order_type")!!
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Binds views by hand, in the same pattern generated view binding uses.
        val view = inflater.inflate(R.layout.fragment_create_buyer_order_digital_payment, container, false)
        // The id looked up last names the view that is missing from the layout
        var missingId = R.id.editName
        // return@bind leaves only this labelled block. The successful path returns from
        // onCreateView itself, so the code after the block runs only when a lookup failed.
        run bind@{
            // Each lookup returns null when the id is missing from the inflated layout, and stops
            // binding at the first such view.
            val editName = ViewBindings.findChildViewById<MaterialAutoCompleteTextView>(view, R.id.editName) ?: return@bind
            missingId = R.id.editPhone
            val editPhone = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.editPhone) ?: return@bind
            missingId = R.id.expand_item_list
            val expandItemList = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.expand_item_list) ?: return@bind
            missingId = R.id.expand_item_list_arrow
            val expandItemListArrow = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.expand_item_list_arrow) ?: return@bind
            missingId = R.id.guide_50v
            val guide50v = ViewBindings.findChildViewById<Guideline>(view, R.id.guide_50v) ?: return@bind
            missingId = R.id.infoHeading
            val infoHeading = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.infoHeading) ?: return@bind
            missingId = R.id.infoHeadingDetail
            val infoHeadingDetail = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.infoHeadingDetail) ?: return@bind
            missingId = R.id.infoPaymentMethod
            val infoPaymentMethod = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.infoPaymentMethod) ?: return@bind
            missingId = R.id.infoShippingMethod
            val infoShippingMethod = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.infoShippingMethod) ?: return@bind
            missingId = R.id.listDomesticRates
            val listDomesticRates = ViewBindings.findChildViewById<RecyclerView>(view, R.id.listDomesticRates) ?: return@bind
            missingId = R.id.loadingDomesticRates
            val loadingDomesticRates = ViewBindings.findChildViewById<ProgressBar>(view, R.id.loadingDomesticRates) ?: return@bind
            // The layout root must be a ConstraintLayout, because this cast throws otherwise. The
            // same object is passed twice to ContentBinding2 below.
            val rootLayout = view as ConstraintLayout
            missingId = R.id.nameHeading
            val nameHeading = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.nameHeading) ?: return@bind
            missingId = R.id.order_products_container
            val orderProductsContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.order_products_container) ?: return@bind
            missingId = R.id.order_products_rv
            val orderProductsRv = ViewBindings.findChildViewById<RecyclerView>(view, R.id.order_products_rv) ?: return@bind
            missingId = R.id.phoneHeading
            val phoneHeading = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.phoneHeading) ?: return@bind
            missingId = R.id.tvAlamatPelanggan
            val tvAlamatPelanggan = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvAlamatPelanggan) ?: return@bind
            missingId = R.id.tvBlockDigitalPayments
            val tvBlockDigitalPayments = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvBlockDigitalPayments) ?: return@bind
            missingId = R.id.tvLabelWajib
            val tvLabelWajib = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvLabelWajib) ?: return@bind
            missingId = R.id.tvLabelWajibPhone
            val tvLabelWajibPhone = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvLabelWajibPhone) ?: return@bind
            missingId = R.id.tvMasukkanalamat
            val tvMasukkanalamat = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvMasukkanalamat) ?: return@bind
            missingId = R.id.tvPaymentCash
            val tvPaymentCash = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvPaymentCash) ?: return@bind
            missingId = R.id.tvPaymentDigital
            val tvPaymentDigital = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvPaymentDigital) ?: return@bind
            missingId = R.id.tvPickUpLocation
            val tvPickUpLocation = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvPickUpLocation) ?: return@bind
            missingId = R.id.tvPilihKurir
            val tvPilihKurir = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvPilihKurir) ?: return@bind
            missingId = R.id.tvPilihKurirHeadingDetail
            val tvPilihKurirHeadingDetail = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvPilihKurirHeadingDetail) ?: return@bind
            missingId = R.id.tvPilihKurirValue
            val tvPilihKurirValue = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvPilihKurirValue) ?: return@bind
            missingId = R.id.tvSelectContact
            val tvSelectContact = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.tvSelectContact) ?: return@bind
            missingId = R.id.tvSendDigital
            val tvSendDigital = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvSendDigital) ?: return@bind
            missingId = R.id.tvSendLocation
            val tvSendLocation = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvSendLocation) ?: return@bind
            missingId = R.id.viewDelivery
            val viewDelivery = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.viewDelivery) ?: return@bind
            missingId = R.id.viewDummy
            val viewDummy = ViewBindings.findChildViewById<View>(view, R.id.viewDummy) ?: return@bind
            missingId = R.id.viewInfoCapture
            val viewInfoCapture = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.viewInfoCapture) ?: return@bind
            missingId = R.id.viewSelectPayment
            val viewSelectPayment = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.viewSelectPayment) ?: return@bind
            missingId = R.id.viewSelectPaymentDetail
            val viewSelectPaymentDetail = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.viewSelectPaymentDetail) ?: return@bind
            missingId = R.id.viewSelectPaymentType
            val viewSelectPaymentType = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.viewSelectPaymentType) ?: return@bind
            missingId = R.id.viewSelectShipping
            val viewSelectShipping = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.viewSelectShipping) ?: return@bind
            missingId = R.id.viewSelectShippingDetail
            val viewSelectShippingDetail = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.viewSelectShippingDetail) ?: return@bind
            missingId = R.id.viewSelectShippingDetailDelivery
            val viewSelectShippingDetailDelivery = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.viewSelectShippingDetailDelivery) ?: return@bind
            missingId = R.id.viewSelectType
            val viewSelectType = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.viewSelectType) ?: return@bind
            val newBinding = ContentBinding2(
                rootLayout, editName, editPhone, expandItemList, expandItemListArrow, guide50v,
                infoHeading, infoHeadingDetail, infoPaymentMethod, infoShippingMethod,
                listDomesticRates, loadingDomesticRates, rootLayout, nameHeading,
                orderProductsContainer, orderProductsRv, phoneHeading, tvAlamatPelanggan,
                tvBlockDigitalPayments, tvLabelWajib, tvLabelWajibPhone, tvMasukkanalamat,
                tvPaymentCash, tvPaymentDigital, tvPickUpLocation, tvPilihKurir,
                tvPilihKurirHeadingDetail, tvPilihKurirValue, tvSelectContact, tvSendDigital,
                tvSendLocation, viewDelivery, viewDummy, viewInfoCapture, viewSelectPayment,
                viewSelectPaymentDetail, viewSelectPaymentType, viewSelectShipping,
                viewSelectShippingDetail, viewSelectShippingDetailDelivery, viewSelectType
            )
            // Stored in the field so that onViewCreated and the listeners can reach the views.
            // onDestroyView clears it again.
            binding = newBinding
            return newBinding.root
        }
        // For example, if R.id.editPhone is absent, missingId still holds it, and the message
        // names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference stops the fragment from holding the destroyed view tree. Later
        // binding?. calls become no-ops.
        binding = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the contact-permission request is handled here.
        if (requestCode != REQUEST_CONTACT_PERMISSION) return
        // An empty grantResults array, as when the request is interrupted, is treated as a denial
        // and falls through to the dialogs below.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            val intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
            contactPickerLauncher.launch(intent)
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.READ_CONTACTS)) {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.phone_contact_access_permission_required)
                .setMessage(R.string.deny_phone_contacts_permission)
                .setPositiveButton(R.string.yeah_sure, PermissionDialogClickListener(this, 0))
                .setNegativeButton(R.string.batal, DialogDismissListener.ZERO)
                .create()
                .show()
        } else {
            // Reached when the rationale should not be shown, for example after the user chose not
            // to be asked again. The message points to settings, and the positive button uses
            // listener variant 1.
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.phone_contact_access_permission_required)
                .setMessage(R.string.deny_phone_contacts_permission_open_settings)
                .setPositiveButton(R.string.yeah_sure, PermissionDialogClickListener(this, 1))
                .setNegativeButton(R.string.batal, ShortDialogDismissListener.ZERO)
                .create()
                .show()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so the customer list is shared with other fragments of the same
        // host.
        customersViewModel = ViewModelProvider(requireActivity()).get(CustomersViewModel::class.java)
        customersViewModel.loadData()
        context?.let {
            // The adapter starts empty and is skipped when the fragment has no context.
            customerPhoneAdapter = CustomerSearchAdapter(it, R.layout.element_customer_phone_number, emptyList())
        }
        customersViewModel.customerListLive.observe(
            viewLifecycleOwner,
            BuyerOrderObserver(this, 2)
        )
        // The contact icon's click handling goes through FormClickListener variant 6.
        binding?.tvSelectContact?.setOnClickListener(FormClickListener(this, 6))

        binding?.editName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Any edit to the name turns the pickup flag off and copies the current text into
                // storeIdData.
                viewModel.isPickupData.value = false
                viewModel.storeIdData.value = binding?.editName?.text.toString()
                // Keeps the cursor at the end of the text after each change.
                binding?.editName?.let {binding -> binding.setSelection(binding.text?.length ?: 0)}
            }
        })


        binding?.editPhone?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Any phone edit turns the courier flag off. The source becomes manual only when
                // neither field was prefilled.
                viewModel.isCourierEnabledData.value = false
                if(!isNamePrefilled && !isPhonePrefilled) {
                    viewModel.setSource(BuyerSourceType.manual)
                }
                // Worked case: typing "0812" (length 4, no "+62" or "+91" prefix) rewrites the
                // field to "+62" followed by the normalized number. setText fires this watcher
                // again, but the new text starts with "+62", so the rewrite happens only once.
                if (s!!.length > 3 && !s.startsWith("+62") && !s.startsWith("+91")) {
                    binding?.editPhone?.setText("+62${binding?.editPhone?.text.toString().normalizePhoneNumber()}")
                    // The cursor is moved to the end of the rewritten text.
                    binding?.editPhone?.setSelection(binding?.editPhone?.text?.length ?: 0)
                }
                // Saves whatever text the field holds after any rewrite. The nested call from
                // setText has already saved the same value.
                viewModel.sourceData.value = binding?.editPhone?.text.toString()
            }
        })

        // Each observer is built with this fragment and its own number. All of them are bound to
        // viewLifecycleOwner, so they stop when the view is destroyed.
        viewModel.storeId.observe(viewLifecycleOwner, BuyerOrderObserver(this, 4))
        viewModel.source.observe(viewLifecycleOwner, BuyerOrderObserver(this, 5))
        viewModel.isCourierEnabled.observe(viewLifecycleOwner, BuyerOrderObserver(this, 6))
        viewModel.isPickup.observe(viewLifecycleOwner, BuyerOrderObserver(this, 7))
        viewModel.products.observe(viewLifecycleOwner, BuyerOrderObserver(this, 8))
        viewModel.quantities.observe(viewLifecycleOwner, BuyerOrderObserver(this, 9))

        // Digital orders show only the digital delivery tab, set a fixed info text and preselect
        // the DIGITAL delivery type. Any other order type shows the shipping and delivery tabs
        // instead.
        if (orderType == OrderTypes.DIGITAL.name) {
            binding?.digitalDeliveryTab?.show()
            binding?.shippingTab?.gone()
            binding?.deliveryTab?.gone()
            binding?.deliveryInfoText?.text = "Untuk kirim pulsa, kuota, voucher game, dan lainnya."
            viewModel.selectDeliveryType(DeliveryTypes.DIGITAL.name)
        } else {
            binding?.shippingTab?.show()
            binding?.deliveryTab?.show()
            binding?.digitalDeliveryTab?.gone()
        }
        // The label and the arrow are given separate FormClickListener instances (7 and 8).
        binding?.expandItemList?.setOnClickListener(FormClickListener(this, 7))
        binding?.expandItemListArrow?.setOnClickListener(FormClickListener(this, 8))

        binding?.shippingTab?.setOnClickListener(FormClickListener(this, 0))

        binding?.deliveryTab?.setOnClickListener(FormClickListener(this, 1))

        binding?.digitalDeliveryTab?.setOnClickListener(FormClickListener(this, 2))

        // The store value is compared case-insensitively with ConfirmationChoice.No.name. A match
        // unlocks the delivery tab, and the payment tab is unlocked only when pickup is disabled.
        viewModel.resolveStoreId(callback = {
            val isStoreExternal = (ConfirmationChoice.No.name.equals(
                it,
                true
            ))

            if (isStoreExternal) {
                // With pickup enabled, the payment tab is disabled and its notice is shown.
                // Otherwise the tab is enabled and drawn as unselected.
                if(cartViewModel.isPickupEnabled()){
                    binding?.paymentTypeTab?.isEnabled = false
                    binding?.paymentTypeNotice?.show()
                    binding?.paymentTypeTab?.setBackgroundResource(R.drawable.tab_background_disabled)
                } else {
                    binding?.paymentTypeTab?.isEnabled = true
                    binding?.paymentTypeNotice?.gone()
                    binding?.paymentTypeTab?.setBackgroundResource(R.drawable.tab_background_unselected)
                }
                binding?.deliveryTab?.isEnabled = true
                binding?.deliveryTab?.setBackgroundResource(R.drawable.tab_background_unselected)
            } else {
                // For any other value, both tabs are disabled and drawn as disabled. The notice is
                // still shown only when pickup is enabled.
                binding?.paymentTypeTab?.isEnabled = false
                binding?.deliveryTab?.isEnabled = false
                if(cartViewModel.isPickupEnabled()){
                    binding?.paymentTypeNotice?.show()
                } else {
                    binding?.paymentTypeNotice?.gone()
                }
                binding?.paymentTypeTab?.setBackgroundResource(R.drawable.tab_background_disabled)
                binding?.deliveryTab?.setBackgroundResource(R.drawable.tab_background_disabled)
            }

        })
        binding?.selectPaymentButton?.setOnClickListener(FormClickListener(this, 3))
        binding?.paymentTypeTab?.setOnClickListener(FormClickListener(this, 4))
        binding?.selectCourierButton?.setOnClickListener(FormClickListener(this, 5))


        // Starts with an empty rate list. The fragment is passed as the listener, so
        // onRateSelected and onPriceEdited are called by the adapter.
        domesticRateAdapter = DomesticRateAdapter(requireContext(), arrayListOf(), this)
        binding?.listDomesticRates?.run {
            adapter = domesticRateAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        // The courier observer is registered after domesticRateAdapter has been assigned.
        viewModel.courier.observe(viewLifecycleOwner, BuyerOrderObserver(this, 3))


    }

    /**
     * The rate is stored even when it has no price. Only a non-null price reaches the host and
     * lastRatePrice.
     */
    override fun onRateSelected(rate: DomesticRatesResponseItem) {
        viewModel.courierRate = rate
        val price = rate.price ?: return
        // The price is held as a string (see onPriceEdited) and is parsed here, and toLong throws
        // on non-numeric text.
        callback?.onPriceChanged(price.toLong())
        lastRatePrice = price.toLong()
    }

    /** Opens the quantity dialog, priced by the highest wholesale tier the quantity reaches. */
    override fun onEditProduct(product: Products, quantity: Int) {
        // Takes the last tier, in list order, whose minQuantity is at most quantity. For example,
        // with tiers (min 5, price 9000) and (min 10, price 8000), quantity 7 gives 9000, quantity
        // 12 gives 8000 and quantity 3 matches none. Tiers with a null minQuantity never match.
        val wholesalePrice: WholesalePrice? = product.wholesalePrices?.prices?.lastOrNull {
            val minQuantity = it.minQuantity
            minQuantity != null && minQuantity <= quantity
        }
        val currentTotal = if (wholesalePrice != null) {
            // A matched tier with a null price yields 0.
            wholesalePrice.price?.toLong() ?: 0L
        } else {
            // Without a matching tier, a non-zero discounted price wins over the list price.
            if (product.priceDiscounted != 0L) product.priceDiscounted else product.price
        }
        val inventoryEnabled = cartViewModel.isInventoryEnabled()
        // Uses the same argument keys as onIncrease, but with the current quantity and the unit
        // price chosen above.
        val dialog = QuantityDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelable("product_data", product)
                putInt("selected_qty", quantity)
                putLong("current_total", currentTotal)
                putBoolean("is_inventory_enabled", inventoryEnabled)
            }
        }
        dialog.show(requireActivity().supportFragmentManager, dialog.tag)
    }

    /**
     * Maps a Customer (which may be null) to the delivery form screen, and maps its result back to
     * a string map.
     */
    class DeliveryFormContract : ActivityResultContract<Customer?, MutableMap<String, String?>>() {
        override fun createIntent(context: Context, input: Customer?): Intent {
            val intent = Intent(context, BuyerDeliveryFormScreen::class.java)
            // The screen receives the customer under the "data" extra. A null input still adds the
            // key.
            intent.putExtras(bundleOf("data" to input))
            return intent
        }

        @Suppress("UNCHECKED_CAST")
        override fun parseResult(resultCode: Int, intent: Intent?): MutableMap<String, String?> {
            // On RESULT_OK, the extras must hold a serializable map under "EXTRA_DELIVERY_DATA",
            // because the unchecked cast to a non-null map fails otherwise.
            return if (resultCode == Activity.RESULT_OK) {
                intent?.extras?.getSerializable("EXTRA_DELIVERY_DATA") as MutableMap<String, String?>
            } else {
                // A cancelled or failed form yields an empty map rather than null, so the result
                // callback always gets a map.
                linkedMapOf()
            }
        }
    }
}
