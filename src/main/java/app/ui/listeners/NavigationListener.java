/*
 * Keeps the HomeScreen bottom navigation bar in step with the navigation graph. Each destination
 * change hides the bar for the two customer-management destinations and shows it for all others.
 * It then posts a new TaskRunnable for that destination to the main looper, delayed by 300 ms,
 * with no cancellation of earlier posts.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tokoko.and.R;
import com.seldeno.android.ui.HomeScreen;
import com.seldeno.android.utils.ExtensionKt;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import kotlin.jvm.internal.Intrinsics;
import app.tasks.TaskRunnable;

public final class NavigationListener implements NavController.OnDestinationChangedListener {
    public final HomeScreen homeScreen;

    public NavigationListener(HomeScreen fm) {
        this.homeScreen = fm;
    }

    @Override
    public final void onDestinationChanged(NavController nc, NavDestination nd, Bundle ba) {
        HomeScreen screen = this.homeScreen;
        Intrinsics.checkNotNullParameter(screen, "this$0");
        Intrinsics.checkNotNullParameter(nd, "destination");
        // Only the destination id is compared, so any arguments in the bundle do not affect the
        // bar's visibility.
        int destinationId = nd.getId();
        if (destinationId == R.id.navigation_customer_management || destinationId == R.id.customerManagementWebActivity) {
            BottomNavigationView navView = screen.navView;
            // navView must be initialized before the first destination change; otherwise the
            // Kotlin helper throws.
            if (navView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navView");
                throw null;
            }
            ExtensionKt.gone(navView);
        } else {
            BottomNavigationView navView = screen.navView;
            if (navView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navView");
                throw null;
            }
            ExtensionKt.show(navView);
        }

        (new Handler(Looper.getMainLooper())).postDelayed((Runnable)(new TaskRunnable(nd, this.homeScreen)), 300L);
    }
}
