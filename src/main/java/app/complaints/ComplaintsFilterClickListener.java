/*
 * Each tap on the filter chip opens a new ComplaintFilterDialog over the complaints screen, then
 * sets the chip's checked state from the view model's selected status.
 */
package app.complaints;

import android.view.View;

import com.seldeno.android.ui.customer_complaints.ComplaintsActivity;

import complaints.ComplaintFilterDialog;

/**
 * The complaints screen's case of ClickHandler, moved here: the filter chip opens the status
 * filter sheet.
 */
public final class ComplaintsFilterClickListener implements View.OnClickListener {
    public final ComplaintsActivity target;

    public ComplaintsFilterClickListener(ComplaintsActivity target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ComplaintsActivity complaintsActivity = this.target;
        ComplaintFilterDialog complaintFilterDialog = new ComplaintFilterDialog();
        complaintFilterDialog.show(complaintsActivity.getSupportFragmentManager(), complaintFilterDialog.getTag());
        // The chip shows as checked only while a status is selected; a null status leaves it
        // unchecked.
        complaintsActivity.binding.filterChips.filterChip.setChecked(complaintsActivity.viewModel.getSelectedStatus().getValue() != null);
    }
}
