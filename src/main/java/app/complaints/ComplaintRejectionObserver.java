/*
 * Receives an activity result and LiveData updates for the complaint rejection screen, and the
 * kind set at construction chooses what onChanged does. onActivityResult takes a Boolean named
 * granted and, when it is true, starts the image picker with a limit equal to the room left under
 * 10 images. In onChanged, kind 1 writes a remaining-time text measured from the complaint's
 * RAISED update, kind 2 fills the reject reason dropdown, and kind 3 maps a UiState to the
 * progress bar, toasts, finishing the screen and re-enabling submit. Any other kind sets the
 * submit button's enabled state from a Boolean. The paths read the activity's late-initialised
 * binding, order or viewModel and throw UninitializedPropertyAccessException if the one they need
 * is still unset.
 */
package app.complaints;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import com.tokoko.and.R;
import com.seldeno.android.models.ComplaintStatusUpdates;
import com.seldeno.android.models.OrderComplaint;
import com.seldeno.android.models.OrdersModel;
import com.seldeno.android.ui.customer_complaints.ComplaintRejectionActivity;
import com.seldeno.android.ui.imageselection.ui.ImagePickerActivity;
import com.seldeno.android.utils.ExtensionKt;

import java.util.ArrayList;
import java.util.Iterator;

import app.createstore.ViewEnabler;
import app.order.helpers.OrderUtils;
import databinding.ComplaintRejectionBinding;
import app.ui.listeners.UiState;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ComplaintRejectionObserver implements ActivityResultCallback<Boolean>, Observer {

    /**
     * Picks the onChanged branch: 1 handles the countdown, 2 the reason list, 3 the UiState, and
     * anything else submit enablement. onActivityResult does not read it.
     */
    public final int kind;

    public final ComplaintRejectionActivity activity;

    public ComplaintRejectionObserver(ComplaintRejectionActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Boolean granted) {
        ComplaintRejectionActivity activity = this.activity;
        int i = ComplaintRejectionActivity.REQUEST_CODE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullExpressionValue(granted, "granted");
        // checkNotNullExpressionValue above throws on a null result, so only a real true reaches
        // the picker and false does nothing.
        if (granted) {
            ComplaintsViewModel complaintsViewModel = activity.viewModel;
            if (complaintsViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            ArrayList<String> selectedImages = complaintsViewModel.selectedImages;
            // Slots left are 10 minus the images already chosen, with a null list counting as 0.
            // For example, 3 selected images give a limit of 7.
            int size = 10 - (selectedImages != null ? selectedImages.size() : 0);
            // The picker's result returns to the activity under imagePickerRequestCode, so the
            // activity's result handling must match on this same value.
            int requestCode = activity.imagePickerRequestCode;
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intent intent = new Intent();
            intent.putExtra("limit", size);
            intent.putExtra("camera_direct", false);
            intent.putExtra("disable_camera", false);
            Intrinsics.checkNotNull(activity);
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(intent, "intent");
            // An explicit intent to ImagePickerActivity that carries the limit and the two camera
            // flags set above.
            intent.setClass(activity, ImagePickerActivity.class);
            // startActivityForResult delivers the picked images to the activity's own
            // onActivityResult, not to this callback.
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public final void onChanged(Object obj) {
        Object match;
        switch (kind) {
            case 1: {
                ComplaintRejectionActivity activity = this.activity;
                // The emitted Long is passed as the resolution time, together with the RAISED
                // update's creation time, to work out the text shown.
                Long l = (Long) obj;
                int i2 = ComplaintRejectionActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                OrdersModel ordersModel = activity.order;
                if (ordersModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("order");
                    throw null;
                }
                OrderComplaint complain = ordersModel.getComplain();
                // If the complaint, its update list or a RAISED entry is missing, the branch
                // returns without touching the view.
                if (complain != null) {
                    Iterable complainStatusUpdates = complain.getComplainStatusUpdates();
                    if (complainStatusUpdates != null) {
                        Iterator iterator = complainStatusUpdates.iterator();
                        // A linear search keeps the first update whose status is exactly the
                        // string RAISED. If none matches, match ends as null.
                        while (true) {
                            if (!iterator.hasNext()) {
                                match = null;
                                break;
                            }
                            match = iterator.next();
                            if (Intrinsics.areEqual(((ComplaintStatusUpdates) match).getStatus(), "RAISED")) {
                                break;
                            }
                        }
                        ComplaintStatusUpdates raisedUpdate = (ComplaintStatusUpdates) match;
                        if (raisedUpdate != null) {
                            Long createdAt = raisedUpdate.getCreatedAt();
                            // A RAISED entry without createdAt throws here instead of producing a
                            // time text.
                            Intrinsics.checkNotNull(createdAt);
                            Intrinsics.checkNotNullExpressionValue(l, "resolutionTime");
                            String formatRemainingTime = OrderUtils.formatRemainingTime(createdAt, l);
                            ComplaintRejectionBinding deliveryFormBinding2 = activity.binding;
                            if (deliveryFormBinding2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            // The result is written before the blank check, so a blank result
                            // still replaces any earlier text.
                            deliveryFormBinding2.timeText.setText(formatRemainingTime);
                            // When StringsKt.isBlank is false for the text, the red clock icon, time row and
                            // status layout are shown. Otherwise only the status layout is hidden.
                            if (!StringsKt.isBlank(formatRemainingTime)) {
                                ComplaintRejectionBinding deliveryFormBinding3 = activity.binding;
                                if (deliveryFormBinding3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                deliveryFormBinding3.timeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_time_red, 0, 0, 0);
                                ComplaintRejectionBinding deliveryFormBinding4 = activity.binding;
                                if (deliveryFormBinding4 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                LinearLayout linearLayout = deliveryFormBinding4.timeContainer;
                                Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.complaintStatusTimeContainer");
                                ExtensionKt.show(linearLayout);
                                ComplaintRejectionBinding deliveryFormBinding5 = activity.binding;
                                if (deliveryFormBinding5 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                LinearLayout linearLayout2 = deliveryFormBinding5.statusLayout;
                                Intrinsics.checkNotNullExpressionValue(linearLayout2, "binding.complaintStatusLayout");
                                ExtensionKt.show(linearLayout2);
                                return;
                            }
                            ComplaintRejectionBinding deliveryFormBinding6 = activity.binding;
                            if (deliveryFormBinding6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            LinearLayout linearLayout3 = deliveryFormBinding6.statusLayout;
                            Intrinsics.checkNotNullExpressionValue(linearLayout3, "binding.complaintStatusLayout");
                            ExtensionKt.gone(linearLayout3);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 2: {
                ComplaintRejectionActivity activity = this.activity;
                // A new adapter is built on every emission, so each list fully replaces the
                // previous one in the dropdown.
                ArrayList items = (ArrayList) obj;
                int i3 = ComplaintRejectionActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ArrayAdapter arrayAdapter = new ArrayAdapter(activity, R.layout.simple_dropdown_item, items);
                ComplaintRejectionBinding deliveryFormBinding7 = activity.binding;
                if (deliveryFormBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                deliveryFormBinding7.reasonDropdown.setAdapter(arrayAdapter);
                ComplaintRejectionBinding deliveryFormBinding8 = activity.binding;
                if (deliveryFormBinding8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The click handler gets the same list instance the adapter shows, so taps and the
                // displayed items refer to one list.
                deliveryFormBinding8.reasonDropdown.setOnItemClickListener(new RejectionReasonClickHandler(activity, items));
                return;
            }
            case 3: {
                ComplaintRejectionActivity activity = this.activity;
                UiState uiState = (UiState) obj;
                int i4 = ComplaintRejectionActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Loading and Idle are compared with their singleton instances, and Error is
                // matched by type because it carries a message. Any other state is ignored.
                if (Intrinsics.areEqual(uiState, UiState.Loading.INSTANCE)) {
                    ComplaintRejectionBinding deliveryFormBinding9 = activity.binding;
                    if (deliveryFormBinding9 != null) {
                        ProgressBar progressBar = deliveryFormBinding9.loading;
                        Intrinsics.checkNotNullExpressionValue(progressBar, "binding.loading");
                        ExtensionKt.show(progressBar);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else if (Intrinsics.areEqual(uiState, UiState.Idle.INSTANCE)) {
                    ComplaintRejectionBinding deliveryFormBinding10 = activity.binding;
                    if (deliveryFormBinding10 != null) {
                        ProgressBar progressBar2 = deliveryFormBinding10.loading;
                        Intrinsics.checkNotNullExpressionValue(progressBar2, "binding.loading");
                        ExtensionKt.gone(progressBar2);
                        // This branch does not check that a submit took place, so any Idle
                        // emission hides the progress bar, shows the fixed toast text and closes
                        // the screen.
                        Toast.makeText(activity, "Alasan penolakan komplain sudah terkirim", Toast.LENGTH_SHORT).show();
                        activity.finish();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else if (uiState instanceof UiState.Error) {
                    ComplaintRejectionBinding deliveryFormBinding11 = activity.binding;
                    if (deliveryFormBinding11 != null) {
                        ProgressBar progressBar3 = deliveryFormBinding11.loading;
                        Intrinsics.checkNotNullExpressionValue(progressBar3, "binding.loading");
                        ExtensionKt.gone(progressBar3);
                        // String.valueOf turns a null message into the text null rather than
                        // throwing.
                        Toast.makeText(activity, String.valueOf(((UiState.Error) uiState).getMessage()), Toast.LENGTH_SHORT).show();
                        ComplaintRejectionBinding deliveryFormBinding12 = activity.binding;
                        if (deliveryFormBinding12 != null) {
                            // This re-enables the submit button that the click listener disabled
                            // before the request, which allows a retry.
                            deliveryFormBinding12.submitButton.setEnabled(true);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return;
            }
            default: {
                ComplaintRejectionActivity activity = this.activity;
                Boolean bool = (Boolean) obj;
                int i = ComplaintRejectionActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ComplaintRejectionBinding deliveryFormBinding = activity.binding;
                if (deliveryFormBinding != null) {
                    // The emitted Boolean, a fixed label and the submit button go to
                    // ViewEnabler.setEnabledIfValid, which sets the button's state on every change
                    // of the value.
                    ViewEnabler.setEnabledIfValid(bool, "it", deliveryFormBinding.submitButton);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        }
    }
}
