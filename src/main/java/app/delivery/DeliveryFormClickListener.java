/*
 * Handles taps on the delivery form screen, with the type set at construction choosing the action:
 * 0 goes back, 1 opens an address search dialog, 2 logs a map tap event and opens the map picker,
 * and any other value opens the map picker without logging.
 */
package app.delivery;

import android.view.View;

import com.seldeno.android.ui.account.delivery.DeliveryFormScreen;

import app.analytics.AnalyticsTracker2;

public final class DeliveryFormClickListener implements View.OnClickListener {
    public final int type;
    public final DeliveryFormScreen screen;

    public DeliveryFormClickListener(DeliveryFormScreen screen, int type) {
        this.type = type;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        if (type == 0) {
            DeliveryFormScreen deliveryFormScreen = this.screen;
            deliveryFormScreen.onBackPressed();
        } else if (type == 1) {
            DeliveryFormScreen deliveryFormScreen2 = this.screen;
            AddressSearchDialog addressSearchDialog = new AddressSearchDialog();
            // Each tap creates a new dialog and shows it through the screen's fragment manager,
            // using the dialog's own tag.
            addressSearchDialog.show(deliveryFormScreen2.getSupportFragmentManager(), addressSearchDialog.getTag());
        } else if (type == 2) {
            DeliveryFormScreen deliveryFormScreen3 = this.screen;
            AnalyticsTracker2.instance.logSimpleEvent("delivery_address_tap_map");
            deliveryFormScreen3.openMapPicker();
        } else {
            DeliveryFormScreen deliveryFormScreen4 = this.screen;
            deliveryFormScreen4.openMapPicker();
        }
    }
}
