/*
 * Routes clicks on the onboarding share screen by an action code fixed at construction. Code 0
 * launches ShareStoreImageCoroutine for the owning fragment in the product view model's coroutine
 * scope. Any other code logs an analytics event, starts HomeScreen and finishes the hosting
 * activity.
 */
package app.createproduct;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.analytics.AnalyticsTracker2;

import kotlin.jvm.internal.Intrinsics;

import com.seldeno.android.ui.HomeScreen;

public final class OnboardingClickListener implements View.OnClickListener {
    public final int action;
    public final OnBoardingShareProductFragment owner;

    public OnboardingClickListener(OnBoardingShareProductFragment onBoardingShareProductFragment, int action) {
        this.action = action;
        this.owner = onBoardingShareProductFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        OnBoardingShareProductFragment this$0;
        // Only 0 has its own branch, so every other code, including negative ones, takes the
        // go-home path.
        switch (this.action) {
            case 0:
                this$0 = this.owner;
                int zeroValue = OnBoardingShareProductFragment.ZERO;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The picture share is launched through the product view model, not the fragment.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this$0.getProductViewModel()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                        (scope, continuation) -> new ShareStoreImageCoroutine(this$0).invoke(continuation));
                return;
            default:
                this$0 = this.owner;
                int zeroValue2 = OnBoardingShareProductFragment.ZERO;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                AnalyticsTracker2.instance.logSimpleEvent("onboarding_share_tap_gotohome");
                // HomeScreen is started before the current activity is finished; when
                // getActivity() returns null, finish is skipped.
                this$0.startActivity(new Intent(this$0.getActivity(), HomeScreen.class));
                Activity activity = this$0.getActivity();
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
        }
    }
}
