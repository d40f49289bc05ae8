package app.complaints;

import androidx.lifecycle.Observer;

import com.seldeno.android.models.ComplaintStatus;

import java.util.Objects;

import complaints.ComplaintFilterDialog;

/**
 * The complaint filter sheet's case of CallbackDispatcher (app.callback), moved here: the sheet
 * opens on the status the list is filtered by.
 */
public final class ComplaintFilterStatusObserver implements Observer<String> {
    public final ComplaintFilterDialog target;

    public ComplaintFilterStatusObserver(ComplaintFilterDialog complaintFragment) {
        this.target = complaintFragment;
    }

    @Override
    public final void onChanged(String status) {
        ComplaintFilterDialog complaintFragment = this.target;
        complaintFragment.selectedStatus = status;
        // The status string is matched against enum names. A null status checks the
        // all button. Any other unknown value changes nothing.
        if (Objects.equals(status, ComplaintStatus.RAISED.name())) {
            complaintFragment.binding.raisedRadio.setChecked(true);
        } else if (Objects.equals(status, ComplaintStatus.ACCEPTED.name())) {
            complaintFragment.binding.acceptedRadio.setChecked(true);
        } else if (Objects.equals(status, ComplaintStatus.REPLACED.name())) {
            complaintFragment.binding.replacedRadio.setChecked(true);
        } else if (Objects.equals(status, ComplaintStatus.REJECTED.name())) {
            complaintFragment.binding.rejectedRadio.setChecked(true);
        } else if (status == null) {
            complaintFragment.binding.allRadio.setChecked(true);
        }
    }
}
