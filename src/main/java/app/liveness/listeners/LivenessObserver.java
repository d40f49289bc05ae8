/*
 * Reacts to updates of ApplicationSetupData by applying them to the screen held in target, with
 * switching_field choosing the screen type. Mode 1 treats target as the boarding liveness
 * activity: it checks the logo, applies a theme colour to the status bar, and looks for the
 * workflow coded "1A-2", clearing the activity's items before filling them in the active language.
 * Every other mode treats target as the terms liveness activity and only applies the theme colour
 * to its status bar.
 */
package app.liveness.listeners;

import android.graphics.Color;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import id.lanvira.privypass_liveness.databinding.ActivityBoardingLivenessBinding;
import id.lanvira.privypass_liveness.feature.BoardingLivenessActivity;
import id.lanvira.privypass_liveness.feature.TncLivenessActivity;

import app.base.BaseBindingActivity;

import app.printer.UiUtils;

import accounts.AccountsViewModel;

import prefs.PreferencesHelper;

import setup.ApplicationAssets;
import setup.ApplicationSetupData;
import setup.Workflows;

import chat.ChatConfig;

public final class LivenessObserver implements UiUtils.Callback, Observer, AccountsViewModel.OnChangeListener {
    // Selects which observer behaviour onChanged runs.
    public final int switching_field;
    /**
     * onChanged casts this to the activity type of the chosen branch, so its runtime type must
     * match switching_field.
     */
    public final Object target;

    public LivenessObserver(ChatConfig target) {
        this.target = target;
        this.switching_field = 0;
    }

    public LivenessObserver(AccountsViewModel target) {
        this.target = target;
        this.switching_field = 3;
    }

    @Override
    public void onChanged(Object o) {
        // Used as a flag: it stays 1 for a non-empty logo and drops to 0 when the logo is empty,
        // e.g. "" gives length 0 and skips the logo step.
        int i = 1;
        switch (this.switching_field) {
            case 1:
                BoardingLivenessActivity this$0 = (BoardingLivenessActivity) this.target;
                ApplicationSetupData it = (ApplicationSetupData) o;
                BoardingLivenessActivity instance = BoardingLivenessActivity.instance;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                ApplicationAssets applicationAssets = it.getApplicationAssets();
                if (applicationAssets.getLogo().length() <= 0) {
                    i = 0;
                }
                if (i != 0) {
                    ActivityBoardingLivenessBinding actionBarConfig = this$0.getBinding();
                    throw null;
                }
                String themeHex = applicationAssets.getThemeHex();
                // A colour is used only when it is non-empty and starts with '#', so "#FF0000" is
                // applied while "FF0000" or "" is ignored.
                if (themeHex.length() > 0 && StringsKt.startsWith(themeHex, "#", false)) {
                    this$0.applyStatusBarColor(themeHex);
                    ActivityBoardingLivenessBinding actionBarConfig2 = this$0.getBinding();
                    Color.parseColor(themeHex);
                    throw null;
                }
                for (Workflows workflows : it.getApplicationConfigs().getWorkflows()) {
                    if (Intrinsics.areEqual(workflows.getCode(), "1A-2")) {
                        this$0.items.clear();
                        String language = PreferencesHelper.getString(this$0, "language_active");
                        // A missing preference counts as an empty string, so only the exact value
                        // "english" takes the first branch.
                        if (Intrinsics.areEqual(language == null ? "" : language, "english")) {
                            ActivityBoardingLivenessBinding actionBarConfig3 = this$0.getBinding();
                            throw null;
                        } else {
                            ActivityBoardingLivenessBinding actionBarConfig4 = this$0.getBinding();
                            throw null;
                        }
                    }
                }
                return;
            default:
                // Reached for every switching_field value except 1.
                BaseBindingActivity activity = (TncLivenessActivity) this.target;
                ApplicationSetupData it2 = (ApplicationSetupData) o;
                int requestCode = TncLivenessActivity.requestCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String tncThemeHex = it2.getApplicationAssets().getThemeHex();
                if (tncThemeHex.length() > 0 && StringsKt.startsWith(tncThemeHex, "#", false)) {
                    activity.applyStatusBarColor(tncThemeHex);
                }
                return;
        }
    }
}
