/*
 * Watches navigation destination changes for a "new_product" marker in the destination arguments.
 * When the marker is found, it is removed from the bundle before anything else, so the same bundle
 * cannot trigger a second launch. The editing screen is then started with a null second argument
 * and the stored editMode, and the nav controller pops its back stack.
 */
package app.callbacks;

import android.app.Activity;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import com.seldeno.android.ui.product.AddEditProductScreen;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

public final class NewProductNavListener implements NavController.OnDestinationChangedListener {

    public final boolean editMode;
    public final DeepLinkManager owner;

    public NewProductNavListener(DeepLinkManager deepLinkManager, boolean editMode) {
        this.owner = deepLinkManager;
        this.editMode = editMode;
    }

    // Opens the add-product screen when the destination arguments carry the "new_product" flag.
    @Override
    public void onDestinationChanged(NavController navController, NavDestination navDestination, Bundle bundle) {
        DeepLinkManager deepLinkManager = this.owner;
        boolean editMode = this.editMode;
        Intrinsics.checkNotNullParameter(deepLinkManager, "this$0");
        Intrinsics.checkNotNullParameter(navDestination, "destination");
        // Only the exact string value "new_product" matches; a null bundle, a missing key or any
        // other value leaves navigation untouched.
        if (Intrinsics.areEqual(bundle == null ? null : bundle.get("new_product"), "new_product")) {
            bundle.remove("new_product");
            Activity activity = deepLinkManager.activity;
            activity.startActivity(AddEditProductScreen.newIntent(activity, null, editMode));
            deepLinkManager.navController.popBackStack();
        }
    }
}
