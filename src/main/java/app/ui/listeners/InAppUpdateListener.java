package app.ui.listeners;

import com.google.android.play.core.install.InstallState;
import com.seldeno.android.ui.HomeScreen;

import updates.StateListener;

public final class InAppUpdateListener implements StateListener {
    public final HomeScreen homeScreen;

    public InAppUpdateListener(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }

    @Override
    public final void onStateUpdate(Object obj) {
        HomeScreen screen = this.homeScreen;
        InstallState state = (InstallState) obj;
        // Only codes 2 and 11 are handled. Code 11 completes the update; code 2 calls a() and e()
        // and ignores their results.
        if (state.c() == 2) {
            state.a();
            state.e();
        } else if (state.c() == 11) {
            screen.completeUpdate();
        }
    }
}
