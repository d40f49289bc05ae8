// Stand-in for the live-chat SDK's scheduling screen of its calendar card (the SDK is not served by
// any registry; no file of the tree holds it), written from its user chat/widgets/CalendarCard: a
// date picker over the chat (with a time picker when the card asks for a time, "time" in its
// input card); the pick goes to the card's callback as the visitor's answer and the screen closes.
package app.articles2;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import com.tokoko.and.R;

import java.util.Locale;

import app.data.NetworkModule;
import app.listener.TaskCallback;
import app.message.Message;

public class CalendarScheduleFragment extends Fragment {
    public TaskCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Message.Meta meta = NetworkModule.gson.fromJson(requireArguments().getString("data"), Message.Meta.class);
        boolean withTime = meta != null && meta.getInputCard() != null && Boolean.TRUE.equals(meta.getInputCard().isTime());
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setClickable(true);
        final DatePicker date = new DatePicker(inflater.getContext());
        date.setId(R.id.siq_calendar_date_picker);
        layout.addView(date);
        final TimePicker time = withTime ? new TimePicker(inflater.getContext()) : null;
        if (time != null) {
            time.setId(R.id.siq_calendar_time_picker);
            time.setIs24HourView(true);
            layout.addView(time);
        }
        Button button = new Button(inflater.getContext());
        button.setId(R.id.siq_calendar_schedule_button);
        button.setText(R.string.livechat_widgets_calendar_schedule);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String picked = String.format(Locale.US, "%04d-%02d-%02d", date.getYear(), date.getMonth() + 1, date.getDayOfMonth());
                if (time != null) {
                    picked += String.format(Locale.US, " %02d:%02d", time.getHour(), time.getMinute());
                }
                if (callback != null) {
                    callback.onResult(picked, Message.MessageType.WidgetCalendar, picked, null);
                }
                getParentFragmentManager().popBackStack();
            }
        });
        layout.addView(button);
        return layout;
    }
}
