/*
 * Runs the phone-number step of onboarding. It inflates and binds the layout by hand, offers the
 * system phone-number hint, checks the typed number on every change, and on the button press
 * normalizes the number and asks `OnboardingViewModel` to request an OTP. The view model's
 * LiveData then decides the next step: navigate to the OTP screen with the number, country code,
 * channel and token, or show the blocked message read from Remote Config. A request-state observer
 * toggles a loader overlay. `binding` lives only between `onCreateView` and `onDestroyView`, so
 * every callback reaches views through safe calls.
 */
package com.seldeno.android.ui.onboarding

import app.analytics.AnalyticsTracker2
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.tokoko.and.R
import com.seldeno.android.utils.PhoneErrorEvent
import com.seldeno.android.utils.applyClickableSpan
import com.seldeno.android.utils.normalizePhoneNumberWithCountryCode
import com.seldeno.android.utils.setLinkText
import databinding.FragPhoneAuthBinding
import databinding.LayoutProgressOverlayBinding
import app.onboarding2.OnboardingViewModel
import app.onboarding2.PhoneAuthObserver
import app.ui.listeners.UiState
import androidx.core.os.bundleOf
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.callbacks.StoreSession

class FragPhoneAuth : Fragment() {

    /**
     * Assigned in onCreateView and cleared in onDestroyView; listeners and observers use `?.`
     * because they can fire while it is null.
     */
    var binding: FragPhoneAuthBinding? = null
    /**
     * Bound to the same root as `binding`, so the overlay's views must be inside
     * `frag_phone_auth`.
     */
    private var loaderBinding: LayoutProgressOverlayBinding? = null
    lateinit var navController: NavController

