/*
 * Shows suggested places as rows with a title, a country line and an icon, with a section header
 * only on the first row. For each row it measures the straight-line distance from the fixed user
 * location to the place, whose latitude and longitude are parsed from the record's id and
 * firstName fields. Places farther than maxDistance get disabled colors and no click handler;
 * nearer ones get normal colors and a LocationClickListener. That click listener reads the
 * listener field at tap time.
 */
package app.adapters;

import android.graphics.PorterDuff;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.articles.ThemeUtils;
import app.conversation.ContactRecord;
import app.dispatch.TextColorUtils;
import app.ui.UiUtils;
import app.layout.ViewInflater;

import com.google.android.gms.maps.model.LatLng;
import com.tokoko.and.R;

import java.util.ArrayList;

public class LocationAdapter extends RecyclerView.Adapter {

    public ArrayList<ContactRecord> items = null;
    public LatLng userLocation;
    /**
     * Compared in metres; a value of 0 or less turns the distance limit off.
     */
    public double maxDistance = 0;
    public LocationCallback listener;

    public LocationAdapter(ArrayList<ContactRecord> items, LatLng userLocation, double maxDistance) {
        this.items = items;
        this.userLocation = userLocation;
        this.maxDistance = maxDistance;
    }

    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {

        LocationHolder holder = (LocationHolder) vh;
        ContactRecord location = items.get(position);

        // Header visibility is set in both branches on every bind because holders are recycled
        // between positions.
        if (position == 0) {
            holder.headerView.setVisibility(View.VISIBLE);
        }
        else {
            holder.headerView.setVisibility(View.GONE);
        }

        // The title takes the first non-empty value of city, phone, company and address, in that
        // order. For example, a record with empty city and phone but a company shows the company.
        if (location.city != null && location.city.length() > 0) {
            holder.titleView.setText(location.city);
        }
        else if (location.phone != null && location.phone.length() > 0) {
            holder.titleView.setText(location.phone);
        }
        else if (location.company != null && location.company.length() > 0) {
            holder.titleView.setText(location.company);
        }
        else if (location.address != null && location.address.length() > 0) {
            holder.titleView.setText(location.address);
        }
        holder.addressView.setText(location.country);

        Location destLocation = new Location("point A");
        destLocation.setLatitude(userLocation.latitude);
        destLocation.setLongitude(userLocation.longitude);
        Location endLocation = new Location("point B");
        // Double.parseDouble throws NumberFormatException on text that is not a number and
        // NullPointerException on null, so both fields must hold numeric strings.
        endLocation.setLatitude(Double.parseDouble(location.id));
        endLocation.setLongitude(Double.parseDouble(location.firstName));
        float distance = destLocation.distanceTo(endLocation);
        // distanceTo gives metres; dividing by 1000 gives kilometres, and maxDistance is scaled
        // the same way for the comparison. For example, with maxDistance 5000 and a place 7200 m
        // away, the check is 7.2 > 5.0, so the row is disabled.
        distance = distance/1000;
        if (maxDistance > 0 && distance > (maxDistance/1000)) {
            // Clearing the listener matters because a recycled holder may still carry one from an
            // earlier enabled row.
            holder.placeLayout.setOnClickListener(null);
            TextColorUtils.applyTextColor(holder.titleView,R.attr.siq_chat_location_title_disabled_textcolor);
            TextColorUtils.applyTextColor(holder.addressView,R.attr.siq_chat_location_subtitle_disabled_textcolor);
            holder.iconView.setColorFilter(ThemeUtils.resolveColor(holder.iconView.getContext(), R.attr.siq_chat_location_disabled_iconcolor));
        }
        else {
            TextColorUtils.applyTextColor(holder.titleView,R.attr.siq_chat_location_title_textcolor);
            TextColorUtils.applyTextColor(holder.addressView,R.attr.siq_chat_location_subtitle_textcolor);
            holder.iconView.setColorFilter(ThemeUtils.resolveColor(holder.iconView.getContext(), R.attr.siq_chat_location_iconcolor));
            LocationClickListener placeClickListener = new LocationClickListener(this, location);
            holder.placeLayout.setOnClickListener(placeClickListener);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = ViewInflater.inflate(parent, R.layout.siq_item_location_suggestion, parent, false);
        return new LocationHolder(row);
    }

    public class LocationHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView titleView, addressView;
        public RelativeLayout headerView;
        public LinearLayout placeLayout;
        public RelativeLayout iconLayout;

        public LocationHolder(View itemView) {
            super(itemView);
            headerView = itemView.findViewById(R.id.siq_location_sug_header);
            TextView headerTextView = itemView.findViewById(R.id.siq_location_sug_header_text);
            headerTextView.setTypeface(UiUtils.boldTypeface);
            placeLayout = itemView.findViewById(R.id.siq_location_sug_place_layout);
            iconView = itemView.findViewById(R.id.siq_location_sug_image);
            iconLayout = itemView.findViewById(R.id.siq_location_sug_image_layout);
            // The icon background is tinted once per holder with SRC_ATOP, so only its painted
            // area takes the theme color.
            iconLayout.getBackground().setColorFilter(ThemeUtils.resolveColor(iconLayout.getContext(), R.attr.siq_chat_location_icon_backgroundcolor), PorterDuff.Mode.SRC_ATOP);
            titleView = itemView.findViewById(R.id.siq_location_sug_place_title);
            titleView.setTypeface(UiUtils.regularTypeface);
            addressView = itemView.findViewById(R.id.siq_location_sug_place_address);
            addressView.setTypeface(UiUtils.regularTypeface);
        }

    }

    public interface LocationCallback {
    }

}
