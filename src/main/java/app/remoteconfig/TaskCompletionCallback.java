/*
 * Sends the result of a Google Play services Task to one of six handlers, chosen by the branch
 * value each constructor fixes together with the object it wraps. Location tasks either copy a
 * device position into an edit-store view model or recentre a map dialog or map screen, using
 * fixed coordinates when a lookup fails. A remote-config task reads update thresholds and starts a
 * flexible or immediate app update, and another activates fetched values. A scheduled future is
 * cancelled once its task completes, and every effect lands on the wrapped object, since the
 * callback keeps only branch and target.
 */
package app.remoteconfig;

import android.location.Location;
import android.os.Build;

import app.callbacks.StoreSession;
import app.createstore.DeviceLocationCoroutine;
import app.createstore.MapsDialog;
import app.ui.listeners.HomeScreenCallback;
import app.ui.listeners.MapsLocationCoroutine;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.seldeno.android.create_store.FragmentEditStore;
import com.seldeno.android.ui.HomeScreen;
import com.seldeno.android.ui.MapsScreen;
import com.seldeno.android.ui.kyc.KycKybInitWebViewActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.LifecycleOwnerKt;
import logging.Logger;

import java.util.concurrent.ScheduledFuture;

/**
 * One listener class serves several unrelated callers: the constructor used decides both the
 * target's runtime type and the branch, and onComplete casts target according to that pairing.
 */
public final class TaskCompletionCallback<TResult> implements OnCompleteListener<TResult> {
    // Selects which of the wrapped targets this callback serves.
    public final int branch;

    /**
     * Holds the object the chosen branch acts on; its real type must match the branch, or the cast
     * in onComplete fails with a ClassCastException.
     */
    public final Object target;

