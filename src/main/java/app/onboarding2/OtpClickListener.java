/*
 * Handles taps on the OTP entry screen, and the type chosen at construction decides the action:
 * changing the phone number, opening support chat, resending the code or switching the delivery
 * channel. The resend and channel-switch paths both read the token pair from the fragment's
 * repository and replace a null token with an empty string. They then pass the fragment's phone
 * number, country code, channel and auth action to its view model's requestOtp. Resend also counts
 * attempts in the fragment's resendCount, restarts the countdown and the SMS retriever, and tries
 * to refocus the OTP field.
 */
package app.onboarding2;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.analytics.AnalyticsTracker2;
import app.analytics.AnalyticsTracker2.EventParams;
import app.core.AppContext;
import app.ui.binding.OrderSummaryBinding;
import com.tokoko.and.R;
import com.seldeno.android.ui.onboarding.FragOtpAuth;
import com.seldeno.android.ui.onboarding.OtpChannel;
import com.seldeno.android.ui.onboarding.OtpFlow;
import com.seldeno.android.ui.otptextview.OtpTextView;
import com.seldeno.android.utils.ExtensionKt;

import java.util.Objects;

import org.json.JSONException;

public final class OtpClickListener implements View.OnClickListener {
    // Selects which of the click handlers below runs for this instance
    public final int type;
    public final FragOtpAuth fragment;

    public OtpClickListener(FragOtpAuth fragOtpAuth, int i) {
        this.type = i;
        this.fragment = fragOtpAuth;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                FragOtpAuth fragOtpAuth = this.fragment;
                AnalyticsTracker2.instance.logSimpleEvent("registration_change_phone_number");
                // Outside the seller-app login flow, changing the number is just a back press.
                // Inside that flow it navigates to the phone entry destination, and does nothing
                // if no NavController is set.
                if (!Objects.equals(fragOtpAuth.authAction, OtpFlow.LOGIN_OTP_SELLER_APP.name())) {
                    fragOtpAuth.requireActivity().onBackPressed();
                    return;
                }
                androidx.navigation.NavController navController = fragOtpAuth.navController;
                if (navController != null) {
                    navController.navigate(R.id.fragPhoneAuth, null, null);
                    return;
                }
                return;
            }
            case 1: {
                Fragment fragment = this.fragment;
                // The chat session is started first, then the localized string resource is stored
                // as the message to prefill.
                AppContext.ChatSupportSession.start();
                AppContext.ChatSupportSession.prefilledMessage = fragment.getString(R.string.zoho_chat_with_us_now);
                return;
            }
            // Unlike type 0, this always navigates to phone entry regardless of the auth action,
            // as long as a NavController exists.
            case 2: {
                FragOtpAuth fragOtpAuth = this.fragment;
                AnalyticsTracker2.instance.logSimpleEvent("registration_change_phone_number");
                androidx.navigation.NavController navController2 = fragOtpAuth.navController;
                if (navController2 != null) {
                    navController2.navigate(R.id.fragPhoneAuth, null, null);
                    return;
                }
                return;
            }
            case 3: {
                FragOtpAuth fragOtpAuth = this.fragment;
                // The counter is incremented before logging, so starting from 0 the first resend
                // reports attempt 1 and the second reports attempt 2.
                int attempt = fragOtpAuth.resendCount + 1;
                fragOtpAuth.resendCount = attempt;
                EventParams eventParams = new EventParams();
                try {
                    eventParams.put("attempt", attempt);
                } catch (JSONException ignored) {
                }
                AnalyticsTracker2.instance.logEvent("registration_resend_otp", eventParams);
                // A null token in the pair is sent as an empty string in the request below.
                kotlin.Pair tokens = fragOtpAuth.getRepository().getTokens();
                String firstToken = (String) tokens.getFirst();
                String secondToken = (String) tokens.getSecond();
                fragOtpAuth.getViewModel().requestOtp(fragOtpAuth.phoneNumber, fragOtpAuth.countryCode, fragOtpAuth.destValue,
                        firstToken == null ? "" : firstToken, secondToken == null ? "" : secondToken, fragOtpAuth.authAction);
                fragOtpAuth.getViewModel().startCountdown();
                fragOtpAuth.observeViewModel();
                OrderSummaryBinding orderSummaryBinding = fragOtpAuth.binding;
                if (orderSummaryBinding != null) {
                    OtpTextView otpTextView = (OtpTextView) orderSummaryBinding.tvTotalAmount;
                    if (otpTextView != null) {
                        ExtensionKt.requestFocusSafely(otpTextView);
                    }
                }
                fragOtpAuth.startSmsRetriever();
                return;
            }
            default: {
                FragOtpAuth fragOtpAuth = this.fragment;
                // Switch the delivery channel between WhatsApp and SMS
                fragOtpAuth.destValue = Objects.equals(fragOtpAuth.destValue, OtpChannel.WA.name()) ? OtpChannel.SMS.name() : OtpChannel.WA.name();
                // The channel is flipped before validation, so it stays switched even when
                // validation fails and no request is sent. For example, destValue WA becomes SMS,
                // and SMS, null or any other value becomes WA.
                if (fragOtpAuth.getViewModel().validateAndRequestOtp(fragOtpAuth.phoneNumber, fragOtpAuth.countryCode)) {
                    kotlin.Pair tokens = fragOtpAuth.getRepository().getTokens();
                    String firstToken = (String) tokens.getFirst();
                    String secondToken = (String) tokens.getSecond();
                    fragOtpAuth.getViewModel().requestOtp(fragOtpAuth.phoneNumber, fragOtpAuth.countryCode, fragOtpAuth.destValue,
                            firstToken == null ? "" : firstToken, secondToken == null ? "" : secondToken, fragOtpAuth.authAction);
                }
                return;
            }
        }
    }
}
