/*
 * Runs the one-time-code screen for two flows, chosen by the authAction argument. When authAction
 * is SELLER_OTP_REQUEST, the screen requests a code over the WA channel as soon as it opens and
 * checks entries with verifyKybOtp; any other value uses verifyOtp. A code can come from the
 * OtpTextView keypad or from an SMS user-consent result, and both go through the same branch on
 * authAction. View-model LiveData is observed through OtpStateObserver instances, each given its
 * own integer tag. An SMS broadcast receiver is registered in onResume and unregistered in
 * onPause, and view references are held only between onCreateView and onDestroyView.
 */
package com.seldeno.android.ui.onboarding

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesUtilLight

import com.tokoko.and.R
import com.seldeno.android.broadcastreceiver.TokokoSMSBroadcastReceiver
import com.seldeno.android.ui.otptextview.OtpTextView
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.hideKeyboard

import app.ui.binding.OrderSummaryBinding
import app.ui.binding.ProductCategoriesBinding

import app.orders.OtpListener

import app.onboarding2.OnboardingViewModel
import app.onboarding2.OtpClickListener
import app.onboarding2.OtpStateObserver
import app.onboarding2.OtpSmsListener
import app.onboarding2.SmsSuccessListener

import app.callbacks.OtpFailureLogger
import app.callbacks.StoreSession

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class FragOtpAuth : Fragment() {

    /**
     * Assigned only in the non-seller branch of onViewCreated, from the activity's nav host, so it
     * stays null in the seller flow.
     */
    @JvmField
    var navController: NavController? = null
    /**
     * A new receiver is created on every onResume and the same instance is unregistered in the
     * matching onPause.
     */
    private lateinit var smsReceiver: TokokoSMSBroadcastReceiver
    /**
     * Non-null only between onCreateView and onDestroyView, and every use goes through ?. so calls
     * made after the view is gone do nothing.
     */
    @JvmField
    var binding: OrderSummaryBinding? = null
    /**
     * Progress overlay bound from the binding's root in onCreateView.
     */
    private var bindingHolder: ProductCategoriesBinding? = null



    @JvmField
    var resendCount = DEFAULT_FLAG
    private var pendingOtp: String? = null

    /**
     * Shows or hides the overlay's root layout, and does nothing once onDestroyView has cleared
     * bindingHolder.
     */
    fun setProgressVisible(visible: Boolean) {
        bindingHolder?.rootLayout?.visibility = if (visible) View.VISIBLE else View.GONE
    }
    /**
     * Resolved lazily through Koin on first access, which in this fragment happens in
     * onViewCreated.
     */
    val viewModel by viewModel<OnboardingViewModel>()
    /**
     * Supplies the merchant and user ids, read again at every verification, with null ids sent as
     * empty strings.
     */
    val repository by inject<StoreSession>()

    /**
     * This field and the next four are overwritten from the fragment arguments in onViewCreated,
     * and a missing argument becomes an empty string.
     */
    @JvmField
    var phoneNumber: String = ""
    @JvmField
    var countryCode = ""
    @JvmField
    var opsToken = ""
    @JvmField
    var destValue = OtpChannel.WA.name
    /**
     * Once overwritten in onViewCreated, an empty or unknown value takes the non-seller branches
     * everywhere it is tested.
     */
    @JvmField
    var authAction = OtpFlow.LOGIN_OTP_SELLER_APP.name
    var userPhoneNumber = ""

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Passes a null sender to startSmsUserConsent, so a message from any sender can match. Success
     * and failure go to shared listener instances, and the method is called only from
     * onViewCreated after the Play services checks pass.
     */
    fun startSmsRetriever() {
        val activity = requireActivity() // Get current fragment activity

        // Get an instance of SmsRetrieverClient, used to start listening for a matching SMS message.
        val client = SmsRetriever.getClient(activity)

        // Starts the SMS user consent flow for the given phone number.
        val task = client.startSmsUserConsent(null)
        // Listen for success/failure of the start Task.
        task.addOnSuccessListener(SmsSuccessListener.INSTANCE)
        task.addOnFailureListener(OtpFailureLogger.SECOND_INSTANCE)
    }

    /**
     *  Observes the view model
     */
    fun observeViewModel() {
        /**verify otp  */
        viewModel.verifyState.observe(viewLifecycleOwner, OtpStateObserver(this@FragOtpAuth, 2))

        viewModel.idTokenData.observe(viewLifecycleOwner, OtpStateObserver(this@FragOtpAuth, 3))

        viewModel.kybResultData.observe(viewLifecycleOwner, OtpStateObserver(this@FragOtpAuth, 4))

        /** otp request only for seller*/
        viewModel.requestState.observe(viewLifecycleOwner, OtpStateObserver(this@FragOtpAuth, 5))

        /** otp request only for seller*/
        viewModel.otpRequestState.observe(viewLifecycleOwner, OtpStateObserver(this@FragOtpAuth, 6))

    }

    /**
     * Returns the first four characters of the message, for example "4821 is your code" gives
     * "4821".
     */
    private fun extractOtp(smsMessage: String): String {
        val length = 4
        return smsMessage.substring(0, length)
    }

    /**
     * Method to obtain the OTP message from the sms listener.
     *
     * @param requestCode The request code of the requested read SMS activity operation.
     *
     * @param resultCode The result code of the requested read SMS activity operation.
     *     resultCode will be RESULT_OK, if the user approves message to be shared.
     *
     * @param data The data of the OTP SMS message.
     *
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2021 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The ids are fetched fresh for each result rather than cached in the fragment.
                val  (merchantID, userID) = repository.getMerchantAndUserId()
                val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                binding?.otpView?.setOTP(extractOtp(message ?: ""))
                if(authAction == OtpFlow.SELLER_OTP_REQUEST.name){
                    viewModel.verifyKybOtp(phoneNumber, extractOtp(message ?: ""), opsToken, countryCode, merchantID ?: "", userID ?: "", OtpFlow.VERIFY_SALES_CODE.name)
                }else{

                    viewModel.verifyOtp(phoneNumber, extractOtp(message ?: ""), opsToken, countryCode, merchantID ?: "", userID ?: "")
                }
            }
        }
    }

    /**
     * Looks up each child view in a fixed order before building the binding. missingId is updated
     * just before each lookup, so when a lookup returns null the exception names that view; if
     * timer is absent, the message names R.id.timer.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root =
            inflater.inflate(R.layout.frag_otp_auth, container, false)
        // Bind every required child view; the first missing one is reported below.
        var missingId = R.id.clCustomerSupport
        // run is inline, so the return at the end leaves onCreateView itself, while return@bind
        // only leaves the block and falls through to the throw.
        run bind@{
            val clCustomerSupport = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.clCustomerSupport) ?: return@bind
            missingId = R.id.error
            val error = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.error) ?: return@bind
            missingId = R.id.ivInfo
            val ivInfo = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.ivInfo) ?: return@bind
            missingId = R.id.linearLayout2
            val linearLayout2 = ViewBindings.findChildViewById<LinearLayout>(root, R.id.linearLayout2) ?: return@bind
            missingId = R.id.linearLayout3
            val linearLayout3 = ViewBindings.findChildViewById<LinearLayout>(root, R.id.linearLayout3) ?: return@bind
            missingId = R.id.otp_view
            val otpView = ViewBindings.findChildViewById<OtpTextView>(root, R.id.otp_view) ?: return@bind
            missingId = R.id.textView2
            val textView2 = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.textView2) ?: return@bind
            missingId = R.id.timer
            val timer = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.timer) ?: return@bind
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<Toolbar>(root, R.id.toolbar) ?: return@bind
            missingId = R.id.tvChangeNumber
            val tvChangeNumber = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvChangeNumber) ?: return@bind
            missingId = R.id.tvCodeValidTime
            val tvCodeValidTime = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvCodeValidTime) ?: return@bind
            missingId = R.id.tvOtpHeader
            val tvOtpHeader = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvOtpHeader) ?: return@bind
            missingId = R.id.tvSMSPlaceholder
            val tvSMSPlaceholder = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvSMSPlaceholder) ?: return@bind
            missingId = R.id.tvSentOtpDestination
            val tvSentOtpDestination = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvSentOtpDestination) ?: return@bind

            val newBinding = OrderSummaryBinding(
                root as ConstraintLayout,
                clCustomerSupport,
                error,
                ivInfo,
                linearLayout2,
                linearLayout3,
                otpView,
                textView2,
                timer,
                toolbar,
                tvChangeNumber,
                tvCodeValidTime,
                tvOtpHeader,
                tvSMSPlaceholder,
                tvSentOtpDestination
            )
            binding = newBinding
            val rootLayout = newBinding.root
            // The progress overlay is bound from the same root, so it exists exactly as long as
            // the binding does.
            bindingHolder = binding?.root?.let { ProductCategoriesBinding.bindProgressOverlay(it) }
            return rootLayout
        }
        // Reached only when one of the lookups above came back null.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    /**
     * Dropping both references keeps the destroyed view from being held and turns later binding?.
     * calls into no-ops.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        this.bindingHolder = null
    }

    /**
     * Balances the registration made in onResume.
     */
    override fun onPause() {
        super.onPause()
        context?.unregisterReceiver(smsReceiver)
    }

    override fun onResume() {
        super.onResume()
        // light status bar on android M or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = view

            // Assigning the flag replaces any other system UI flags set on this view.
            decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lollipop or higher SystemScheme change
            val w = activity?.window
            if (w != null) {
                // The window must not be translucent and must draw system bar backgrounds for
                // statusBarColor to take effect.
                w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // finally change the color
                w.statusBarColor = ContextCompat.getColor(w.context, R.color.white)
            }
        }
        /**
         * This is the TokokoSMSBroadcastReceiver that reads from the incoming message.
         */
        smsReceiver = TokokoSMSBroadcastReceiver()
        // The listener wraps this fragment so incoming SMS events reach it.
        smsReceiver.listener = OtpSmsListener(this)
        /**
         * Register the broadcast receiver with the intent filter object
         */
        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // Registered with SmsRetriever.SEND_PERMISSION, so only senders holding that permission
        // can deliver SMS_RETRIEVED_ACTION to this receiver.
        context?.registerReceiver(
            smsReceiver,
            intentFilter,
            SmsRetriever.SEND_PERMISSION,
            null
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read before any request or verification, because every call below uses
        // these fields.
        phoneNumber = arguments?.getString("phoneNumber").orEmpty()
        countryCode = arguments?.getString("countryCode").orEmpty()
        destValue = arguments?.getString("destValue").orEmpty()
        opsToken = arguments?.getString("opsToken").orEmpty()
        authAction = arguments?.getString("authAction").orEmpty()



        // The seller flow requests its code immediately, always over WA whatever destValue holds,
        // and hides the change-number link.
        if(authAction == OtpFlow.SELLER_OTP_REQUEST.name){
            val  (merchantID, userID) = repository.getMerchantAndUserId()
            viewModel.requestOtp(
                phoneNumber,
                countryCode,
                OtpChannel.WA.name,
                merchantID ?: "",
                userID ?: "",
                OtpFlow.SELLER_OTP_REQUEST.name
            )
            binding?.tvChangeNumber?.gone()
        }else{
            // The cast expects the activity's nav_host_fragment to be a NavHostFragment.
            val navHostFragment =
                requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            navController = navHostFragment.navController
        }

        // Click handling is delegated to OtpClickListener with tags 0, 1, 2 and 4 across this
        // method.
        binding?.toolbar?.setNavigationOnClickListener(OtpClickListener(this, 0))
        binding?.clCustomerSupport?.setOnClickListener(OtpClickListener(this, 1))

        // Countdown and phone-number output use tags 0 and 1, before observeViewModel adds the
        // rest.
        viewModel.countdownOutput.observe(viewLifecycleOwner, OtpStateObserver(this@FragOtpAuth, 0))


        viewModel.phoneNumberOutput.observe(viewLifecycleOwner, OtpStateObserver(this@FragOtpAuth, 1))

        /**
         * [OtpTextView] in the nav_auth should be accessible to perform the required function.
         */
        binding?.otpView?.setOtpListener(object : OtpListener {
            // Applies the same flow choice as onActivityResult, then hides the keyboard after the
            // request is made.
            override fun onSubmit(otp: String) {
                val  (merchantID, userID) = repository.getMerchantAndUserId()

                if(authAction == OtpFlow.SELLER_OTP_REQUEST.name){
                    viewModel.verifyKybOtp(phoneNumber,otp, opsToken, countryCode, merchantID ?: "", userID ?: "", OtpFlow.VERIFY_SALES_CODE.name)
                }else{
                    viewModel.verifyOtp(phoneNumber,otp, opsToken, countryCode, merchantID ?: "", userID ?: "")
                }
                hideKeyboard(requireContext())
            }


            // Hides any error message when entry is cancelled.
            override fun onCancel(){
                binding?.error?.visibility = View.GONE
            }
        })

        binding?.tvChangeNumber?.setOnClickListener(OtpClickListener(this, 2))

        // The countdown observer is already attached above, so its first values are not missed.
        viewModel.startCountdown()
        observeViewModel()

        /**
         * The SMS user consent flow is only started when Google Play services
         * is available and recent enough.
         */
        val isEnabled = try {
            //Getting the instance of GoogleApiAvailability
            val gaa: GoogleApiAvailability = GoogleApiAvailability.getInstance()
            // Is null when the fragment has no context, and the comparison below then gives false.
            val status = context?.let {
                gaa.isGooglePlayServicesAvailable(it, GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE)
            }
            status == ConnectionResult.SUCCESS
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
            false
        }

        if (isEnabled) {
            // Set to true only when the installed Play services version name passes the check
            // below.
            var sdkLessVersion = false

            try {
                // A missing package throws NameNotFoundException, which the outer catch absorbs
                // and leaves the flag false.
                val pi = activity?.packageManager?.getPackageInfo("com.google.android.gms", 0)
                if (pi != null && !pi.versionName.isNullOrEmpty()) {
                    val version: String = pi.versionName

                    try {
                        val major = version.substring(0, version.indexOf('.')).toInt()
                        // Worked example: "21.3.0" gives major 21 and passes. "19.9.1" passes
                        // because its minor version is 9. "19.2.45" fails because it is
                        // 2. A name with no '.' makes substring throw, which the catch below
                        // absorbs, leaving sdkLessVersion false.
                        if (major >= 19) { // newer than 18.x, and at least build 9 when on 19.x
                            if (major == 19) {
                                // This reads the digits right after "19.", so it
                                // assumes a two-digit major version.
                                if (version.substring(3).takeWhile { it.isDigit() }.toInt() >= 9)
                                    sdkLessVersion = true
                            } else {
                                sdkLessVersion = true
                            }
                        }
                    } catch (ex: java.lang.Exception) {
                        ex.printStackTrace()
                    }
                }
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace() //NameNotFoundException
            }

            // The consent flow starts only when Play services is available and its version check
            // passed.
            if(sdkLessVersion) startSmsRetriever()
        }


        // Tapping the destination text is handled by tag 4.
        binding?.tvSentOtpDestination?.setOnClickListener(OtpClickListener(this, 4))
    }

}
