package app.ui.listeners;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.seldeno.android.ui.HomeScreen;


public final class InAppUpdateListener implements InstallStateUpdatedListener {
    public final HomeScreen homeScreen;

    public InAppUpdateListener(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }

    @Override
    public final void onStateUpdate(InstallState obj) {
        HomeScreen screen = this.homeScreen;
        InstallState state = obj;
        // Only codes 2 and 11 are handled. Code 11 completes the update; code 2 reads the downloaded and total bytes
        // and ignores their results.
        if (state.installStatus() == 2) {
            state.bytesDownloaded();
            state.totalBytesToDownload();
        } else if (state.installStatus() == 11) {
            screen.completeUpdate();
        }
    }
}
