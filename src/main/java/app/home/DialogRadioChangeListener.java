/*
 * Handles radio-button choices in a home onboarding dialog, with kind choosing which question is
 * answered. Kind 0 logs "onboarding_tap_gender" with the chosen label and stores the label as the
 * view model's pendingName. Any other kind logs "onboarding_tap_new_seller" with whether the label
 * equals "Iya" and stores the label as pendingDescription. HomeDialogClickListener kind 0 later
 * saves these answers only when both are set.
 */
package app.home;

import android.app.Dialog;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.analytics.AnalyticsTracker2;

import com.seldeno.android.ui.home.HomeFragment;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;

public final class DialogRadioChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final int kind;
    public final Dialog dialog;
    public final HomeFragment fragment;

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (kind) {
            case 0:
                Dialog dialog = this.dialog;
                HomeFragment fragment = this.fragment;
                int i2 = HomeFragment.defaultIndex;
                // The label comes from the button with the checked id i, looked up in the dialog.
                // The cast expects every button in the group to be an AppCompatRadioButton.
                String valueOf = ((AppCompatRadioButton) dialog.findViewById(i)).getText().toString();
                AnalyticsTracker2.EventParams eventParams = new AnalyticsTracker2.EventParams();
                try {
                    // lets the JSONException handler compile
                    if (false) {
                        throw (JSONException) null;
                    }
                    eventParams.put("gender", valueOf);
                } catch (JSONException unused) {
                }
                AnalyticsTracker2.instance.logEvent("onboarding_tap_gender", eventParams);
                // Overwritten on every change, so the last selection made before confirming is the
                // one that gets saved.
                fragment.getHomeViewModel().pendingName = valueOf;
                return;
            default:
                Dialog dialog2 = this.dialog;
                HomeFragment fragment2 = this.fragment;
                int i3 = HomeFragment.defaultIndex;
                String valueOf2 = ((AppCompatRadioButton) dialog2.findViewById(i)).getText().toString();
                // True only when the label is exactly "Iya", compared case-sensitively.
                boolean matches = Intrinsics.areEqual(valueOf2, "Iya");
                AnalyticsTracker2.EventParams eventParams2 = new AnalyticsTracker2.EventParams();
                try {
                    // lets the JSONException handler compile
                    if (false) {
                        throw (JSONException) null;
                    }
                    // Logs a boolean under "type": for example "Iya" gives true, while "iya" or
                    // "Tidak" gives false.
                    eventParams2.put("type", matches);
                } catch (JSONException unused2) {
                }
                AnalyticsTracker2.instance.logEvent("onboarding_tap_new_seller", eventParams2);
                fragment2.getHomeViewModel().pendingDescription = valueOf2;
                return;
        }
    }

    /**
     * i becomes kind: 0 handles the first question, and any other value handles the second.
     */
    public DialogRadioChangeListener(Dialog dialog, HomeFragment homeFragment, int i) {
        this.kind = i;
        this.dialog = dialog;
        this.fragment = homeFragment;
    }
}
