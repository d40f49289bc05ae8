/*
 * Serves the phone-entry fragment in two ways. As an activity-result callback, it fills the phone
 * field from a phone-number hint result. As an Observer, it dispatches on kind: kind 1 expects a
 * Boolean allow flag and either logs the OTP request and navigates to the OTP screen or shows a
 * blocking dialog. Kind 2 expects a phone string to prefill, kind 3 expects a PhoneErrorEvent, and
 * any other kind expects a UiState that drives the loader and error text. Each instance handles
 * one kind, because the value is cast to the type that kind expects.
 */
package app.onboarding2

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer
import app.analytics.AnalyticsTracker2
import app.ui.listeners.UiState
import com.google.android.gms.auth.api.identity.Identity
import com.hbb20.CountryCodePicker
import com.tokoko.and.R
import com.seldeno.android.ui.onboarding.FragPhoneAuth
import com.seldeno.android.ui.onboarding.OtpChannel
import com.seldeno.android.ui.onboarding.OtpFlow
import com.seldeno.android.utils.PhoneErrorEvent
import com.seldeno.android.utils.hideKeyboard
import com.seldeno.android.utils.applyClickableSpan
import com.seldeno.android.utils.setSpannableText
import org.json.JSONException

/**
 * [PhoneAuthObserver]: Menerima nomor HP yang dipilih dari hint, serta mengamati status
 * pengiriman OTP, nomor HP dan error input di [FragPhoneAuth]. Nilai [kind] menentukan
 * jenis data yang diamati.
 */
