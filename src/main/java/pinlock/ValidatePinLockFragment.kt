/*
 * Shows a PIN entry screen that checks the typed PIN against the PIN held on the view model's
 * store. It ends the hosting activity with RESULT_OK on a match, or with RESULT_CANCELED on back
 * or the back icon. onCreateView builds the view binding by hand, onViewCreated wires the
 * binding's views to the view model, and onDestroyView drops the binding. A wrong PIN sets the
 * view model's loading flag to true, which an observer here turns into a failed verify event;
 * PinResultObserver instances also watch loading and errorEvent.
 */
package pinlock

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsTracker2
import app.orders.OtpListener
import app.ui.binding.PaymentHistoryItemBinding
import com.tokoko.and.R
import com.seldeno.android.ui.otptextview.OtpTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ValidatePinLockFragment : Fragment() {

    val viewModel: ValidatePinLockViewModel by viewModel()

    @JvmField
    var layoutBinding: PaymentHistoryItemBinding? = null

    /** The OTP sheet of the forgot-PIN flow while it is open. */
    @JvmField
    var navigator: BottomSheetDialogFragment? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Enabled from the start and tied to this fragment's lifecycle, so system back cancels the
        // activity's result while the fragment is started.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activity?.setResult(Activity.RESULT_CANCELED)
                activity?.finish()
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    companion object {
        private const val INITIAL_FLAG = 0
    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.validate_pin_lock_fragment, container, false)
        // id of the child view that is looked up next, reported if it is missing
        var missingId = R.id.ivBack
        val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivBack)
        if (ivBack != null) {
            // The layout root must be a ConstraintLayout; it is passed to the binding twice, as
            // root and again as a child.
            val rootLayout = view as ConstraintLayout
            missingId = R.id.pin_view
            val pinView = ViewBindings.findChildViewById<OtpTextView>(view, R.id.pin_view)
            if (pinView != null) {
                missingId = R.id.toolbar
                val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
                if (toolbar != null) {
                    missingId = R.id.tvAppBarTitle
                    val tvAppBarTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvAppBarTitle)
                    if (tvAppBarTitle != null) {
                        missingId = R.id.tvCreateNewPin
                        val tvCreateNewPin = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvCreateNewPin)
                        if (tvCreateNewPin != null) {
                            missingId = R.id.tvEnterPinHint
                            val tvEnterPinHint = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvEnterPinHint)
                            if (tvEnterPinHint != null) {
                                missingId = R.id.tvError
                                val tvError = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvError)
                                if (tvError != null) {
                                    missingId = R.id.tvForgetPin
                                    val tvForgetPin = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvForgetPin)
                                    if (tvForgetPin != null) {
                                        // Reached only when all eight lookups succeed; the binding
                                        // stays in layoutBinding until onDestroyView.
                                        return PaymentHistoryItemBinding(
                                            rootLayout, ivBack, rootLayout, pinView, toolbar, tvAppBarTitle,
                                            tvCreateNewPin, tvEnterPinHint, tvError, tvForgetPin
                                        ).also {
                                            layoutBinding = it
                                        }.getRoot()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id into its package:type/entry form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no views after its view is destroyed; every later access
        // goes through layoutBinding?.
        layoutBinding = null
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (layoutBinding?.ivArrowRight as AppCompatImageView?)?.let { imageView ->
            imageView.setOnClickListener {
                activity?.setResult(Activity.RESULT_CANCELED)
                activity?.finish()
            }

        }


        (layoutBinding?.tvDate as OtpTextView?)?.let {
            // The binding's tvDate view is the PIN input; its listener drives validation.
            it.setOtpListener(object : OtpListener {
                override fun onCancel() {
                    val currentOtp = (layoutBinding?.tvDate as OtpTextView?)?.otp
                    // Clears the loading flag only when the input holds exactly one character; an
                    // empty or longer input leaves it unchanged.
                    if (!currentOtp.isNullOrEmpty() && currentOtp.length == 1) {
                        viewModel.loading.value = false
                    }
                }

                override fun onSubmit(otp: String) {

                    viewModel.viewModelScope.launch(Dispatchers.Main) {

                    // Compares with the PIN on the view model's store as it is at submit time; a
                    // null pinLock never matches.
                    val isValid = otp == viewModel.store.pinLock

                    if (isValid) {
                        AnalyticsTracker2.instance.logEvent(
                            "payment_seller_pin_verify",
                            AnalyticsTracker2.EventParams().put("status_success", true)
                        )
                        activity?.setResult(Activity.RESULT_OK)
                        activity?.finish()
                    }else{
                        // Marks a wrong PIN; the loading observers below react, and the activity
                        // stays open for another try.
                        viewModel.loading.value = true
                    }
                    }



                }
            })
        }


        // Logs a failed verify event each time loading is set to true; because LiveData hands its
        // current value to a new observer, a true value still held when the view is recreated logs
        // the failure again.
        viewModel.loading.observe(viewLifecycleOwner) { isWrong ->
            if (isWrong) {
                AnalyticsTracker2.instance.logEvent(
                    "payment_seller_pin_verify",
                    AnalyticsTracker2.EventParams().put("status_success", false)
                )
            }
        }



        // Both observers are bound to viewLifecycleOwner and stop receiving values when the view
        // is destroyed; the second argument tells the two registrations apart.
        viewModel.errorEvent.observe(viewLifecycleOwner, PinResultObserver(this, 0))

        viewModel.loading.observe(viewLifecycleOwner, PinResultObserver(this, 1))

        (layoutBinding?.ivStatus as AppCompatTextView?)?.let {
            // Clicks on the binding's ivStatus view go to PinDialogClickListener with this
            // fragment.
            it.setOnClickListener(PinDialogClickListener(this, 1))
        }
    }


}
