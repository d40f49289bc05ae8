/*
 * Hides the customer-added success banner of a customer management fragment when run;
 * CustomerAddedObserver posts it with a 3000 ms delay. Both type branches perform the same hide,
 * and type only reflects which observer branch scheduled it.
 */
package app.customer;

import android.widget.LinearLayout;

import binding.ChipBinding;
import com.seldeno.android.ui.customer_management.CustomerManagementWebFragment;
import com.seldeno.android.utils.ExtensionKt;

import java.util.Objects;

public final class DismissSuccessRunnable implements Runnable {
    // Selects which of the runnable bodies below runs for this instance
    public final int type;
    public final CustomerManagementWebFragment fragment;

    public DismissSuccessRunnable(CustomerManagementWebFragment customerManagementWebFragment, int type) {
        this.type = type;
        this.fragment = customerManagementWebFragment;
    }

    @Override
    public final void run() {
        // Type 1 comes from the observer's customerAdded branch and lands in default here; type 0
        // comes from its default branch. Both end in the same gone call.
        switch (this.type) {
            case 0: {
                CustomerManagementWebFragment customerManagementWebFragment = this.fragment;
                ChipBinding chipBinding = customerManagementWebFragment.binding;
                // Throws NullPointerException if the fragment's binding has been cleared before
                // the delayed run.
                Objects.requireNonNull(chipBinding);
                LinearLayout linearLayout = chipBinding.llCustomerAddedSuccess;
                ExtensionKt.gone(linearLayout);
                return;
            }
            default: {
                CustomerManagementWebFragment customerManagementWebFragment = this.fragment;
                ChipBinding chipBinding2 = customerManagementWebFragment.binding;
                Objects.requireNonNull(chipBinding2);
                LinearLayout linearLayout3 = chipBinding2.llCustomerAddedSuccess;
                ExtensionKt.gone(linearLayout3);
                return;
            }
        }
    }
}
