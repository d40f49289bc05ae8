/*
 * Observes LiveData for the complaints list screen. Kind 0 handles a UiState, and any other kind
 * handles the selected status filter string. For UiState, Loading shows the progress bar, Idle
 * hides it, and Error hides it and toasts the message. The filter branch syncs the chips with the
 * status: a null status unchecks the filter chip and checks the all chip, while each status chip
 * is checked only when its ComplaintStatus name equals the string. Both branches read the
 * activity's late-initialised binding and throw UninitializedPropertyAccessException if it is
 * unset.
 */
package app.complaints;

import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.seldeno.android.models.ComplaintStatus;
import com.seldeno.android.ui.customer_complaints.ComplaintsActivity;
import com.seldeno.android.utils.ExtensionKt;

import app.ui.listeners.UiState;
import databinding.ComplaintsBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ComplaintsObserver implements Observer {

    /**
     * 0 selects the UiState branch and any other value selects the status filter branch.
     */
    public final int kind;

    public final ComplaintsActivity activity;

    public ComplaintsObserver(ComplaintsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0: {
                ComplaintsActivity activity = this.activity;
                UiState uiState = (UiState) obj;
                int i = ComplaintsActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // States other than Loading, Idle and Error fall through to the final return and
                // change nothing.
                if (Intrinsics.areEqual(uiState, UiState.Loading.INSTANCE)) {
                    ComplaintsBinding chipBinding = activity.binding;
                    if (chipBinding != null) {
                        ProgressBar progressBar = chipBinding.loading;
                        Intrinsics.checkNotNullExpressionValue(progressBar, "binding.loading");
                        ExtensionKt.show(progressBar);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else if (Intrinsics.areEqual(uiState, UiState.Idle.INSTANCE)) {
                    ComplaintsBinding chipBinding2 = activity.binding;
                    if (chipBinding2 != null) {
                        ProgressBar progressBar2 = chipBinding2.loading;
                        Intrinsics.checkNotNullExpressionValue(progressBar2, "binding.loading");
                        ExtensionKt.gone(progressBar2);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else if (uiState instanceof UiState.Error) {
                    ComplaintsBinding chipBinding3 = activity.binding;
                    if (chipBinding3 != null) {
                        ProgressBar progressBar3 = chipBinding3.loading;
                        Intrinsics.checkNotNullExpressionValue(progressBar3, "binding.loading");
                        ExtensionKt.gone(progressBar3);
                        // An error here only hides the progress bar and shows the message. It does
                        // not re-enable any control or close the screen.
                        Toast.makeText(activity, String.valueOf(((UiState.Error) uiState).getMessage()), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    return;
                }
            }
            default: {
                ComplaintsActivity activity = this.activity;
                String status = (String) obj;
                int i2 = ComplaintsActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ComplaintsBinding chipBinding4 = activity.binding;
                if (chipBinding4 != null) {
                    // filterChip is checked for any non-null status, including one that matches
                    // none of the four status chips.
                    chipBinding4.filterChips.filterChip.setChecked(status != null);
                    // allChip is set only when status is null. A non-null status does not uncheck
                    // it in this method.
                    if (status == null) {
                        ComplaintsBinding chipBinding5 = activity.binding;
                        if (chipBinding5 != null) {
                            chipBinding5.filterChips.allChip.setChecked(true);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                    ComplaintsBinding chipBinding6 = activity.binding;
                    if (chipBinding6 != null) {
                        // Each chip compares against an enum name. For example, RAISED checks
                        // raisedChip and unchecks the accepted, replaced and rejected chips, while
                        // an unknown string unchecks all four.
                        chipBinding6.filterChips.raisedChip.setChecked(Intrinsics.areEqual(status, ComplaintStatus.RAISED.name()));
                        ComplaintsBinding chipBinding7 = activity.binding;
                        if (chipBinding7 != null) {
                            chipBinding7.filterChips.acceptedChip.setChecked(Intrinsics.areEqual(status, ComplaintStatus.ACCEPTED.name()));
                            ComplaintsBinding chipBinding8 = activity.binding;
                            if (chipBinding8 != null) {
                                chipBinding8.filterChips.replacedChip.setChecked(Intrinsics.areEqual(status, ComplaintStatus.REPLACED.name()));
                                ComplaintsBinding chipBinding9 = activity.binding;
                                if (chipBinding9 != null) {
                                    chipBinding9.filterChips.rejectedChip.setChecked(Intrinsics.areEqual(status, ComplaintStatus.REJECTED.name()));
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        }
    }
}
