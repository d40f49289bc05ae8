/*
 * Fragment for setting a new PIN in two steps: the user types a PIN, then types it again to
 * confirm. onCreateView inflates the layout and builds a binding from its child views.
 * onViewCreated wires the PIN field to the view model and observes its LiveData, so the view model
 * holds the current step, the pending PIN and the texts, while the fragment only renders them. The
 * first submit stores the PIN and switches to the confirm step, and the next submit goes to
 * confirmPin. A later pinSavedEvent finishes the activity with RESULT_OK.
 */
package pinlock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import android.app.Activity
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsTracker2
import app.orders.OtpListener
import app.ui.binding.LayoutVariantBinding
import com.tokoko.and.R
import com.seldeno.android.ui.otptextview.OtpTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreatePinLockFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView. Every later access uses a safe call,
     * so a callback that arrives after the view is gone does nothing.
     */
    @JvmField
    var binding: LayoutVariantBinding? = null
    /**
     * The Koin view model is scoped to this fragment, so its step and pending PIN are not tied to
     * the current binding.
     */
    private val viewModel: CreatePinLockViewModel by viewModel()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container. The root must be a ConstraintLayout because
        // it is cast below.
        val view = inflater.inflate(R.layout.create_pin_lock_fragment, container, false)
        // Each required child view is looked up in turn; the first missing one is reported by its resource name
        var missingId = R.id.ivBack
        val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivBack)
        // Each lookup runs only after the previous one succeeded, so the first null stops all
        // further lookups.
        if (ivBack != null) {
            missingId = R.id.logo1
            val logo = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.logo1)
            if (logo != null) {
                missingId = R.id.pin_info_container
                val pinInfoContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.pin_info_container)
                if (pinInfoContainer != null) {
                    // The root is passed to the binding twice, once as its root and once as a
                    // layout slot.
                    val rootLayout = view as ConstraintLayout
                    missingId = R.id.pin_view
                    val pinView = ViewBindings.findChildViewById<OtpTextView>(view, R.id.pin_view)
                    if (pinView != null) {
                        missingId = R.id.qr_code_info
                        val qrCodeInfo = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.qr_code_info)
                        if (qrCodeInfo != null) {
                            missingId = R.id.toolbar
                            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
                            if (toolbar != null) {
                                missingId = R.id.tvAppBarTitle
                                val tvAppBarTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvAppBarTitle)
                                if (tvAppBarTitle != null) {
                                    missingId = R.id.tvCreateNewPin
                                    val tvCreateNewPin = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvCreateNewPin)
                                    if (tvCreateNewPin != null) {
                                        missingId = R.id.tvCreateNewPinDisc
                                        val tvCreateNewPinDisc = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvCreateNewPinDisc)
                                        if (tvCreateNewPinDisc != null) {
                                            missingId = R.id.tvError
                                            val tvError = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvError)
                                            if (tvError != null) {
                                                // Reached only when every lookup succeeded. The
                                                // binding is stored before its root is returned.
                                                return LayoutVariantBinding(
                                                    rootLayout, ivBack, logo, pinInfoContainer, rootLayout, pinView,
                                                    qrCodeInfo, toolbar, tvAppBarTitle, tvCreateNewPin, tvCreateNewPinDisc, tvError
                                                ).also { binding = it }.root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the last ID tried, so the message names the first view not found; for
        // example, if every view up to the toolbar was found, it names tvAppBarTitle. The
        // exception makes a layout lacking any of these views fail at inflation.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no views after its view is destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView either set binding or threw, so binding is set when this runs.
        val pinView = binding?.pinView as OtpTextView?
        pinView?.setOtpListener(object : OtpListener {
            override fun onCancel() {
                val otp = (binding?.pinView as OtpTextView?)?.getOtp()
                // The error is hidden only when exactly one digit remains in the field at the time
                // of the cancel callback.
                if (otp?.length == 1) {
                    viewModel.errorVisible.value = false
                }
            }

            override fun onSubmit(otp: String) {
                // Launched on the main dispatcher because LiveData.value may only be set from the
                // main thread.
                viewModel.viewModelScope.launch(Dispatchers.Main) {
                    // Any other step value, including null, takes the confirm branch.
                    if (viewModel.pinStateLiveData.value == PinState.PINEnterState) {
                        AnalyticsTracker2.instance.logSimpleEvent("payment_seller_pin_save")
                        viewModel.pinStateLiveData.value = PinState.PINConfirmState
                        // The first entry is kept in the view model for the confirm step.
                        viewModel.pendingPin = otp
                        viewModel.titleLiveData.value = "Konfirmasi PIN"
                        viewModel.createTitleLiveData.value = "Konfirmasi PIN"
                        viewModel.hintLiveData.value = "Masukkan kembali 4 digit PIN."
                    } else {
                        // Every submit made outside the enter step goes to confirmPin.
                        viewModel.confirmPin(otp)
                    }
                }
            }
        })
        // Observers are bound to viewLifecycleOwner, so they stop with the view and are not
        // doubled when the view is recreated.
        viewModel.pinSavedEvent.observe(viewLifecycleOwner, Observer {
            val otp = ((binding?.pinView as OtpTextView?)?.getOtp())
            // The activity finishes only if the field still holds digits; with an empty field the
            // event is ignored.
            if (!otp.isNullOrEmpty()) {
                viewModel.errorVisible.value = false
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }
        })

        viewModel.pinStateLiveData.observe(viewLifecycleOwner, Observer {
            // Entering the confirm step clears the field so the second entry starts empty, while
            // the other branch leaves the field as it is.
            if (it == PinState.PINConfirmState) {
                binding?.toolbar?.title = "Atur PIN"
                binding?.qrCodeInfo?.text = "Ketik ulang PIN kamu untuk melengkapi pengaturan"
                binding?.pinView?.setOTP("")
            } else {
                binding?.toolbar?.title = "Atur PIN"
                binding?.qrCodeInfo?.text = "PIN ini akan digunakan untuk verifikasi pemesanan bon dioperator dan aplikasi"
            }
        })

        viewModel.titleLiveData.observe(viewLifecycleOwner, Observer {
            binding?.tvAppBarTitle?.text = it
        })

        viewModel.hintLiveData.observe(viewLifecycleOwner, Observer {
            binding?.tvCreateNewPinDisc?.text = it
        })

        viewModel.createTitleLiveData.observe(viewLifecycleOwner, Observer {
            binding?.tvCreateNewPin?.text = it
        })

        // Only the visibility follows the LiveData; the error text is always the same.
        viewModel.errorVisible.observe(viewLifecycleOwner, Observer {
            binding?.tvError?.isVisible = it
            binding?.tvError?.text = "Ketuk tombol kembali untuk mencoba lagi."
        })
        // Back closes the activity without setting a result.
        binding?.ivBack?.setOnClickListener {
            activity?.finish()
        }
    }

    companion object {
        const val CLASS_INIT = 0
    }
}

// The names this fragment gives the views of its layout, held by LayoutVariantBinding's variant 2.
private val LayoutVariantBinding.pinView get() = contentView as OtpTextView
private val LayoutVariantBinding.toolbar get() = footerView as Toolbar
private val LayoutVariantBinding.qrCodeInfo get() = titleText
private val LayoutVariantBinding.tvAppBarTitle get() = subtitleText
/**
 * These casts hold because onCreateView fills the slots with exactly these view types.
 */
private val LayoutVariantBinding.tvCreateNewPin get() = labelText as AppCompatTextView
private val LayoutVariantBinding.tvCreateNewPinDisc get() = priceText as AppCompatTextView
private val LayoutVariantBinding.tvError get() = actionText as AppCompatTextView
private val LayoutVariantBinding.ivBack get() = iconView as AppCompatImageView
