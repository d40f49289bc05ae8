/*
 * Runs after the 4000 ms delay that AccountObserver posts. It takes back a container that was
 * briefly shown on the accounts screen: type 0 targets actionsContainer and any other type targets
 * detailsContainer.
 */
package account;

import android.widget.LinearLayout;

import databinding.FragmentAccountBinding;

import com.seldeno.android.ui.account.AccountsFragment;
import com.seldeno.android.utils.ExtensionKt;

// Hides a temporary container again if it is still visible.
public final class DelayedHideTask implements Runnable {

    public final int type;
    public final AccountsFragment fragment;

    public DelayedHideTask(AccountsFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int type = this.type;
        // Set to 1 only when the container exists and its visibility is 0, which is View.VISIBLE;
        // an INVISIBLE or GONE container is left as it is.
        int visible = 0;
        switch (type) {
            case 0: {
                AccountsFragment fragment = this.fragment;
                int defaultIndex = AccountsFragment.DEFAULT_INDEX;
                FragmentAccountBinding binding = fragment.binding;
                LinearLayout container = binding != null ? binding.actionsContainer : null;
                if (container != null && container.getVisibility() == 0) {
                    visible = 1;
                }
                if (visible != 0) {
                    // The binding is read again rather than reused, so the hide goes to whatever
                    // binding the fragment holds now. It is skipped if that binding is null.
                    binding = fragment.binding;
                    container = binding != null ? binding.actionsContainer : null;
                    if (container != null) {
                        ExtensionKt.gone(container);
                    }
                }
                return;
            }
            default: {
                AccountsFragment fragment = this.fragment;
                int defaultIndex = AccountsFragment.DEFAULT_INDEX;
                FragmentAccountBinding binding = fragment.binding;
                LinearLayout container = binding != null ? binding.detailsContainer : null;
                if (container != null && container.getVisibility() == 0) {
                    visible = 1;
                }
                if (visible != 0) {
                    binding = fragment.binding;
                    container = binding != null ? binding.detailsContainer : null;
                    if (container != null) {
                        ExtensionKt.gone(container);
                    }
                }
                return;
            }
        }
    }
}
