/*
 * Routes clicks on the top-customers fragment by the kind set at construction. Kind 0 navigates to
 * the setup screen, kind 1 dismisses the message banner, and kind 2 or any other value navigates
 * to the first terms step. Navigation goes through the fragment's NavController. The first-step
 * action is built with the argument "YES" in both of its branches, so those kinds behave the same.
 */
package ellavel;

import android.view.View;
import android.widget.LinearLayout;

import binding.BindingHolder;
import com.tokoko.and.R;
import com.seldeno.android.ui.term_payment.TopCustomersFragment;
import com.seldeno.android.utils.ExtensionKt;
import androidx.navigation.ActionOnlyNavDirections;

public final class TopCustomersClickListener implements View.OnClickListener {
    public final int kind;
    public final TopCustomersFragment fragment;

    /**
     * Kind 0 is setup, 1 is dismiss, and any other value is first step.
     */
    public TopCustomersClickListener(TopCustomersFragment topCustomersFragment, int i) {
        this.kind = i;
        this.fragment = topCustomersFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        TopCustomersFragment topCustomersFragment = this.fragment;
        switch (i) {
            case 0: {
                int i2 = TopCustomersFragment.DEFAULT_POSITION;
                // ActionOnlyNavDirections carries only the action id and no arguments.
                ActionOnlyNavDirections actionDirections = new ActionOnlyNavDirections(R.id.action_topCustomersFragment_to_topSetupFragment);
                androidx.navigation.fragment.NavHostFragment.findNavController(topCustomersFragment).navigate(actionDirections);
                return;
            }
            case 1: {
                int i3 = TopCustomersFragment.DEFAULT_POSITION;
                BindingHolder bindingHolder = topCustomersFragment.binding;
                boolean shown = false;
                // A null binding or a null banner counts as not shown, so the click then does
                // nothing.
                if (bindingHolder != null) {
                    LinearLayout linearLayout = bindingHolder.messageLayout;
                    // isShown also checks the visibility of every ancestor, so a banner inside a
                    // hidden parent is left as it is.
                    shown = linearLayout != null ? linearLayout.isShown() : false;
                }
                if (shown) {
                    BindingHolder bindingHolder2 = topCustomersFragment.binding;
                    if (bindingHolder2 != null) {
                        LinearLayout linearLayout2 = bindingHolder2.messageLayout;
                        if (linearLayout2 != null) {
                            ExtensionKt.gone(linearLayout2);
                        }
                    }
                    return;
                }
                return;
            }
            case 2: {
                int i4 = TopCustomersFragment.DEFAULT_POSITION;
                // Builds the same direction, with "YES", as the default branch.
                ActionTopCustomersFragmentToTermsFirstStepFragment directions = new ActionTopCustomersFragmentToTermsFirstStepFragment("YES");
                androidx.navigation.fragment.NavHostFragment.findNavController(topCustomersFragment).navigate(directions);
                return;
            }
            default: {
                int i5 = TopCustomersFragment.DEFAULT_POSITION;
                ActionTopCustomersFragmentToTermsFirstStepFragment directions = new ActionTopCustomersFragmentToTermsFirstStepFragment("YES");
                androidx.navigation.fragment.NavHostFragment.findNavController(topCustomersFragment).navigate(directions);
                return;
            }
        }
    }
}
