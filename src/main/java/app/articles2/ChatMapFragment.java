package app.articles2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.tokoko.and.R;

import java.util.HashMap;
import java.util.Map;

import app.listener.MapCallback;

/**
 * The chat's place picker, opened by a location card's button (chat/widgets/LocationCardViewHolder)
 * with the card's meta as JSON under "data": the picked place (moveToLocation, from the place
 * suggestions) and its label; sending hands "latitude", "longitude" and "label" to resultListener
 * and closes the picker.
 */
public class ChatMapFragment extends Fragment {
    public MapCallback resultListener;
    private LatLng location;
    private String label;
    private TextView labelView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.siq_fragment_chat_map, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        labelView = view.findViewById(R.id.siq_map_location_label);
        view.findViewById(R.id.siq_map_send).setOnClickListener(v -> {
            if (location == null) {
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("latitude", location.latitude);
            params.put("longitude", location.longitude);
            params.put("label", label);
            if (resultListener != null) {
                resultListener.onParamsUpdated(params);
            }
            getParentFragmentManager().popBackStack();
        });
    }

    /** Picks the place: the picker shows its label, and sending hands it on. */
    public static void moveToLocation(ChatMapFragment fragment, LatLng latLng, String label) {
        fragment.location = latLng;
        fragment.label = label;
        if (fragment.labelView != null) {
            fragment.labelView.setText(label);
        }
    }
}
