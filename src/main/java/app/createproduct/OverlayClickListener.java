/*
 * Click handler for the onboarding home fragment, where the mode chosen at construction picks the
 * action. Modes 0 and 1 both open the add-product screen through the fragment. Any other mode
 * dismisses the onboarding hint: it hides the overlays and the hint image, stops the pulse
 * animation, starts the arrow animation and clears both highlight backgrounds.
 */
package app.createproduct;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import app.ui.binding.OnboardingHomeBinding;

public final class OverlayClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. Every value other than 0 and 1 dismisses the hint.
     */
    public final int mode;
    /**
     * The fragment whose binding and methods every branch works on.
     */
    public final OnboardingHomeFragment owner;

    public OverlayClickListener(OnboardingHomeFragment fragment, int i) {
        this.mode = i;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                OnboardingHomeFragment onboardingHomeFragment = this.owner;
                onboardingHomeFragment.openAddProductFragment();
                return;
            case 1:
                OnboardingHomeFragment onboardingHomeFragment2 = this.owner;
                onboardingHomeFragment2.openAddProductFragment();
                return;
            default:
                // Hides the onboarding overlays and clears the highlighted backgrounds.
                OnboardingHomeFragment onboardingHomeFragment3 = this.owner;
                AppCompatImageView appCompatImageView = null;
                ViewGroup viewGroup = null;
                ViewGroup viewGroup2 = null;
                // The binding is read and null-checked again before each step because the
                // fragment's binding field can be null. A null binding turns every step into a
                // no-op instead of a crash.
                OnboardingHomeBinding onboardingHomeBinding = onboardingHomeFragment3.binding;
                FrameLayout frameLayout4 = onboardingHomeBinding != null ? onboardingHomeBinding.primaryOverlay : null;
                if (frameLayout4 != null) {
                    // 8 is View.GONE, so the overlay is hidden and takes no layout space.
                    frameLayout4.setVisibility(8);
                }
                OnboardingHomeBinding onboardingHomeBinding2 = onboardingHomeFragment3.binding;
                ImageView imageView3 = onboardingHomeBinding2 != null ? onboardingHomeBinding2.pulseIndicator : null;
                if (imageView3 != null) {
                    // The pulse animation is stopped, but the indicator keeps its visibility.
                    imageView3.clearAnimation();
                }
                OnboardingHomeBinding onboardingHomeBinding3 = onboardingHomeFragment3.binding;
                FrameLayout frameLayout5 = onboardingHomeBinding3 != null ? onboardingHomeBinding3.secondaryOverlay : null;
                if (frameLayout5 != null) {
                    frameLayout5.setVisibility(8);
                }
                OnboardingHomeBinding onboardingHomeBinding4 = onboardingHomeFragment3.binding;
                FrameLayout frameLayout6 = onboardingHomeBinding4 != null ? onboardingHomeBinding4.primaryOverlay : null;
                if (frameLayout6 != null) {
                    frameLayout6.setVisibility(8);
                }
                OnboardingHomeBinding onboardingHomeBinding5 = onboardingHomeFragment3.binding;
                ImageView imageView4 = onboardingHomeBinding5 != null ? onboardingHomeBinding5.hintImage : null;
                if (imageView4 != null) {
                    imageView4.setVisibility(8);
                }
                OnboardingHomeBinding onboardingHomeBinding6 = onboardingHomeFragment3.binding;
                if (!(onboardingHomeBinding6 == null || (appCompatImageView = onboardingHomeBinding6.arrowIndicator) == null)) {
                    // The arrow starts animating only when both the binding and the arrow view
                    // exist.
                    onboardingHomeFragment3.animateArrow(appCompatImageView);
                }
                OnboardingHomeBinding onboardingHomeBinding7 = onboardingHomeFragment3.binding;
                if (!(onboardingHomeBinding7 == null || (viewGroup2 = onboardingHomeBinding7.highlightContainer) == null)) {
                    // Setting a null background removes the highlight, and the same is done for
                    // the second container below.
                    viewGroup2.setBackground(null);
                }
                OnboardingHomeBinding onboardingHomeBinding8 = onboardingHomeFragment3.binding;
                if (!(onboardingHomeBinding8 == null || (viewGroup = onboardingHomeBinding8.secondHighlightContainer) == null)) {
                    viewGroup.setBackground(null);
                }
                return;
        }
    }
}
