/*
 * Reacts to the three fulfillment switches on the delivery details screen (self delivery, pick up
 * and courier delivery), choosing the switch by the integer passed at construction. Each branch
 * acts only when button.isPressed() reports true at the time of the change. Otherwise it returns
 * without touching the view model or calling onDeliverySettingsChanged. Pick up and courier
 * delivery add or remove their FulfillmentMethod name in the view model's shared deliveryTypes
 * list. Self delivery sets an enabled flag when its settings are configured, and otherwise opens
 * the details panel and marks each missing field. A handled change calls
 * screen.onDeliverySettingsChanged, except on the pending-KYC path, which resets the switch and
 * returns early.
 */
package app.delivery;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.kyc2.KycStatusDialog;
import com.tokoko.and.databinding.ActivityDeliveryDetailsBinding;
import com.tokoko.and.R;
import com.seldeno.android.api.models.FulfillmentMethod;
import com.seldeno.android.api.models.SelfDeliverySettings;
import com.seldeno.android.ui.account.delivery.DeliveryDetailsScreen;
import com.seldeno.android.ui.invoice.model.BasicKyc;
import com.seldeno.android.ui.invoice.model.JanusKycStatusResponse;
import com.seldeno.android.ui.kyc.KycKybWebViewLandingActivity;
import com.seldeno.android.utils.ExtensionKt;

import java.util.ArrayList;

