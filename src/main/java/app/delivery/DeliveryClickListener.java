/*
 * Routes clicks from several controls on the delivery details screen to one screen action, chosen
 * by the integer passed at construction. The actions are going back, opening a fixed help link,
 * launching the address picker, hiding the self-delivery error banner, toggling the self-delivery
 * details panel, and starting the weight flow. Each instance holds one action code and the screen
 * it acts on, so one class serves many views. Codes 0 to 5 map to specific cases, and any other
 * code falls through to the weight flow.
 */
package app.delivery;

import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;

import app.analytics.AnalyticsTracker2;
import app.product.ProductViewModel;
import com.tokoko.and.databinding.ActivityDeliveryDetailsBinding;
import com.seldeno.android.ui.account.delivery.DeliveryDetailsScreen;
import com.seldeno.android.utils.ExtensionKt;
import com.seldeno.android.utils.GeneralUtilsKt;

public final class DeliveryClickListener implements View.OnClickListener {
    // Selects which of the screen's click actions this listener performs
    public final int action;
    /**
     * The screen whose launchers, binding, dialog and view models the actions use.
     */
    public final DeliveryDetailsScreen screen;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // Code 0 handles the screen as a ComponentActivity and passes the tap to the
                // standard back handling.
                ComponentActivity activity = this.screen;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.onBackPressed();
                return;
            }
            case 1: {
                DeliveryDetailsScreen screen = this.screen;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(screen, "this$0");
                Uri uri = Uri.parse("https://help.shop.example/delivery-terms/");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uri, "parse(\"https://help.shop.example/delivery-terms/\")");
                // Opens the fixed link through the shared openUrl helper, with the false flag
                // passed through unchanged.
                GeneralUtilsKt.openUrl(screen, uri, false);
                return;
            }
            case 2: {
                DeliveryDetailsScreen screen = this.screen;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(screen, "this$0");
                // The tap is logged before the address launcher starts, and the launcher receives
                // no input.
                AnalyticsTracker2.instance.logSimpleEvent("delivery_tap_address");
                screen.addressLauncher.launch(null);
                return;
            }
            case 3: {
                DeliveryDetailsScreen screen = this.screen;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(screen, "this$0");
                // If binding has not been set yet, the error branch throws
                // UninitializedPropertyAccessException instead of ignoring the tap.
                ActivityDeliveryDetailsBinding binding = screen.binding;
                if (binding != null) {
                    LinearLayout errorMessage = binding.selfDeliveryErrorMessage;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(errorMessage, "binding.selfDeliveryErrorMessage");
                    ExtensionKt.gone(errorMessage);
                    return;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Codes 4 and 5 behave the same way, so two different views can share the details
            // toggle.
            case 4:
                this.screen.toggleSelfDeliveryDetails();
                return;
            case 5:
                this.screen.toggleSelfDeliveryDetails();
                return;
            // Any other code runs the weight flow in this order: log the tap, close the open
            // dialog, launch the weight screen, then clear the product selection.
            default: {
                DeliveryDetailsScreen screen = this.screen;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(screen, "this$0");
                AnalyticsTracker2.instance.logSimpleEvent("tap_set_weight");
                androidx.appcompat.app.AlertDialog sheetDialog = screen.dialog;
                // The dialog is null when none is open, and dismissal is then skipped.
                if (sheetDialog != null) {
                    sheetDialog.dismiss();
                }
                screen.weightLauncher.launch(null, null);
                ProductViewModel productViewModel = screen.productViewModel;
                if (productViewModel != null) {
                    // The list is cleared in place and the same instance is posted back to the
                    // live data, so observers are told that the selection is now empty.
                    productViewModel.selectedItems.clear();
                    productViewModel.selectedItemsLiveData.setValue(productViewModel.selectedItems);
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("productViewModel");
                    throw null;
                }
            }
        }
    }

    public DeliveryClickListener(DeliveryDetailsScreen screen, int action) {
        this.action = action;
        this.screen = screen;
    }
}