    @Override
    public final void onComplete(Task<TResult> task) {
        // Constructors only produce branches 2 to 7, and the default case handles 7 along with any
        // other value.
        int branchId = branch;
        // These locals are declared outside the switch so that several cases can reuse them; both
        // start as null and stay null unless a case assigns them.
        Long hardVersion = null;
        UiSettings attachmentCache = null;
        switch (branchId) {
            case 2: {
                ScheduledFuture scheduledFuture = (ScheduledFuture) target;
                // Passing false lets a running task finish rather than interrupting it; the task's
                // own outcome is ignored, so success and failure both cancel.
                scheduledFuture.cancel(false);
                return;
            }
            case 3: {
                FragmentEditStore fragment = (FragmentEditStore) target;
                int noFlag = FragmentEditStore.NO_FLAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(task, "task");
                // The view model's coordinates change only when the task succeeded with a non-null
                // Location; otherwise the earlier values stay as they were.
                if (task.isSuccessful() && task.getResult() != null) {
                    fragment.getEditStoreViewModel().locationModel.setLatitude(((Location) task.getResult()).getLatitude());
                    fragment.getEditStoreViewModel().locationModel.setLongitude(
                            ((Location) task.getResult()).getLongitude()
                    );
                }
                break;
            }
            case 4: {
                MapsDialog mapsDialog = (MapsDialog) target;
                Intrinsics.checkNotNullParameter(mapsDialog, "this$0");
                Intrinsics.checkNotNullParameter(task, "task");
                if (task.isSuccessful()) {
                    // An existing lastLocation takes priority, so a later successful task does not
                    // overwrite a position the dialog already holds.
                    if (mapsDialog.lastLocation == null) {
                        mapsDialog.lastLocation = (Location) task.getResult();
                    }
                    Location location = mapsDialog.lastLocation;
                    if (location != null) {
                        GoogleMap mapController = mapsDialog.googleMap;
                        if (mapController != null) {
                            CameraUpdate cameraUpdate;
                            // On API 22 the camera moves without changing zoom; on every other API
                            // level it zooms to level 18 at the same point.
                            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                                double latitude = location.getLatitude();
                                Location location1 = mapsDialog.lastLocation;
                                Intrinsics.checkNotNull(location1);
                                double longitude = location1.getLongitude();
                                LatLng latLng = new LatLng(latitude, longitude);
                                cameraUpdate =
                                        CameraUpdateFactory.newLatLng(latLng);
                            } else {
                                double latitude = location.getLatitude();
                                Location location1 = mapsDialog.lastLocation;
                                Intrinsics.checkNotNull(location1);
                                double longitude = location1.getLongitude();
                                LatLng latLng = new LatLng(latitude, longitude);
                                cameraUpdate = CameraUpdateFactory
                                        .newLatLngZoom(latLng, 18.0f);
                            }
                            mapController.moveCamera(cameraUpdate);
                        }
                        // The coroutine runs in the dialog's lifecycle scope, so it ends with the
                        // dialog; it starts only when a location is known, even if googleMap is
                        // still null.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mapsDialog), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                                new DeviceLocationCoroutine(mapsDialog));
                    }
                    // Leaving here means a successful task that produced no location moves
                    // nothing, and the fallback below is reached only when the task failed.
                    break;
                }
                // After a failure, a saved lastLocation is used if there is one; otherwise the
                // fixed latitude and longitude below are used, each chosen on its own.
                Location location = mapsDialog.lastLocation;
                double latitude;
                if (location != null) {
                    latitude = location.getLatitude();
                } else {
                    latitude = -6.17539;
                }
                Location currentLocation = mapsDialog.lastLocation;
                double longitude;
                if (currentLocation != null) {
                    longitude = currentLocation.getLongitude();
                } else {
                    longitude = 106.82714;
                }
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
                    GoogleMap mapController = mapsDialog.googleMap;
                    if (mapController != null) {
                        mapController.moveCamera(CameraUpdateFactory.newLatLng(
                                new LatLng(latitude, longitude)));
                    }
                } else {
                    GoogleMap mapController = mapsDialog.googleMap;
                    if (mapController != null) {
                        mapController.moveCamera(CameraUpdateFactory
                                .newLatLngZoom(new LatLng(latitude, longitude), 18.0F));
                    }
                }
                GoogleMap mapController = mapsDialog.googleMap;
                if (mapController != null) {
                    attachmentCache = mapController.getUiSettings();
                }
                // The my-location button is turned off only on this failure path, and only when a
                // map exists to supply UiSettings.
                if (attachmentCache != null) {
                    attachmentCache.setMyLocationButtonEnabled(false);
                }
                break;
            }
            case 5: {
                HomeScreen homeScreen = (HomeScreen) target;
                int myFlag = HomeScreen.SCREEN_FLAG;
                Intrinsics.checkNotNullParameter(homeScreen, "this$0");
                Intrinsics.checkNotNullParameter(task, "task");
                if (task.isSuccessful()) {
                    Boolean result = (Boolean) task.getResult();
                    FirebaseRemoteConfig config = homeScreen.remoteConfig;
                    Long softVersion;
                    if (config != null) {
                        softVersion = config.getLong("soft_update_version");
                    } else {
                        softVersion = null;
                    }
                    // If remoteConfig is null this throws, so this branch needs the screen's
                    // remote config to be set before the task completes.
                    Intrinsics.checkNotNull(softVersion);
                    homeScreen.softUpdateVersion = softVersion;
                    FirebaseRemoteConfig config2 = homeScreen.remoteConfig;
                    if (config2 != null) {
                        hardVersion = config2.getLong("hard_update_version");
                    }
                    Intrinsics.checkNotNull(hardVersion);
                    // Example: hard 160 or more forces immediate. With hard 150 and soft 165,
                    // flexible is chosen only if 165 is above the value stored under session.key,
                    // default 0, so a stored 162 gives flexible and a stored 165 leaves updateType
                    // unchanged.
                    if (160L <= hardVersion) {
                        homeScreen.updateType = "immediate";
                    } else {
                        long version = homeScreen.softUpdateVersion;
                        if (160L <= version) {
                            StoreSession session = homeScreen.getStoreSession();
                            if (version > session.getLong(
                                    session.key, 0L)) {
                                homeScreen.updateType = "flexible";
                            }
                        }
                    }
                    // updateType is not reset in this method, so a value left from an earlier run
                    // can still trigger either update path here.
                    if (Intrinsics.areEqual(homeScreen.updateType, "flexible")) {
                        com.google.android.play.core.tasks.Task<AppUpdateInfo> appUpdateInfo =
                                homeScreen.getAppUpdateManager().getAppUpdateInfo();
                        Intrinsics.checkNotNullExpressionValue(appUpdateInfo, "appUpdateManager.appUpdateInfo");
                        // Whether a flexible update actually starts is decided by the
                        // HomeScreenCallback listener built with code 3, after the update info
                        // arrives.
                        appUpdateInfo.addOnSuccessListener(
                                new HomeScreenCallback(homeScreen, 3));
                    } else if (Intrinsics.areEqual(homeScreen.updateType, "immediate")) {
                        homeScreen.startImmediateUpdate();
                    }
                }
                break;
            }
            case 6: {
                MapsScreen mapsScreen = (MapsScreen) target;
                int myMapsScreenFlag = MapsScreen.SCREEN_FLAG;
                Intrinsics.checkNotNullParameter(mapsScreen, "this$0");
                Intrinsics.checkNotNullParameter(task, "task");
                if (task.isSuccessful()) {
                    // currentLocation is overwritten even with null, so a successful task that
                    // returns no location clears the screen's previous position.
                    Location location = (Location) task.getResult();
                    mapsScreen.currentLocation = location;
                    if (location != null) {
                        GoogleMap mapController = mapsScreen.mapController;
                        if (mapController != null) {
                            double latitude = location.getLatitude();
                            Location savedLocation = mapsScreen.currentLocation;
                            Intrinsics.checkNotNull(savedLocation);
                            double longitude = savedLocation.getLongitude();
                            mapController.moveCamera(CameraUpdateFactory
                                    .newLatLngZoom(new LatLng(latitude, longitude), 18.0F));
                        }
                        // Like the dialog case, the follow-up coroutine is tied to the screen's
                        // lifecycle and starts only when a location was returned.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mapsScreen), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                                new MapsLocationCoroutine(mapsScreen, null));
                    }
                } else {
                    // Only task failure reaches this path; the exception is logged and the camera
                    // goes to fixed default coordinates at zoom 18.
                    Logger.log(" Current location is null. Using defaults.");
                    Logger.log(" Exception: , " + task.getException());
                    GoogleMap mapController = mapsScreen.mapController;
                    if (mapController != null) {
                        mapController.moveCamera(CameraUpdateFactory
                                .newLatLngZoom(new LatLng(-6.2088, 106.8456), 18.0F));
                    }
                    GoogleMap mapController2 = mapsScreen.mapController;
                    if (mapController2 != null) {
                        attachmentCache = mapController2.getUiSettings();
                    }
                    if (attachmentCache != null) {
                        attachmentCache.setMyLocationButtonEnabled(false);
                    }
                }
                break;
            }
            // The config is activated only when the fetch task succeeded, so a failed fetch leaves
            // the currently active values as they are.
            default: {
                FirebaseRemoteConfig config = (FirebaseRemoteConfig) target;
                int kycFlag = KycKybInitWebViewActivity.SCREEN_FLAG;
                Intrinsics.checkNotNullParameter(config, "$config");
                Intrinsics.checkNotNullParameter(task, "it");
                if (task.isSuccessful()) {
                    config.activate();
                }
                break;
            }
        }
    }

    /**
     * Each constructor sets a different branch number, from 2 to 7, that matches the case in
     * onComplete which casts target back to this parameter's type.
     */
    public TaskCompletionCallback(ScheduledFuture scheduledFuture) {
        this.branch = 2;
        this.target = scheduledFuture;
    }

    public TaskCompletionCallback(FragmentEditStore editStoreFragment) {
        this.branch = 3;
        this.target = editStoreFragment;
    }

    public TaskCompletionCallback(MapsDialog dialogFragment) {
        this.branch = 4;
        this.target = dialogFragment;
    }

    public TaskCompletionCallback(HomeScreen homeScreen) {
        this.branch = 5;
        this.target = homeScreen;
    }

    public TaskCompletionCallback(MapsScreen mapsScreen) {
        this.branch = 6;
        this.target = mapsScreen;
    }

    public TaskCompletionCallback(FirebaseRemoteConfig firebaseConfig) {
        this.branch = 7;
        this.target = firebaseConfig;
    }
}
