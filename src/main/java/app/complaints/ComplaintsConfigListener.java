package app.complaints;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.seldeno.android.ui.customer_complaints.ComplaintsActivity;

import app.dispatch.ResolutionTimeObserver;

/**
 * The complaints screen's case of ConfigTaskListener, moved here: once Remote Config is fetched,
 * the list is shown with the resolution time it sets, and the filter button and chips are wired.
 */
public final class ComplaintsConfigListener implements OnCompleteListener<Boolean> {
    public final FirebaseRemoteConfig source;
    public final ComplaintsActivity host;

    public ComplaintsConfigListener(FirebaseRemoteConfig firebaseRemoteConfig, ComplaintsActivity complaintsActivity) {
        this.source = firebaseRemoteConfig;
        this.host = complaintsActivity;
    }

    @Override
    public final void onComplete(@NonNull Task<Boolean> task) {
        FirebaseRemoteConfig firebaseRemoteConfig = source;
        ComplaintsActivity complaintsActivity = host;
        // Fallback of 72 hours, used when the fetch failed.
        long j10 = 72;
        if (task.isSuccessful()) {
            j10 = firebaseRemoteConfig.getLong("complaint_resolution_time_hr");
        }
        ComplaintsViewModel complaintsViewModel = complaintsActivity.viewModel;
        // The observers are attached whatever the fetch returned. Only the resolution time
        // depends on it.
        complaintsViewModel.getFilteredOrders().observe(complaintsActivity, new ResolutionTimeObserver(complaintsActivity, j10));
        complaintsActivity.binding.filterChips.filterChip.setOnClickListener(new ComplaintsFilterClickListener(complaintsActivity));
        complaintsViewModel.getSelectedStatus().observe(complaintsActivity, new ComplaintsObserver(complaintsActivity, 1));
    }
}
