/*
 * Lists departments in a RecyclerView, each row showing a colored status dot and the department's
 * name. The dot color comes from a theme attribute chosen by whether the department can accept a
 * chat. Every bind attaches a new DepartmentClickListener holding this adapter and the department.
 * That listener reads the adapter's listener field only at click time, so the field may be set
 * after binding.
 */
package app.adapters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.articles.ChatUtils;
import app.articles.ThemeUtils;
import app.conversation.AgentStatus;
import app.ui.UiUtils;
import app.layout.ViewInflater;

import com.tokoko.and.R;

import java.util.ArrayList;

public class DepartmentAdapter extends RecyclerView.Adapter {

    public ArrayList<AgentStatus> items;
    /**
     * This is null until the caller assigns it, and clicks do nothing while it is null.
     */
    public DepartmentCallback listener;

    public DepartmentAdapter(ArrayList<AgentStatus> items) {
        this.items = items;
    }

    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {

        DepartmentHolder holder = (DepartmentHolder) vh;
        AgentStatus dept = items.get(position);

        // A new 24dp square bitmap is drawn on every bind. The circle is centered at 12dp with a
        // 10dp radius, which leaves a 2dp transparent margin on each side.
        Bitmap bitmap = Bitmap.createBitmap(UiUtils.dpToPixels(24.0F), UiUtils.dpToPixels(24.0F), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.FILL);
        if (dept.canAcceptChat()) {
            paint.setColor(ThemeUtils.resolveColor(holder.statusView.getContext(), R.attr.siq_chat_department_suggestion_available_statusviewcolor));
        }
        else {
            paint.setColor(ThemeUtils.resolveColor(holder.statusView.getContext(), R.attr.siq_chat_department_suggestion_unavailable_statusviewcolor));
        }
        canvas.drawCircle(UiUtils.dpToPixels(12.0F), UiUtils.dpToPixels(12.0F), UiUtils.dpToPixels(10.0F), paint);
        holder.statusView.setImageBitmap(bitmap);

        String localizedName = ChatUtils.getLocalizedName(dept.name);
        // Falls back to the raw name when no localized form is returned.
        if (localizedName != null) {
            holder.nameView.setText(localizedName);
        }
        else {
            holder.nameView.setText(dept.name);
        }

        holder.itemView.setOnClickListener(new DepartmentClickListener(this, dept));

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = ViewInflater.inflate(parent,R.layout.siq_dialog_layout, parent, false);
        return new DepartmentHolder(row);
    }

    public class DepartmentHolder extends RecyclerView.ViewHolder {

        public ImageView statusView;
        public TextView nameView;

        public DepartmentHolder(View itemView) {
            super(itemView);
            statusView = itemView.findViewById(R.id.siq_dept_status);
            nameView = itemView.findViewById(R.id.siq_dept_name);
            nameView.setTypeface(UiUtils.regularTypeface);
        }

    }

    /**
     * Has no methods. DepartmentClickListener casts the stored value to DialogListener, so any
     * other implementation fails with ClassCastException on click.
     */
    public interface DepartmentCallback {
    }

}
