/*
 * Moves the map to a tapped location suggestion, reading the listener from the adapter at click
 * time.
 */
package app.adapters;

import android.view.View;

import app.articles.ChatUtils;
import app.articles2.ChatMapFragment;
import app.articles2.ChatMapListener;
import app.conversation.ContactRecord;

import com.google.android.gms.maps.model.LatLng;

public class LocationClickListener implements View.OnClickListener{

    private final LocationAdapter adapter;
    private final ContactRecord location;

    public LocationClickListener(LocationAdapter adapter, ContactRecord location) {
        this.adapter = adapter;
        this.location = location;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            // The callback is always the map fragment's listener.
            ChatMapListener callback = (ChatMapListener) adapter.listener;
            // Nothing happens while no listener is set or until the map is ready.
            if (callback.fragment.googleMap != null) {
                // Coordinates come from id and firstName through ChatUtils.parseDouble, the same
                // fields LocationAdapter parses for distance, and the record's label is passed
                // along with them.
                LatLng latLng = new LatLng(ChatUtils.parseDouble(location.id), ChatUtils.parseDouble(location.firstName));
                ChatMapFragment.moveToLocation(callback.fragment, latLng, location.label);
            }
        }
    }
}
