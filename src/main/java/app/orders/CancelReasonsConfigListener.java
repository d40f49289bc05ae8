package app.orders;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The order view model's case of ConfigTaskListener, moved here: once Remote Config is fetched,
 * posts its list of cancellation reasons to the view model.
 */
public final class CancelReasonsConfigListener implements OnCompleteListener<Boolean> {
    public final FirebaseRemoteConfig source;
    public final OrderViewModel host;

    public CancelReasonsConfigListener(FirebaseRemoteConfig firebaseRemoteConfig, OrderViewModel orderViewModel) {
        this.source = firebaseRemoteConfig;
        this.host = orderViewModel;
    }

    @Override
    public final void onComplete(@NonNull Task<Boolean> task) {
        FirebaseRemoteConfig firebaseRemoteConfig = source;
        OrderViewModel orderViewModel = host;
        // Runs whatever the task returned. An empty config string parses to null, and an
        // empty list is posted in its place.
        String string = firebaseRemoteConfig.getString("order_cancellation_reasons");
        MutableLiveData<ArrayList<String>> mutableLiveData = orderViewModel.getMutableOrderIds();
        Type type = new StringListTypeToken().getType();
        Object fromJson = new Gson().fromJson(string, type);
        mutableLiveData.setValue(fromJson != null ? (ArrayList) fromJson : new ArrayList<String>());
    }
}
