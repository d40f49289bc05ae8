/*
 * Handles a boolean activity result for the customer management fragment by toggling its
 * customer-added success banner. A true result shows the banner and, if it then reports VISIBLE,
 * posts a DismissSuccessRunnable to the main looper that hides it again after 3000 ms. A false
 * result hides the banner at once. The two branches chosen by type differ only in that type 0 also
 * sets the fragment's customerAdded flag and passes type 1 rather than 0 to the runnable.
 */
package app.customer;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultCallback;

import binding.ChipBinding;
import com.seldeno.android.ui.customer_management.CustomerManagementWebFragment;
import com.seldeno.android.utils.ExtensionKt;

import java.util.Objects;

public final class CustomerAddedObserver implements ActivityResultCallback<Boolean> {
    // Selects which of the callback bodies below runs for this instance
    public final int type;
    /**
     * Fragment whose binding is read on every result; that binding must be non-null by then, or
     * the requireNonNull checks throw.
     */
    public final CustomerManagementWebFragment fragment;

    public CustomerAddedObserver(CustomerManagementWebFragment customerManagementWebFragment, int type) {
        this.type = type;
        this.fragment = customerManagementWebFragment;
    }

    @Override
    public final void onActivityResult(Boolean obj) {
        // Type 0 is the only branch that records customerAdded; any other value takes the default
        // branch.
        switch (this.type) {
            case 0: {
                CustomerManagementWebFragment customerManagementWebFragment = this.fragment;
                Boolean it = obj;
                // The result is unboxed here, so a null Boolean throws NullPointerException
                // instead of being treated as false.
                if (it.booleanValue()) {
                    customerManagementWebFragment.customerAdded = true;
                    ChipBinding chipBinding = customerManagementWebFragment.binding;
                    Objects.requireNonNull(chipBinding);
                    LinearLayout linearLayout = chipBinding.llCustomerAddedSuccess;
                    ExtensionKt.show(linearLayout);
                    ChipBinding chipBinding2 = customerManagementWebFragment.binding;
                    Objects.requireNonNull(chipBinding2);
                    View view = chipBinding2.llCustomerAddedSuccess;
                    // The dismissal is scheduled only when the banner actually reports VISIBLE
                    // after the show call, so a banner that stayed hidden never gets a pending
                    // timer.
                    if (view.getVisibility() == View.VISIBLE) {
                        // Hide the success banner again after three seconds
                        new Handler(Looper.getMainLooper()).postDelayed(new DismissSuccessRunnable(customerManagementWebFragment, 1), 3000L);
                    }
                } else {
                    // A false result hides the banner immediately and schedules nothing.
                    ChipBinding chipBinding3 = customerManagementWebFragment.binding;
                    Objects.requireNonNull(chipBinding3);
                    LinearLayout linearLayout2 = chipBinding3.llCustomerAddedSuccess;
                    ExtensionKt.gone(linearLayout2);
                }
                return;
            }
            default: {
                CustomerManagementWebFragment customerManagementWebFragment = this.fragment;
                Boolean it = obj;
                if (it.booleanValue()) {
                    ChipBinding chipBinding4 = customerManagementWebFragment.binding;
                    Objects.requireNonNull(chipBinding4);
                    LinearLayout linearLayout3 = chipBinding4.llCustomerAddedSuccess;
                    ExtensionKt.show(linearLayout3);
                    ChipBinding chipBinding5 = customerManagementWebFragment.binding;
                    Objects.requireNonNull(chipBinding5);
                    View view = chipBinding5.llCustomerAddedSuccess;
                    if (view.getVisibility() == View.VISIBLE) {
                        // Hide the success banner again after three seconds
                        new Handler(Looper.getMainLooper()).postDelayed(new DismissSuccessRunnable(customerManagementWebFragment, 0), 3000L);
                    }
                } else {
                    ChipBinding chipBinding6 = customerManagementWebFragment.binding;
                    Objects.requireNonNull(chipBinding6);
                    LinearLayout linearLayout4 = chipBinding6.llCustomerAddedSuccess;
                    ExtensionKt.gone(linearLayout4);
                }
                return;
            }
        }
    }
}