class PhoneAuthObserver(
    private val fragment: FragPhoneAuth,
    private val kind: Int
) : ActivityResultCallback<ActivityResult>, Observer<Any?> {

    override fun onActivityResult(result: ActivityResult) {
        fragment.run {
            try {
                // Any failure is caught and only logged, leaving the field unchanged. This covers
                // reading the number from the intent and a number shorter than three characters in
                // substring.
                val selectedPhoneNumber = Identity.getSignInClient(requireActivity()).getPhoneNumberFromIntent(result.data)
                // Tiga karakter pertama (kode negara) dibuang
                (binding?.phone as EditText?)?.setText(selectedPhoneNumber.substring(3))
                AnalyticsTracker2.instance.logSimpleEvent("phone_selected_from_hint")
            } catch (e: Exception) {
                Log.e("phone", "Phone Number Hint failed")
            }
        }
    }

    /**
     * The kind fixed at construction picks the branch, and a value of another type for that kind
     * makes the cast throw.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            1 -> {
                fragment.run {
                    setLoaderVisible(false)
                    // True continues to the OTP screen; false leads to the blocking dialog.
                    val isWhitelisted = value as Boolean
                    if (isWhitelisted) {
                        // The channel comes from the fragment's phoneNumber property: a match with
                        // the SMS channel name logs method SMS, and anything else logs WA. Nothing
                        // is logged when otpStatusOutput has no value.
                        if (phoneNumber == OtpChannel.SMS.name) {
                            viewModel.otpStatusOutput.value?.let { status ->
                                val eventParams = AnalyticsTracker2.EventParams()
                                try {
                                    eventParams.put("status", status)
                                    eventParams.put("method", "SMS")
                                } catch (e: JSONException) {
                                    // Parameter yang gagal ditambahkan dilewati
                                }
                                AnalyticsTracker2.instance.logEvent("registration_ask_otp", eventParams)
                            }
                        } else {
                            viewModel.otpStatusOutput.value?.let { status ->
                                val eventParams = AnalyticsTracker2.EventParams()
                                try {
                                    eventParams.put("status", status)
                                    eventParams.put("method", "WA")
                                } catch (e: JSONException) {
                                    // Parameter yang gagal ditambahkan dilewati
                                }
                                AnalyticsTracker2.instance.logEvent("registration_ask_otp", eventParams)
                            }
                        }
                        setLoaderVisible(false)
                        val bundle = Bundle()
                        val enteredNumber = (binding?.phone as EditText?)?.text.toString()
                        // Strips a leading prefix. Text starting with 6 loses all leading 6 and 2
                        // characters, so 6281234 becomes 81234. Other text loses leading zeros, so
                        // 081234 becomes 81234.
                        val cleanPhoneNumber = if (enteredNumber.first() == '6') {
                            enteredNumber.trimStart('6', '2')
                        } else {
                            enteredNumber.trimStart('0')
                        }

                        // The OTP screen receives the cleaned local number, the picker's country
                        // code, the phoneNumber property as destValue, the OTP token and the
                        // seller login flow name.
                        bundle.putString("phoneNumber", cleanPhoneNumber)
                        bundle.putString("countryCode", (binding?.ccp as CountryCodePicker?)?.selectedCountryCode)
                        bundle.putString("destValue", phoneNumber)
                        bundle.putString("opsToken", viewModel.otpTokenData.value)
                        bundle.putString("authAction", OtpFlow.LOGIN_OTP_SELLER_APP.name)
                        navController.navigate(R.id.fragOtpAuth, bundle, null)
                    } else {
                        hideKeyboard(requireContext())
                        // The click-here string is passed with blockedMessage to
                        // applyClickableSpan, whose click action opens the announcement page with
                        // ACTION_VIEW.
                        val linkText = (context?.getString(R.string.click_here)).toString()
                        val spannable = SpannableString(blockedMessage)
                        spannable.applyClickableSpan(linkText, false, true) {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse("https://belajar.store.example/pengumuman/")
                            startActivity(intent)
                        }

                        // An empty message is set so the dialog has a message view. After show(),
                        // that TextView is looked up by android.R.id.message and given the
                        // spannable text with the keyboard_status_blue color.
                        val dialogTextView = AlertDialog.Builder(requireContext())
                            .setTitle(R.string.service_not_available)
                            .setMessage("")
                            .setPositiveButton(R.string.close) { dialog, _ ->
                                dialog.dismiss()
                            }
                            .show()
                            .findViewById<View>(android.R.id.message) as TextView
                        dialogTextView.setSpannableText(spannable, R.color.keyboard_status_blue)
                    }
                }
            }
            2 -> {
                // A null phone string leaves the field as it is.
                val phoneNumber = value as String?
                if (phoneNumber != null) {
                    (fragment.binding?.phone as EditText?)?.setText(phoneNumber)
                }
            }
            3 -> {
                fragment.run {
                    val phoneErrorEvent = value as PhoneErrorEvent
                    setLoaderVisible(false)
                    // An errorResource of 0 means no error, so the text is cleared and hidden as
                    // INVISIBLE, which keeps its layout space. Otherwise the error is shown and
                    // the send-OTP view is disabled and made non-clickable; this branch never
                    // turns it back on.
                    if (phoneErrorEvent.errorResource == 0) {
                        (binding?.error as TextView?)?.visibility = View.INVISIBLE
                        (binding?.error as TextView?)?.text = ""
                    } else {
                        (binding?.error as TextView?)?.visibility = View.VISIBLE
                        (binding?.error as TextView?)?.setText(phoneErrorEvent.errorResource)
                        (binding?.btnSentOtp as View?)?.let { tvRequestOtp ->
                            tvRequestOtp.isEnabled = false
                            tvRequestOtp.isClickable = false
                        }
                    }
                }
            }
            else -> {
                fragment.run {
                    // A null state matches no case and does nothing.
                    val state = value as UiState?
                    when (state) {
                        is UiState.Loading -> setLoaderVisible(true)
                        is UiState.Hidden -> setLoaderVisible(false)
                        is UiState.Error -> {
                            // Logs the same registration_ask_otp event as kind 1. Here a missing
                            // status is logged as the string "null", because toString is called on
                            // the nullable value.
                            if (phoneNumber == OtpChannel.SMS.name) {
                                val status = viewModel.otpStatusOutput.value.toString()
                                val eventParams = AnalyticsTracker2.EventParams()
                                try {
                                    eventParams.put("status", status)
                                    eventParams.put("method", "SMS")
                                } catch (e: JSONException) {
                                    // Parameter yang gagal ditambahkan dilewati
                                }
                                AnalyticsTracker2.instance.logEvent("registration_ask_otp", eventParams)
                            } else {
                                val status = viewModel.otpStatusOutput.value.toString()
                                val eventParams = AnalyticsTracker2.EventParams()
                                try {
                                    eventParams.put("status", status)
                                    eventParams.put("method", "WA")
                                } catch (e: JSONException) {
                                    // Parameter yang gagal ditambahkan dilewati
                                }
                                AnalyticsTracker2.instance.logEvent("registration_ask_otp", eventParams)
                            }

                            // The loader is hidden and the state's message is shown in the error
                            // view.
                            setLoaderVisible(false)
                            (binding?.error as TextView?)?.visibility = View.VISIBLE
                            (binding?.error as TextView?)?.setText(state.message)
                        }

                        is UiState.Empty -> setLoaderVisible(false)
                        else -> {}
                    }
                }
            }
        }
    }
}
