/*
 * Handles a tap on the courier save control by logging one analytics event that describes the
 * current delivery setup, then starting the save. The courier and service name lists and the
 * self-delivery flag are fixed when the listener is built. The delivery types and self-delivery
 * settings are read from the screen's view model at tap time, so the event reflects the settings
 * as they are when the tap happens. Logging comes before the save status is set to Loading and the
 * save is launched.
 */
package app.delivery;

import android.view.View;

import app.analytics.AnalyticsTracker2;
import app.ui.listeners.UiState;
import com.seldeno.android.api.models.SelfDeliverySettings;
import com.seldeno.android.ui.account.delivery.DeliveryDetailsScreen;

import java.util.ArrayList;

import org.json.JSONException;

public final class CourierSaveClickListener implements View.OnClickListener {
    /**
     * Sent as the courier_name parameter, and its size becomes courier_count, so the two always
     * describe the same list.
     */
    public final ArrayList<String> courierNames;
    public final ArrayList<String> serviceNames;
    public final DeliveryDetailsScreen screen;

    public final boolean selfDelivery;

    @Override
    public final void onClick(View view) {
        ArrayList<String> courierNames = this.courierNames;
        ArrayList<String> serviceNames = this.serviceNames;
        DeliveryDetailsScreen screen = this.screen;
        boolean selfDelivery = this.selfDelivery;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(courierNames, "$courierNames");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(serviceNames, "$serviceNames");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(screen, "this$0");
        // Counted from the captured list, e.g. two selected couriers give courier_count 2 whatever
        // deliveryTypes holds.
        int size = courierNames.size();
        ArrayList<String> deliveryTypes = screen.getViewModel().deliveryTypes;
        Integer estimatedTimeInHours = null;
        // The settings are read twice; a null settings object leaves both amount and
        // estimatedTimeInHours null, and both are sent as 0 below.
        SelfDeliverySettings settings = screen.getViewModel().selfDeliverySettings;
        Object amount = settings == null ? null : settings.getAmount();
        SelfDeliverySettings hoursSettings = screen.getViewModel().selfDeliverySettings;
        if (hoursSettings != null) {
            estimatedTimeInHours = hoursSettings.getEstimatedTimeInHours();
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(courierNames, "courierName");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(serviceNames, "serviceName");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deliveryTypes, "deliveryTypes");
        AnalyticsTracker2.EventParams params = new AnalyticsTracker2.EventParams();
        try {
            // Lets the compiler accept the JSONException handler below
            if (false) {
                throw (JSONException) null;
            }
            params.put("courier_name", courierNames);
            params.put("service_name", serviceNames);
            params.put("courier_count", size);
            params.put("method", deliveryTypes);
            params.put("self_delivery", selfDelivery);
            // A missing price is reported as 0, so null settings produce self_delivery_price 0 and
            // self_delivery_hours 0 rather than a missing key.
            if (amount == null) {
                amount = 0;
            }
            params.put("self_delivery_price", amount);
            params.put("self_delivery_hours", estimatedTimeInHours != null ? estimatedTimeInHours.intValue() : 0);
        } catch (JSONException unused) {
        }
        // Sent even when a put failed, because the empty catch keeps whatever parameters were
        // added before the failure.
        AnalyticsTracker2.instance.logEvent("delivery_courier_tap_save", params);
        // The view model is fetched once so that the Loading status and the launched save go
        // through the same instance, with Loading set first.
        DeliveryDetailsViewModel viewModel = screen.getViewModel();
        viewModel.getSaveStatusMutable().setValue(UiState.Loading.INSTANCE);
        viewModel.launchSaveSettings();
    }

    public CourierSaveClickListener(ArrayList<String> courierNames, ArrayList<String> serviceNames, DeliveryDetailsScreen screen, boolean selfDelivery) {
        this.courierNames = courierNames;
        this.serviceNames = serviceNames;
        this.screen = screen;
        this.selfDelivery = selfDelivery;
    }
}
