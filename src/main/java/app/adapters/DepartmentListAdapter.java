/*
 * Presents departments in an adapter-backed list view, building each row from the same layout as
 * the RecyclerView department adapter: a status dot and a name. On every call, getView inflates a
 * new row with no parent and draws a new status bitmap into it.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.articles.ChatUtils;
import app.articles.ThemeUtils;
import app.conversation.AgentStatus;
import app.ui.UiUtils;

import com.tokoko.and.R;

import java.util.ArrayList;

public class DepartmentListAdapter extends BaseAdapter {

    public ArrayList<AgentStatus> items;
    public Activity activity;

    public DepartmentListAdapter(Activity context, ArrayList<AgentStatus> items) {
        this.items = items;
        activity = context;
    }

    /**
     * There is no null check, so items must be non-null before the list asks for its count.
     */
    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * The id is just the position, so ids shift when items are inserted or removed.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Uses the system display density and truncates toward zero. For example, with density 2.75,
     * 24dp gives 66 and 10dp gives 27 (27.5 truncated).
     */
    public static int dpToPx(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int)(dp * density);
    }

    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.siq_dialog_layout, null);

        ImageView statusView = v.findViewById(R.id.siq_dept_status);
        TextView nameView = v.findViewById(R.id.siq_dept_name);
        nameView.setTypeface(UiUtils.regularTypeface);
        AgentStatus department = items.get(position);

        Bitmap bitmap = Bitmap.createBitmap(dpToPx(24), dpToPx(24),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.FILL);
        // Available departments get the available color attribute and the rest get the unavailable
        // one, both resolved against the row's context.
        if (department.canAcceptChat()) {
            paint.setColor(ThemeUtils.resolveColor(statusView.getContext(), R.attr.siq_chat_department_suggestion_available_statusviewcolor));
        }
        else {
            paint.setColor(ThemeUtils.resolveColor(statusView.getContext(), R.attr.siq_chat_department_suggestion_unavailable_statusviewcolor));
        }
        // The circle is centered at 12dp with a 10dp radius inside a 24dp bitmap, so about a 2dp
        // margin remains after truncation.
        canvas.drawCircle(dpToPx(12), dpToPx(12), dpToPx(10), paint);
        statusView.setImageBitmap(bitmap);

        String localizedName = ChatUtils.getLocalizedName(department.name);
        if (localizedName != null) {
            nameView.setText(localizedName);
        }
        else {
            nameView.setText(department.name);
        }

        return v;

    }

}
