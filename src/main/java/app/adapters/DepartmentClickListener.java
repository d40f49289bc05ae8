/*
 * Handles a tap on a department row by recording that department in the host's selection and
 * writing its localized name, or the raw name when there is none, into the department input. It
 * then clears that input's error state and dismisses the dialog. Nothing happens while the adapter
 * has no listener.
 */
package app.adapters;

import android.view.View;

import app.articles.ChatUtils;
import app.articles2.DialogListener;
import app.conversation.AgentStatus;

public class DepartmentClickListener implements View.OnClickListener {

    private final DepartmentAdapter adapter;
    private final AgentStatus department;

    public DepartmentClickListener(DepartmentAdapter adapter, AgentStatus department) {
        this.adapter = adapter;
        this.department = department;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            // The callback is always the department picker dialog's listener.
            DialogListener callback = (DialogListener) adapter.listener;
            callback.host.selection.department = department;
            String localizedName = ChatUtils.getLocalizedName(department.name);
            if (localizedName != null) {
                callback.host.departmentInput.textView.setText(localizedName);
            }
            else {
                callback.host.departmentInput.textView.setText(department.name);
            }
            callback.host.departmentInput.showError(false);
            callback.dialog.dismiss();
        }
    }

}
