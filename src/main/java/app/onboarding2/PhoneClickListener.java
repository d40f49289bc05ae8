/*
 * Handles taps on the phone entry screen, and the type chosen at construction decides the action:
 * closing the activity, requesting an OTP for the entered number, or opening the terms of service
 * page. The request path reads the phone text and the country code picker from the fragment's
 * binding and asks the view model to validate them. Only when validation passes does it call
 * requestOtp with the repository's token pair, the fragment's channel and the seller-app login
 * flow.
 */
package app.onboarding2;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.analytics.AnalyticsTracker2;
import app.auth.TokenRepository;
import app.ui.binding.ContentBinding;
import com.hbb20.CountryCodePicker;
import com.seldeno.android.ui.onboarding.FragPhoneAuth;
import com.seldeno.android.ui.onboarding.OtpFlow;

import java.util.Objects;

public final class PhoneClickListener implements View.OnClickListener {
    // Selects which of the click handlers below runs for this instance
    public final int type;
    public final FragPhoneAuth fragment;

    public PhoneClickListener(FragPhoneAuth fragPhoneAuth, int i) {
        this.type = i;
        this.fragment = fragPhoneAuth;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                Fragment fragment = this.fragment;
                // Closes the hosting activity rather than navigating back within a graph.
                fragment.requireActivity().finish();
                return;
            }
            case 1: {
                FragPhoneAuth fragPhoneAuth = this.fragment;
                ContentBinding contentBinding = fragPhoneAuth.binding;
                // isValid stays false when the binding, the picker or its selected code is null,
                // so no request is sent.
                boolean isValid = false;
                if (contentBinding != null) {
                    CountryCodePicker countryCodePicker = (CountryCodePicker) contentBinding.countryCodePicker;
                    if (countryCodePicker != null) {
                        String selectedCountryCode = countryCodePicker.getSelectedCountryCode();
                        if (selectedCountryCode != null) {
                            OnboardingViewModel onboardingViewModel = fragPhoneAuth.getViewModel();
                            ContentBinding phoneBinding = fragPhoneAuth.binding;
                            EditText phoneEditText;
                            Editable text;
                            // A missing binding or EditText yields a null Editable, and
                            // String.valueOf turns that into the four-letter text null rather than
                            // an empty string.
                            if (phoneBinding != null && (phoneEditText = (EditText) phoneBinding.phoneEditText) != null) {
                                text = phoneEditText.getText();
                            } else {
                                text = null;
                            }
                            isValid = onboardingViewModel.validateAndRequestOtp(String.valueOf(text), selectedCountryCode);
                        }
                    }
                }
                if (isValid) {
                    // The repository comes from the fragment's service holder, and null tokens in
                    // its pair are sent as empty strings.
                    kotlin.Pair tokens = ((TokenRepository) fragPhoneAuth.service.getValue()).getTokens();
                    String firstToken = (String) tokens.getFirst();
                    String secondToken = (String) tokens.getSecond();
                    OnboardingViewModel onboardingViewModel = fragPhoneAuth.getViewModel();
                    ContentBinding phoneBinding = fragPhoneAuth.binding;
                    EditText phoneEditText;
                    Editable text;
                    if (phoneBinding != null && (phoneEditText = (EditText) phoneBinding.phoneEditText) != null) {
                        text = phoneEditText.getText();
                    } else {
                        text = null;
                    }
                    String phoneText = String.valueOf(text);
                    // The country code is read again from the picker instead of reusing the
                    // validated value; if the picker is gone by now, requireNonNull throws.
                    String countryCode = null;
                    ContentBinding pickerBinding = fragPhoneAuth.binding;
                    if (pickerBinding != null) {
                        CountryCodePicker countryCodePicker = (CountryCodePicker) pickerBinding.countryCodePicker;
                        if (countryCodePicker != null) {
                            countryCode = countryCodePicker.getSelectedCountryCode();
                        }
                    }
                    Objects.requireNonNull(countryCode);
                    onboardingViewModel.requestOtp(phoneText, countryCode, fragPhoneAuth.channel,
                            firstToken == null ? "" : firstToken, secondToken == null ? "" : secondToken,
                            OtpFlow.LOGIN_OTP_SELLER_APP.name());
                }
                fragPhoneAuth.phoneNumber = fragPhoneAuth.channel;
                return;
            }
            default: {
                Fragment fragment = this.fragment;
                AnalyticsTracker2.instance.logSimpleEvent("registration_tap_tos");
                // Opens the terms page through an implicit VIEW intent; startActivity throws
                // ActivityNotFoundException when no app can handle it.
                Uri uri = Uri.parse("https://store.example/artikel/tos/");
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(uri);
                fragment.startActivity(intent);
                return;
            }
        }
    }
}
