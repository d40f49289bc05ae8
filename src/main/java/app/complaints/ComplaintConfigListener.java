package app.complaints;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The complaints view model's case of ConfigTaskListener, moved here: once Remote Config is
 * fetched, posts the resolution time and the seller's rejection reasons to the view model.
 */
public final class ComplaintConfigListener implements OnCompleteListener<Boolean> {
    public final FirebaseRemoteConfig source;
    public final ComplaintsViewModel host;

    public ComplaintConfigListener(FirebaseRemoteConfig firebaseRemoteConfig, ComplaintsViewModel complaintsViewModel) {
        this.source = firebaseRemoteConfig;
        this.host = complaintsViewModel;
    }

    @Override
    public final void onComplete(@NonNull Task<Boolean> task) {
        FirebaseRemoteConfig firebaseRemoteConfig = source;
        ComplaintsViewModel complaintsViewModel = host;
        // Same 72-hour fallback as the complaints screen's resolution time.
        long j10 = 72;
        if (task.isSuccessful()) {
            j10 = firebaseRemoteConfig.getLong("complaint_resolution_time_hr");
        }
        // hours to milliseconds
        complaintsViewModel._timestamp.setValue(j10 * 60 * 60 * 1000);
        // Read and parsed whatever the task returned. Gson returns null for an empty
        // string, and that null is passed on to the LiveData. Malformed JSON throws
        // JsonSyntaxException before the list is posted.
        String string = firebaseRemoteConfig.getString("complaint_rejection_reasons");
        MutableLiveData<ArrayList<String>> mutableLiveData = complaintsViewModel._rejectionReasons;
        Type type = new StringListToken().getType();
        Object fromJson = new Gson().fromJson(string, type);
        mutableLiveData.setValue((ArrayList) fromJson);
    }
}
