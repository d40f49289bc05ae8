/*
 * Click handler for the two buttons of a KYC status dialog: action 0 is verify-later, and any
 * other code starts verification. Both first log an analytics event chosen from the dialog's
 * flags, with skippable checked before verificationRequired. The same button is therefore reported
 * as a homepage banner, supplier onboarding or delivery settings event. Both paths dismiss the
 * dialog last.
 */
package app.kyc2;

import android.view.View;

import com.seldeno.android.ui.kyc.KycKybInitWebViewActivity;
import com.seldeno.android.ui.kyc.KycKybWebViewLandingActivity;

import app.analytics.AnalyticsTracker2;
import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

public final class KycBannerClickListener implements View.OnClickListener {
        public final int action;
        public final KycStatusDialog dialog;

        public KycBannerClickListener(KycStatusDialog kycStatusDialog, int action) {
            this.dialog = kycStatusDialog;
            this.action = action;
        }

        @Override
        public final void onClick(View view) {
            switch (this.action) {
                case 0:
                    KycStatusDialog kycStatusDialog = this.dialog;
                    Intrinsics.checkNotNullParameter(kycStatusDialog, "this$0");
                    // Example: a dialog with skippable true logs the homepage event even when
                    // verificationRequired is also true; verificationRequired picks the onboarding
                    // event only when skippable is false.
                    if (kycStatusDialog.skippable) {
                        AnalyticsTracker2.instance.logSimpleEvent("kyc_homepage_popup_banner_verify_later");
                    } else if (kycStatusDialog.verificationRequired) {
                        AnalyticsTracker2.instance.logSimpleEvent("supplier_onboarding_kyc_cancel");
                    } else {
                        AnalyticsTracker2.instance.logSimpleEvent("kyc_delivery_settings_popup_banner_verify_later");
                    }
                    kycStatusDialog.dismiss();
                    return;
                default:
                    KycStatusDialog kycStatusDialog2 = this.dialog;
                    Intrinsics.checkNotNullParameter(kycStatusDialog2, "this$0");
                    if (kycStatusDialog2.skippable) {
                        AnalyticsTracker2.instance.logSimpleEvent("kyc_homepage_popup_banner_start_verification");
                    } else if (kycStatusDialog2.verificationRequired) {
                        AnalyticsTracker2.instance.logSimpleEvent("supplier_onboarding_kyc_apply");
                    } else {
                        AnalyticsTracker2.instance.logSimpleEvent("kyc_delivery_settings_popup_banner_start_verification");
                    }
                    AppCompatActivity activity = kycStatusDialog2.activity;
                    // Opens the KYC/KYB web view activity from the dialog's host activity, passing
                    // the KYC verification type by its enum name and true as the last argument,
                    // before the dialog is dismissed.
                    activity.startActivity(KycKybInitWebViewActivity.createIntent(activity, KycKybWebViewLandingActivity.VerificationType.KYC.name(), true));
                    kycStatusDialog2.dismiss();
                    return;
            }
        }
    }