    // Receives the phone number picked from the phone number hint dialog
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Setting the text fires the TextWatcher below, so a picked hint is validated like
                // typed input.
                val hintNumber = Identity.getSignInClient(requireActivity()).getPhoneNumberFromIntent(result.data)
                binding?.phone?.setText(hintNumber)
            }
        }

    /**
     * Supplies the client id and secret pair that is passed with each OTP request.
     */
    private val service: StoreSession by inject()

    val viewModel: OnboardingViewModel by viewModel()
    private val phoneHintRequest = GetPhoneNumberHintIntentRequest.builder().build()
    /**
     * Sent to requestOtp and forwarded to the OTP screen as `destValue`; it is a plain string, not
     * `OtpChannel`.
     */
    private val channel = "WA"
    /**
     * Saved on the button press so the otpAllowed observer navigates with the same normalized
     * number that was requested.
     */
    var phoneNumber = ""

    /**
     * Stays empty until fetchRemoteConfig reads the key, and is shown when the OTP request is
     * refused.
     */
    var blockedMessage = ""

    /**
     * Never calls fetch. It only reads `non_b2b_blocked_msg` from the values that are already
     * active, falling back to the XML defaults.
     */
    fun fetchRemoteConfig() {
        val remoteConfig = Firebase.remoteConfig
        val configSetting = remoteConfigSettings {
            // One hour, the shortest gap Remote Config allows between fetches under these
            // settings.
            minimumFetchIntervalInSeconds = 3600
        }
        remoteConfig.setConfigSettingsAsync(configSetting)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        blockedMessage = remoteConfig.getString("non_b2b_blocked_msg")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.frag_phone_auth, container, false)

        // Fails on the first required child view that is missing from the layout
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById(root, id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))

        // Views are passed in the binding constructor's parameter order, and any missing id throws
        // before the binding exists.
        binding = FragPhoneAuthBinding(
            root as ConstraintLayout,
            requireChild(R.id.btnSentOtp),
            requireChild(R.id.ccp),
            requireChild(R.id.error),
            requireChild(R.id.linearLayout),
            requireChild(R.id.phone),
            requireChild(R.id.toolbar),
            requireChild(R.id.tvHandPhone),
            requireChild(R.id.tvNeedHelp),
            requireChild(R.id.tvPolicyPlaceholder),
            requireChild(R.id.tvPrivacyPolicy),
        )

        loaderBinding = binding?.root?.let { LayoutProgressOverlayBinding.bind(it) }

        // Non-null here because `binding` was assigned just above.
        return binding!!.root
    }

    /**
     * Called only from the requestState observer.
     */
    fun setLoaderVisible(visible: Boolean) {
        loaderBinding?.rootLayout?.isVisible = visible
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references so the fragment does not hold the destroyed hierarchy.
        binding = null
        loaderBinding = null
    }

    override fun onResume() {
        super.onResume()
        // The light-status-bar flag exists from API 23 and gives dark icons over the soft green
        // bar set below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        activity?.window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = ContextCompat.getColor(context, R.color.soft_green)
        }
        // Reads the blocked message again on each resume, as onViewCreated also does.
        fetchRemoteConfig()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fetchRemoteConfig()

        // Finds the controller through the activity's `nav_host_fragment`, and the cast throws if
        // that fragment is absent or of another type.
        navController = (requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            as NavHostFragment).navController

        // Started before the user can press the button.
        viewModel.loadOtpSecretIds()

        binding?.toolbar?.setNavigationOnClickListener { navController.navigateUp() }

        // Hint request for a phone number
        activity?.let { act ->
            Identity.getSignInClient(act)
                .getPhoneNumberHintIntent(phoneHintRequest)
                .addOnSuccessListener { pendingIntent ->
                    activityLauncher.launch(IntentSenderRequest.Builder(pendingIntent).build())
                }
                .addOnFailureListener { e -> e.printStackTrace() }
        }

        binding?.phone?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Length exactly 1 means the first character, so the event fires again after
                // clearing and retyping.
                if (!s.isNullOrBlank() && s.toString().length == 1) {
                    AnalyticsTracker2.instance.logSimpleEvent("registration_input_phone_number")
                }
                // Resets the error event on every change before it is checked again.
                viewModel.phoneErrorData.value = PhoneErrorEvent.NONE
                // Checks the raw length before normalization, 10 to 13 characters inclusive; for
                // example, "81234567890" (11) passes and "812345" (6) falls to the else branch.
                if (!s.isNullOrBlank() && s.toString().length >= 10 && s.toString().length <= 13) {
                    // Kotlin's `equals` on a nullable String returns false for null, so a missing
                    // picker takes the generic branch.
                    if (binding?.ccp?.selectedCountryCode.equals("62")) {
                        val ccp = binding?.ccp
                        val cc = ccp?.selectedCountryCode
                        val normalized = if (ccp != null && cc != null) {
                            s.toString().normalizePhoneNumberWithCountryCode(cc)
                        } else null
                        if (normalized != null) {
                            // Indonesian numbers must continue with 8 after the country code
                            if (!normalized.startsWith("8")) {
                                binding?.btnSentOtp?.isEnabled = false
                                binding?.btnSentOtp?.isClickable = false
                                binding?.error?.visibility = View.VISIBLE
                                // A wrong prefix reuses the EMPTY error's text resource.
                                binding?.error?.setText(PhoneErrorEvent.EMPTY.errorResource)
                            } else {
                                // `s` is known to be non-blank here, so this always enables the
                                // button.
                                binding?.btnSentOtp?.isEnabled = s.toString().isNotEmpty()
                                binding?.btnSentOtp?.isClickable = s.toString().isNotEmpty()
                            }
                        }
                    } else {
                        binding?.btnSentOtp?.isEnabled = s.toString().isNotEmpty()
                        binding?.btnSentOtp?.isClickable = s.toString().isNotEmpty()
                    }
                } else {
                    binding?.btnSentOtp?.isEnabled = false
                    binding?.btnSentOtp?.isClickable = false
                    // Shows INCORRECT whenever the length is outside the range, including empty
                    // text; whitespace-only text of a valid length only disables the button.
                    if (s.toString().length !in 10..13) {
                        binding?.error?.visibility = View.VISIBLE
                        binding?.error?.setText(PhoneErrorEvent.INCORRECT.errorResource)
                    }
                }
            }
            override fun afterTextChanged(s: Editable?) = Unit
        })



        binding?.btnSentOtp?.setOnClickListener {
            // Falls back to an empty code if the picker is gone.
            val countryCode = binding?.ccp?.selectedCountryCode.orEmpty()
            phoneNumber = binding?.phone?.text.toString().normalizePhoneNumberWithCountryCode(countryCode)
            // Every request uses the "WA" channel and the OTP client ids loaded at start.
            val (clientId, clientSecret) = service.getMerchantAndUserId()
            // Null ids become empty strings, and the flow is sent by its enum name.
            viewModel.requestOtp(phoneNumber, countryCode, channel, clientId ?: "", clientSecret ?: "", OtpFlow.LOGIN_OTP_SELLER_APP.name)
        }

        // Observers are tied to `viewLifecycleOwner`, so they stop when the view is destroyed.
        // "Not allowed" answers false: the number is blocked.
        viewModel.otpAllowedData.observe(viewLifecycleOwner) { requested ->
            if (requested == true) {
                // `opsToken` is read from the view model's current token value when navigation
                // happens.
                navController.navigate(R.id.action_fragPhoneAuth_to_fragOtp, bundleOf(
                    "phoneNumber" to phoneNumber,
                    "countryCode" to binding?.ccp?.selectedCountryCode,
                    "destValue" to channel,
                    "opsToken" to viewModel.otpTokenData.value,
                    "authAction" to OtpFlow.LOGIN_OTP_SELLER_APP.name,
                ))
            } else {
                binding?.error?.visibility = View.VISIBLE
                binding?.error?.text = blockedMessage
            }
        }
        // Error events from phoneErrorOutput are handled by PhoneAuthObserver, which is given this
        // fragment.
        viewModel.phoneErrorOutput.observe(viewLifecycleOwner, PhoneAuthObserver(this, 3))
        // The loader is shown only in the Loading state, and an Error state also puts its message
        // in the error view.
        viewModel.requestState.observe(viewLifecycleOwner) { state ->
            setLoaderVisible(state == UiState.Loading)
            if (state is UiState.Error) {
                binding?.error?.visibility = View.VISIBLE
                binding?.error?.text = state.message
            }
        }

        binding?.tvPrivacyPolicy?.setOnClickListener { navController.navigate(R.id.privacyPolicyFragment) }

        // Makes the `click_here` substring of the help text clickable and bold without an
        // underline, and opens the help screen.
        val text = context?.getString(R.string.click_here).toString()
        val content = binding?.tvNeedHelp?.text.toString()
        val spannable = SpannableString(content)
        spannable.applyClickableSpan(
            text = text,
            hasUnderLine = false,
            textBold = true,
            onClickListener = { navController.navigate(R.id.helpFragment) },
        )
        binding?.tvNeedHelp?.setLinkText(spannable, R.color.keyboard_status_blue)
    }
}
