/*
 * Collects named timestamps and locations into eventData. Each kind goes in its own JSON array,
 * "timestamp" or "location", whose elements are one-entry objects mapping the trimmed name to the
 * value. Both add methods return the builder for chaining, and an entry that fails validation or
 * throws is dropped.
 */
package app.analytics2;

import android.location.Location;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActionLogBuilder {
    public JSONObject eventData = new JSONObject();
    public JSONObject attributes = new JSONObject();

    @Deprecated
    public ActionLogBuilder() {
    }

    /**
     * Only the untrimmed name is checked, so a null name throws NullPointerException here, which
     * both add methods catch as a skipped entry.
     */
    public final void validateName(String name) throws Exception {
        if (name.isEmpty()) {
            throw new Exception("Action name cannot be empty");
        }
    }

    @Deprecated
    public ActionLogBuilder addTimestamp(String name, Date date) {
        try {
            validateName(name);
            JSONObject obj = new JSONObject();
            JSONArray arr;
            if (this.eventData.has("timestamp")) {
                arr = this.eventData.getJSONArray("timestamp");
            } else {
                arr = new JSONArray();
            }
            // Stored as epoch milliseconds; a null date throws before arr.put, so the array keeps
            // only its earlier entries.
            obj.put(name.trim(), date.getTime());
            arr.put(obj);
            this.eventData.put("timestamp", arr);
        } catch (Exception e) {
            // invalid entries are skipped
        }
        return this;
    }

    @Deprecated
    public ActionLogBuilder addLocation(String name, Location location) {
        try {
            validateName(name);
            JSONObject obj = new JSONObject();
            JSONArray arr;
            if (this.eventData.has("location")) {
                arr = this.eventData.getJSONArray("location");
            } else {
                arr = new JSONArray();
            }
            // Stored as a single "lat,lng" string, e.g. latitude -6.2 and longitude 106.8 give
            // "-6.2,106.8".
            obj.put(name.trim(), location.getLatitude() + "," + location.getLongitude());
            arr.put(obj);
            this.eventData.put("location", arr);
        } catch (Exception e) {
            // invalid entries are skipped
        }
        return this;
    }



}
