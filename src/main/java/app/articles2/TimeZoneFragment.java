// Stand-in for the live-chat SDK's time zone picker of its calendar card (the SDK is not served by
// any registry), written from its one reader, CallbackDispatcher: the picked zone and its label.
package app.articles2;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Map;

public class TimeZoneFragment extends Fragment {
    public Map selectedTimeZone;
    public TextView timeZoneText;

    /** Hears the zone picked in the list and shows it on its fragment. */
    public static final class Listener {
        public final TimeZoneFragment fragment;

        public Listener(TimeZoneFragment fragment) {
            this.fragment = fragment;
        }
    }
}
