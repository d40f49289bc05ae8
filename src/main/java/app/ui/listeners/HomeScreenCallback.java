/*
 * Reacts to Play Core update-info results and to a permission-request result on behalf of one
 * HomeScreen. For onSuccess, kind chooses the behaviour: 0 re-checks an update against
 * screen.updateType, 2 offers a new update with update-type code 1, and every other value offers
 * one with code 0. onActivityResult ignores kind and either logs or hands a denial to the screen.
 * Every branch reads HomeScreen state and calls into its AppUpdateManager, so the screen must be
 * fully set up before a result arrives.
 */
package app.ui.listeners;

import androidx.activity.result.ActivityResultCallback;

import com.seldeno.android.ui.HomeScreen;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.tasks.OnSuccessListener;
import logging.Logger;
import kotlin.jvm.internal.Intrinsics;

public final class HomeScreenCallback implements OnSuccessListener, ActivityResultCallback {
    public final HomeScreen homeScreen;
    public final int kind;

    public HomeScreenCallback(HomeScreen fm, int type) {
        this.kind = type;
        homeScreen = fm;
    }

    @Override
    public void onSuccess(Object p) {
        try {
            // Only 0 and 2 are special; kind 1 and any other value fall to the default branch.
            switch (kind) {
                case 0: {
                    HomeScreen screen = homeScreen;
                    AppUpdateInfo info = (AppUpdateInfo) p;
                    Intrinsics.checkNotNullParameter(screen, "this$0");
                    String updateType = screen.updateType;
                    // Only the strings "flexible" and "immediate" act, and any other updateType,
                    // including null, does nothing. A flexible update is completed once install
                    // status reads 11; an immediate one is launched again with type 1 and request
                    // code 4500, the same pair kind 2 uses, when availability reads 3.
                    if (Intrinsics.areEqual(updateType, "flexible")) {
                        if (info.installStatus() == 11) {
                            screen.completeUpdate();
                        }
                    } else if (Intrinsics.areEqual(updateType, "immediate") && info.updateAvailability() == 3) {
                        screen.getAppUpdateManager().startUpdateFlowForResult(info, 1, screen, 4500);
                    }
                    return;
                }
                case 2: {
                    HomeScreen screen = homeScreen;
                    AppUpdateInfo info = (AppUpdateInfo) p;
                    Intrinsics.checkNotNullParameter(screen, "this$0");
                    if (info.updateAvailability() == 2 && info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(1))) {
                        screen.getAppUpdateManager().startUpdateFlowForResult(info, 1, screen, 4500);
                    }
                    return;
                }
                default: {
                    HomeScreen screen = homeScreen;
                    AppUpdateInfo info = (AppUpdateInfo) p;
                    Intrinsics.checkNotNullParameter(screen, "this$0");
                    if (info.updateAvailability() == 2 && info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(0))) {
                        // The screen's install-state listener is detached before the flow starts
                        // with type 0 and request code 3500, a code distinct from the 4500 used by
                        // the other branches.
                        if (screen.installStateListener != null) {
                            screen.getAppUpdateManager().unregisterListener(screen.installStateListener);
                        }
                        screen.getAppUpdateManager().startUpdateFlowForResult(info, 0, screen, 3500);
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onActivityResult(Object p) {
        // Unboxing throws NullPointerException if the result is null; a false result passes
        // control to screen.onPermissionDenied.
        boolean granted = (Boolean) p;
        HomeScreen screen = homeScreen;
        Intrinsics.checkNotNullParameter(screen, "this$0");
        if (granted) {
            Logger.log("--->permission granted");
        } else {
            screen.onPermissionDenied();
        }
    }

    // Rethrows checked exceptions from the update flow without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
