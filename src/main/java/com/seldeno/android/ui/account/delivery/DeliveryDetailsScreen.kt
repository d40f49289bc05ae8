package com.seldeno.android.ui.account.delivery

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.callbacks.StoreSession
import app.delivery.CourierRateAdapter
import app.delivery.DeliveryClickListener
import app.delivery.DeliveryDetailsObserver
import app.delivery.DeliveryDetailsViewModel
import app.delivery.DeliveryToggleListener
import app.product.CategoryViewModelFactory
import app.product.CheckPhysicalProductsJob
import app.product.ProductViewModel
import app.ui.listeners.UiState
import com.seldeno.android.api.models.Courier
import com.seldeno.android.api.models.SelfDeliverySettings
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import com.seldeno.android.ui.product.ProductBulkUpdateScreen
import com.tokoko.and.databinding.ActivityDeliveryDetailsBinding
import app.delivery.CourierSaveClickListener
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The delivery settings: the store address (changed in the address form), self delivery with its
 * area, fee and time, courier delivery with the couriers and services of the rates file, and pick
 * up; saved with the submit button. Opened from the account tab, the home dashboard and the
 * "delivery" link.
 */
class DeliveryDetailsScreen : AppCompatActivity(), CourierRateAdapter.CourierRateListener {

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, DeliveryDetailsScreen::class.java)

        @JvmStatic
        fun createIntent(context: Context): Intent = newIntent(context)
    }

    lateinit var binding: ActivityDeliveryDetailsBinding
    val viewModel: DeliveryDetailsViewModel by viewModel()
    private val session: StoreSession by inject()

    /** The product-weight warning. */
    @JvmField
    var dialog: AlertDialog? = null

    /** The KYC status dialog shown when courier delivery waits on KYC. */
    @JvmField
    var kycDialog: Dialog? = null

    /** Set while the user scrolls the settings; the scroll hint ends when a scroll has ended. */
    @JvmField
    var isUserScrolling = false

    /** The store address form; a saved address reloads the store. */
    @JvmField
    val addressLauncher: ActivityResultLauncher<Unit?> =
        registerForActivityResult(AddressFormContract(), resultCallback(DeliveryDetailsObserver(this, 7)))

    /** The store's products: those not physical yet (without a weight) are checked on opening. */
    lateinit var productViewModel: ProductViewModel

    /** The bulk weight screen; true when the weights were saved. */
    @JvmField
    val weightLauncher: ActivityResultLauncher<Unit?> =
        registerForActivityResult(ProductWeightContract(), resultCallback(DeliveryDetailsObserver(this, 6)))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeliveryDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backButton.setOnClickListener(DeliveryClickListener(this, 0))
        binding.helpLink.setOnClickListener(DeliveryClickListener(this, 1))
        binding.addressEdit.setOnClickListener(DeliveryClickListener(this, 2))
        binding.selfDeliveryLayout.selfDeliveryHeader.setOnClickListener(DeliveryClickListener(this, 4))
        binding.selfDeliveryLayout.selfDeliveryExpand.setOnClickListener(DeliveryClickListener(this, 5))
        binding.selfDeliveryLayout.selfDeliveryToggle.setOnCheckedChangeListener(DeliveryToggleListener(this, 0))
        binding.deliveryTypeView.pickUpToggle.setOnCheckedChangeListener(DeliveryToggleListener(this, 1))
        binding.courierToggle.setOnCheckedChangeListener(DeliveryToggleListener(this, 2))
        binding.btnToBottom.setOnClickListener {
            binding.scrollView.fullScroll(View.FOCUS_DOWN)
            onUserScrollEnded()
        }
        binding.scrollView.setOnScrollChangeListener { _: View, _: Int, _: Int, _: Int, _: Int ->
            isUserScrolling = true
        }

        // The self-delivery fields write straight into the settings being edited.
        binding.selfDeliveryLayout.deliveryAreaInput.editText?.doAfterTextChanged {
            selfDeliverySettings().deliveryArea = it?.toString()
            onDeliverySettingsChanged()
        }
        binding.selfDeliveryLayout.amountEditText.doAfterTextChanged {
            selfDeliverySettings().amount = it?.toString()
            onDeliverySettingsChanged()
        }
        binding.selfDeliveryLayout.estimatedTimeInput.editText?.doAfterTextChanged {
            selfDeliverySettings().estimatedTimeInHours = it?.toString()?.toIntOrNull()
            onDeliverySettingsChanged()
        }

        viewModel.updateStatus.observe(this, DeliveryDetailsObserver(this, 1))
        viewModel.saveStatus.observe(this, DeliveryDetailsObserver(this, 2))
        viewModel.store.observe(this) { showSelfDelivery() }
        viewModel.store.observe(this, DeliveryDetailsObserver(this, 4))
        viewModel.couriers.observe(this, DeliveryDetailsObserver(this, 5))

        // The products are checked first: with none lacking a weight (or when the check fails) the
        // store loads (onSuccess); otherwise the weight warning opens the weight screen first.
        productViewModel = ViewModelProvider(this, CategoryViewModelFactory(null))[ProductViewModel::class.java]
        productViewModel.productList.observe(this, DeliveryDetailsObserver(this, 3))
        productViewModel.saveState.observe(this) { if (it is UiState.Error) onSuccess() }
        lifecycleScope.launch { CheckPhysicalProductsJob(productViewModel)() }
        viewModel.storeSession.getPhoneNumber()?.let { viewModel.launchKycStatus(it) }
    }

    fun getPrefManager(): StoreSession = session

    /** The loaded self-delivery settings are put in the fields without counting as a change. */
    private fun showSelfDelivery() {
        val settings = viewModel.selfDeliverySettings ?: return
        val self = binding.selfDeliveryLayout
        self.deliveryAreaInput.editText?.setText(settings.deliveryArea.orEmpty())
        self.amountEditText.setText(settings.amount.orEmpty())
        self.estimatedTimeInput.editText?.setText(settings.estimatedTimeInHours?.toString().orEmpty())
        self.selfDeliveryToggle.isChecked = settings.enabled == true
        binding.submitButton.isEnabled = false
    }

    private fun selfDeliverySettings(): SelfDeliverySettings =
        viewModel.selfDeliverySettings ?: SelfDeliverySettings().also { viewModel.selfDeliverySettings = it }

    /** Without a store area no way to deliver can be switched on. */
    fun setDeliveryEnabled(enabled: Boolean) {
        binding.selfDeliveryLayout.selfDeliveryToggle.isEnabled = enabled
        binding.courierToggle.isEnabled = enabled
        binding.deliveryTypeView.pickUpToggle.isEnabled = enabled
    }

    /** The store delivers by courier: the switch is on and the couriers show. */
    fun showDeliveryDetails() {
        binding.courierToggle.isChecked = true
        showCourierLayout()
    }

    fun showCourierLayout() {
        binding.courierLayout.show()
        if (!session.getBoolean(session.deliveryHintKey, false)) binding.btnToBottom.show()
    }

    fun toggleSelfDeliveryDetails() {
        val details = binding.selfDeliveryLayout.selfDeliveryDetails
        if (details.visibility == View.VISIBLE) {
            details.gone()
            binding.selfDeliveryLayout.selfDeliveryExpand.rotation = 0f
        } else {
            details.show()
            binding.selfDeliveryLayout.selfDeliveryExpand.rotation = 180f
        }
    }

    /**
     * Any change of the settings makes them worth saving. The save listener is made again with the
     * couriers and services chosen now, as it keeps them for the analytics event.
     */
    fun onDeliverySettingsChanged() {
        val couriers = viewModel.couriers.value.orEmpty()
        val rateIds = viewModel.deliveryRateIds
        val courierNames = ArrayList(couriers.filter { courier -> courier.services.any { rateIds.contains(it.rate_id) } }
            .map { it.logistic_name })
        val serviceNames = ArrayList(couriers.flatMap { it.services }.filter { rateIds.contains(it.rate_id) }.map { it.rate_name })
        binding.submitButton.isEnabled = true
        binding.submitButton.setOnClickListener(
            CourierSaveClickListener(courierNames, serviceNames, this, viewModel.selfDeliverySettings?.enabled == true)
        )
    }

    /** The address was saved (or the product weights were set): the store is loaded again. */
    fun onSuccess() {
        viewModel.launchStoreLoad()
    }

    /** The product weights were not set: the warning closes and the settings load as they are. */
    fun onFailure() {
        dialog?.dismiss()
        viewModel.launchStoreLoad()
    }

    /** The scroll hint has served its purpose once the user has scrolled to the couriers. */
    fun onUserScrollEnded() {
        session.put(session.deliveryHintKey, true)
        binding.btnToBottom.gone()
    }

    override fun onRatesUpdated() = onDeliverySettingsChanged()

    override fun onCourierToggled(courier: Courier, checked: Boolean) = onDeliverySettingsChanged()

    override fun onLastCourierShown() = onUserScrollEnded()

    @Suppress("UNCHECKED_CAST")
    private fun resultCallback(observer: DeliveryDetailsObserver) = observer as ActivityResultCallback<Boolean>

    /** Opens the bulk weight screen; true when the weights were saved. */
    class ProductWeightContract : ActivityResultContract<Unit?, Boolean>() {
        override fun createIntent(context: Context, input: Unit?): Intent =
            Intent(context, ProductBulkUpdateScreen::class.java)

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
    }

    /** Opens the store address form; true when the address was saved. */
    class AddressFormContract : ActivityResultContract<Unit?, Boolean>() {
        override fun createIntent(context: Context, input: Unit?): Intent =
            Intent(context, DeliveryFormScreen::class.java)

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
    }
}