public final class DeliveryToggleListener implements CompoundButton.OnCheckedChangeListener {
    // 0: self delivery, 1: pick up, otherwise: courier delivery
    public final int toggle;
    /**
     * The screen whose view model, binding and dialogs each branch reads and changes.
     */
    public final DeliveryDetailsScreen screen;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (this.toggle) {
            case 0: {
                DeliveryDetailsScreen screen = this.screen;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(screen, "this$0");
                // Only pressed changes go further. A non-pressed change skips every step below,
                // including the final onDeliverySettingsChanged.
                if (button.isPressed()) {
                    // The checked path has two outcomes depending on whether the view model
                    // reports the settings as configured. The unchecked path only clears the
                    // enabled flag.
                    if (isChecked) {
                        // With configured settings, self delivery is enabled, the error look is
                        // cleared, and the details panel is opened if it is hidden.
                        if (screen.getViewModel().isSelfDeliveryConfigured()) {
                            screen.getViewModel().setSelfDeliveryEnabled(true);
                            ActivityDeliveryDetailsBinding binding = screen.binding;
                            if (binding != null) {
                                LinearLayout errorMessage = binding.selfDeliveryErrorMessage;
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(errorMessage, "binding.selfDeliveryErrorMessage");
                                ExtensionKt.gone(errorMessage);
                                ActivityDeliveryDetailsBinding titleBinding = screen.binding;
                                if (titleBinding != null) {
                                    // Resets the title to the dark text colour, undoing the red
                                    // that the unconfigured path applies.
                                    titleBinding.selfDeliveryLayout.selfDeliveryTitle.setTextColor(androidx.core.content.ContextCompat.getColor(screen, R.color.textDark));
                                    ActivityDeliveryDetailsBinding detailsBinding = screen.binding;
                                    if (detailsBinding != null) {
                                        ConstraintLayout details = detailsBinding.selfDeliveryLayout.selfDeliveryDetails;
                                        // 8 is View.GONE. The panel is toggled only when hidden,
                                        // so a panel that is already open stays open instead of
                                        // being toggled shut.
                                        if (details.getVisibility() == 8) {
                                            screen.toggleSelfDeliveryDetails();
                                        }
                                        // On this configured path, onDeliverySettingsChanged runs
                                        // here and again after the outer if-else, so it is called
                                        // twice for one enable.
                                        screen.onDeliverySettingsChanged();
                                    } else {
                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                } else {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            // With settings not configured, the enabled flag is left unset and the
                            // switch is not unchecked here. Only the panel and the field markings
                            // change.
                            ActivityDeliveryDetailsBinding binding = screen.binding;
                            if (binding != null) {
                                ConstraintLayout details = binding.selfDeliveryLayout.selfDeliveryDetails;
                                // On a tap while the panel is hidden, the code only shows the hint
                                // toast and opens the panel. The per-field checks below run only
                                // when the panel was already visible.
                                if (details.getVisibility() == 8) {
                                    Toast.makeText(screen, R.string.self_delivery_hint, Toast.LENGTH_SHORT).show();
                                    screen.toggleSelfDeliveryDetails();
                                } else {
                                    ActivityDeliveryDetailsBinding detailsBinding = screen.binding;
                                    if (detailsBinding != null) {
                                        ConstraintLayout selfDeliveryDetails = detailsBinding.selfDeliveryLayout.selfDeliveryDetails;
                                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(selfDeliveryDetails, "binding.selfDeliveryLayout.selfDeliveryDetails");
                                        // This branch is reached only when the panel is not GONE,
                                        // so show makes sure it ends up visible before the errors
                                        // are drawn.
                                        ExtensionKt.show(selfDeliveryDetails);
                                        ActivityDeliveryDetailsBinding errorBinding = screen.binding;
                                        if (errorBinding != null) {
                                            LinearLayout errorMessage = errorBinding.selfDeliveryErrorMessage;
                                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(errorMessage, "binding.selfDeliveryErrorMessage");
                                            // The banner, the red title and the red icon tint
                                            // together mark the whole section as incomplete,
                                            // separately from the per-field borders that follow.
                                            ExtensionKt.show(errorMessage);
                                            ActivityDeliveryDetailsBinding titleBinding = screen.binding;
                                            if (titleBinding != null) {
                                                titleBinding.selfDeliveryLayout.selfDeliveryTitle.setTextColor(androidx.core.content.ContextCompat.getColor(screen, R.color.red));
                                                ActivityDeliveryDetailsBinding iconBinding = screen.binding;
                                                if (iconBinding != null) {
                                                    // The icon tint uses the same red colour resource as
                                                    // the title, set through ImageViewCompat.
                                                    androidx.core.widget.ImageViewCompat.setImageTintList(iconBinding.selfDeliveryLayout.selfDeliveryIcon, ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(screen, R.color.red)));
                                                    SelfDeliverySettings settings = screen.getViewModel().selfDeliverySettings;
                                                    String deliveryArea = settings == null ? null : settings.getDeliveryArea();
                                                    // A delivery area counts as missing when the
                                                    // settings are null, the area is null, or it is
                                                    // empty or only whitespace. For example, "   " gets
                                                    // the error border.
                                                    if (deliveryArea == null || kotlin.text.StringsKt.isBlank(deliveryArea)) {
                                                        ActivityDeliveryDetailsBinding areaBinding = screen.binding;
                                                        if (areaBinding != null) {
                                                            EditText areaInput = areaBinding.selfDeliveryLayout.deliveryAreaInput.getEditText();
                                                            // getEditText can return null, and then the
                                                            // background is left as it was instead of failing.
                                                            if (areaInput != null) {
                                                                areaInput.setBackground(androidx.core.content.ContextCompat.getDrawable(screen, R.drawable.rounded_border_input_error));
                                                            }
                                                        } else {
                                                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                            throw null;
                                                        }
                                                    } else {
                                                        // A filled area gets the normal border, so an error
                                                        // border from an earlier attempt is cleared.
                                                        ActivityDeliveryDetailsBinding areaBinding = screen.binding;
                                                        if (areaBinding != null) {
                                                            EditText areaInput = areaBinding.selfDeliveryLayout.deliveryAreaInput.getEditText();
                                                            if (areaInput != null) {
                                                                areaInput.setBackground(androidx.core.content.ContextCompat.getDrawable(screen, R.drawable.rounded_border_input));
                                                            }
                                                        } else {
                                                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                            throw null;
                                                        }
                                                    }
                                                    SelfDeliverySettings amountSettings = screen.getViewModel().selfDeliverySettings;
                                                    // The amount is checked as a string with the same
                                                    // blank rule. For example, "0" is not blank and
                                                    // counts as present, while "" does not.
                                                    String amount = amountSettings == null ? null : amountSettings.getAmount();
                                                    if (amount == null || kotlin.text.StringsKt.isBlank(amount)) {
                                                        ActivityDeliveryDetailsBinding amountBinding = screen.binding;
                                                        if (amountBinding != null) {
                                                            // A missing amount marks both the amount input and
                                                            // its prefix view, each with its own error drawable,
                                                            // so the pair looks like one field.
                                                            amountBinding.selfDeliveryLayout.amountInput.setBackground(androidx.core.content.ContextCompat.getDrawable(screen, R.drawable.rounded_border_input_error));
                                                            ActivityDeliveryDetailsBinding prefixBinding = screen.binding;
                                                            if (prefixBinding != null) {
                                                                ((View) prefixBinding.selfDeliveryLayout.amountPrefix).setBackground(androidx.core.content.ContextCompat.getDrawable(screen, R.drawable.rounded_border_error_4_radius));
                                                            } else {
                                                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                        } else {
                                                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                            throw null;
                                                        }
                                                    } else {
                                                        ActivityDeliveryDetailsBinding amountBinding = screen.binding;
                                                        if (amountBinding != null) {
                                                            // A present amount restores the normal input border
                                                            // and the grey prefix border, clearing any earlier
                                                            // error marking on both views.
                                                            amountBinding.selfDeliveryLayout.amountInput.setBackground(androidx.core.content.ContextCompat.getDrawable(screen, R.drawable.rounded_border_input));
                                                            ActivityDeliveryDetailsBinding prefixBinding = screen.binding;
                                                            if (prefixBinding != null) {
                                                                ((View) prefixBinding.selfDeliveryLayout.amountPrefix).setBackground(androidx.core.content.ContextCompat.getDrawable(screen, R.drawable.rounded_border_grey_8_radius));
                                                            } else {
                                                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                        } else {
                                                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                            throw null;
                                                        }
                                                    }
                                                    // The estimated time is valid only when set and above zero
                                                    boolean hoursValid = false;
                                                    SelfDeliverySettings hoursSettings = screen.getViewModel().selfDeliverySettings;
                                                    // The estimate is read twice. This null check is
                                                    // what makes the checkNotNull on the second read
                                                    // hold.
                                                    if ((hoursSettings == null ? null : hoursSettings.getEstimatedTimeInHours()) != null) {
                                                        SelfDeliverySettings currentSettings = screen.getViewModel().selfDeliverySettings;
                                                        Integer estimatedTimeInHours = currentSettings == null ? null : currentSettings.getEstimatedTimeInHours();
                                                        kotlin.jvm.internal.Intrinsics.checkNotNull(estimatedTimeInHours);
                                                        // For example, an estimate of 2 is valid and gets
                                                        // the normal border, while 0 or a negative value
                                                        // leaves hoursValid false.
                                                        if (estimatedTimeInHours.intValue() > 0) {
                                                            hoursValid = true;
                                                            ActivityDeliveryDetailsBinding hoursBinding = screen.binding;
                                                            if (hoursBinding != null) {
                                                                EditText hoursInput = hoursBinding.selfDeliveryLayout.estimatedTimeInput.getEditText();
                                                                if (hoursInput != null) {
                                                                    hoursInput.setBackground(androidx.core.content.ContextCompat.getDrawable(screen, R.drawable.rounded_border_input));
                                                                }
                                                            } else {
                                                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                        }
                                                    }
                                                    // This covers both a null estimate and one of zero
                                                    // or less, giving both the same error border.
                                                    if (!hoursValid) {
                                                        ActivityDeliveryDetailsBinding hoursBinding = screen.binding;
                                                        if (hoursBinding != null) {
                                                            EditText hoursInput = hoursBinding.selfDeliveryLayout.estimatedTimeInput.getEditText();
                                                            if (hoursInput != null) {
                                                                hoursInput.setBackground(androidx.core.content.ContextCompat.getDrawable(screen, R.drawable.rounded_border_input_error));
                                                            }
                                                        } else {
                                                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                            throw null;
                                                        }
                                                    }
                                                    ActivityDeliveryDetailsBinding closeBinding = screen.binding;
                                                    if (closeBinding != null) {
                                                        // Wires the banner's close control to action 3 of
                                                        // DeliveryClickListener, which hides
                                                        // selfDeliveryErrorMessage. A new listener is set
                                                        // each time this path runs.
                                                        closeBinding.closeErrorMessage.setOnClickListener(new DeliveryClickListener(screen, 3));
                                                    } else {
                                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                        throw null;
                                                    }
                                                } else {
                                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                            } else {
                                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                        } else {
                                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                    } else {
                                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                }
                            } else {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        }
                    } else {
                        // Unchecking a pressed switch disables self delivery whether or not the
                        // settings are configured.
                        screen.getViewModel().setSelfDeliveryEnabled(false);
                    }
                    // Reached after enabling, disabling, or drawing the unconfigured error
                    // display, so the screen refreshes in all three cases.
                    screen.onDeliverySettingsChanged();
                    return;
                }
                return;
            }
            case 1: {
                DeliveryDetailsScreen screen = this.screen;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(screen, "this$0");
                if (button.isPressed()) {
                    // The view model is fetched once, and its deliveryTypes list is read and
                    // changed in place.
                    DeliveryDetailsViewModel viewModel = screen.getViewModel();
                    if (isChecked) {
                        ArrayList<String> deliveryTypes = viewModel.deliveryTypes;
                        FulfillmentMethod method = FulfillmentMethod.PICK_UP;
                        // A checked event adds PICK_UP only if it is absent, and keeps it if it
                        // is already listed. For example, ["PICK_UP"] plus a checked event stays
                        // ["PICK_UP"]. In both cases the name appears at most once.
                        if (!deliveryTypes.contains(method.name())) {
                            viewModel.deliveryTypes.add(method.name());
                        }
                    } else {
                        // remove takes out only the first matching entry and does nothing when
                        // PICK_UP is absent, so unchecking twice is harmless.
                        viewModel.deliveryTypes.remove(FulfillmentMethod.PICK_UP.name());
                    }
                    // Runs after the list change, so the screen sees the updated deliveryTypes.
                    screen.onDeliverySettingsChanged();
                    return;
                }
                return;
            }
            default: {
                DeliveryDetailsScreen screen = this.screen;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(screen, "this$0");
                if (button.isPressed()) {
                    // Only a check is gated. A pending basic KYC blocks enabling courier delivery,
                    // while unchecking always goes through.
                    if (isChecked) {
                        // This is the current value of the view model's KYC status, which can be
                        // null before any status is loaded.
                        JanusKycStatusResponse kycStatus = screen.getViewModel().getKycStatus().getValue();
                        String status = null;
                        // A missing response or basic KYC leaves status null, and null never
                        // equals the pending text, so enabling proceeds.
                        BasicKyc basicKyc = kycStatus == null ? null : kycStatus.getBasicKyc();
                        if (basicKyc != null) {
                            status = basicKyc.getStatus();
                        }
                        if (kotlin.jvm.internal.Intrinsics.areEqual(status, KycKybWebViewLandingActivity.KycStatus.PENDING.toString())) {
                            // The dialog is stored on the screen's kycDialog field before it is
                            // shown, and a touch outside it closes it.
                            KycStatusDialog kycStatusDialog = new KycStatusDialog(screen, false, false);
                            screen.kycDialog = kycStatusDialog;
                            kycStatusDialog.setCanceledOnTouchOutside(true);
                            Dialog dialog = screen.kycDialog;
                            kotlin.jvm.internal.Intrinsics.checkNotNull(dialog);
                            dialog.show();
                            // The switch is turned back off and the handler returns before
                            // deliveryTypes is touched. On this call DELIVERY is not added and
                            // onDeliverySettingsChanged is not reached.
                            button.setChecked(false);
                            return;
                        }
                    }
                    // Reached for an uncheck, or for a check when KYC is not pending.
                    DeliveryDetailsViewModel viewModel = screen.getViewModel();
                    if (isChecked) {
                        ArrayList<String> deliveryTypes = viewModel.deliveryTypes;
                        FulfillmentMethod method = FulfillmentMethod.DELIVERY;
                        // Same add-if-absent handling as pick up. A checked event therefore never
                        // removes DELIVERY from the list.
                        if (!deliveryTypes.contains(method.name())) {
                            viewModel.deliveryTypes.add(method.name());
                        }
                    } else {
                        // Unchecking removes the first DELIVERY entry, if any, and the courier
                        // layout is hidden below.
                        viewModel.deliveryTypes.remove(FulfillmentMethod.DELIVERY.name());
                    }
                    // Follows the switch state, not the list. A checked event shows the courier
                    // layout and a short prompt toast even when DELIVERY was already listed.
                    if (isChecked) {
                        // Shows the courier layout so that a courier can be picked, paired with
                        // the prompt toast.
                        screen.showCourierLayout();
                        Toast.makeText(screen, "Pilih kurir pengiriman untuk mengirim pesanan", Toast.LENGTH_SHORT).show();
                    } else {
                        ActivityDeliveryDetailsBinding binding = screen.binding;
                        if (binding != null) {
                            LinearLayout courierLayout = binding.courierLayout;
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(courierLayout, "binding.courierLayout");
                            // Only the layout's visibility changes here, and the deliveryTypes
                            // change above has already been made.
                            ExtensionKt.gone(courierLayout);
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                    // Called for both check and uncheck, after the list and the layout have been
                    // updated.
                    screen.onDeliverySettingsChanged();
                    return;
                }
                return;
            }
        }
    }

    /**
     * The toggle code selects the branch for the whole lifetime of the listener, so each switch
     * gets its own instance.
     */
    public DeliveryToggleListener(DeliveryDetailsScreen screen, int toggle) {
        this.toggle = toggle;
        this.screen = screen;
    }
}
