/*
 * Handles clicks on the create-invoice screen through one listener class. The int type fixed at
 * construction picks one of eleven actions on a shared CreateInvoiceActivity: opening the attached
 * document, date pickers for the created, due and payment dates, leave and delete confirmation
 * dialogs, saving as a draft or with a computed payment status, hiding the amount info, picking a
 * file, and removing the uploaded document. State moves through the activity's fields (invoiceId,
 * invoiceStatus, isValid, paidAmount, totalAmount) and its view model's values such as
 * billingDateInfo and documentUpload. The two save actions log an analytics event first, then
 * either upload the pending document or save without one.
 */
package app.invoice.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.analytics.AnalyticsTracker2;
import databinding.CreateInvoiceBinding;
import invoice.AddCustomerDetails;
import invoice.CreateInvoiceViewModel;
import invoice.InvoicePaymentMethodOrTerm;
import invoice.InvoiceTotalPrice;
import app.storelink.DialogDismissListener;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.CompositeDateValidator;
import com.google.android.material.datepicker.DateValidatorPointBackward;
import com.google.android.material.datepicker.DateValidatorPointForward;
import com.tokoko.and.R;
import com.seldeno.android.ui.invoice.ui.CreateInvoiceActivity;
import com.seldeno.android.ui.invoice.viewmodel.InvoiceDateType;
import com.seldeno.android.ui.invoice.viewmodel.InvoiceStatus;
import com.seldeno.android.utils.ExtensionKt;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;

/** Click handler of the create invoice screen; {@code type} selects the clicked action. */
public final class InvoiceClickListener implements View.OnClickListener {
    /**
     * Action index: 0 opens the document, 1 to 3 show date pickers, 4 shows the leave dialog, 5
     * saves a draft, 6 saves with a status, 7 shows the delete dialog, 8 hides the amount info, 9
     * picks a file. Any other value removes the document.
     */
    public final int type;
    public final CreateInvoiceActivity activity;

    public InvoiceClickListener(CreateInvoiceActivity activity, int index) {
        this.type = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int index = this.type;
        CreateInvoiceActivity activity = this.activity;
        switch (index) {
            case 0: {
                int requestCode = CreateInvoiceActivity.requestCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String documentUrl = activity.documentUrl;
                // With no document URL the click does nothing.
                if (documentUrl != null) {
                    try {
                        Intent openIntent = new Intent("android.intent.action.VIEW");
                        // The MIME type derived from the URL lets the system pick a matching
                        // viewer. If none exists, startActivity throws ActivityNotFoundException,
                        // and the catch below turns it into an error banner.
                        openIntent.setDataAndType(Uri.parse(documentUrl), ExtensionKt.getMimeType(documentUrl));
                        openIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(openIntent);
                    } catch (Exception e) {
                        activity.showError("No App installed to view document", new HideErrorLayoutA(activity));
                    }
                }
                return;
            }
            case 1: {
                int requestCode = CreateInvoiceActivity.requestCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                CalendarConstraints.Builder datePickerBuilder = new CalendarConstraints.Builder();
                // The backward-from-now validator only allows today or earlier as the created
                // date.
                datePickerBuilder.setValidator(DateValidatorPointBackward.now());
                CalendarConstraints datePicker = datePickerBuilder.build();
                String string = activity.getString(R.string.select_date);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.select_date)");
                activity.showDatePicker(string, datePicker, InvoiceDateType.CREATED);
                return;
            }
            case 2: {
                int requestCode = CreateInvoiceActivity.requestCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                CalendarConstraints.Builder datePickerBuilder2 = new CalendarConstraints.Builder();
                CreateInvoiceViewModel viewModel = activity.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // The second element of the billingDateInfo pair holds the billing date in
                // milliseconds, which becomes the due date's lower bound.
                Pair billingDate = viewModel.billingDateInfo.getValue();
                Long billingMillis = null;
                if (billingDate != null) {
                    billingMillis = (Long) billingDate.getSecond();
                }
                // If billingDateInfo or its second element is null, checkNotNull throws here.
                // billingDateInfo must therefore hold a value before this click.
                Intrinsics.checkNotNull(billingMillis);
                long longValue = billingMillis;
                // No day before the billing date can be picked as the due date.
                datePickerBuilder2.setValidator(DateValidatorPointForward.from(longValue));
                CalendarConstraints datePicker2 = datePickerBuilder2.build();
                String string2 = activity.getString(R.string.select_date);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.select_date)");
                activity.showDatePicker(string2, datePicker2, InvoiceDateType.DUE);
                return;
            }
            case 3: {
                int requestCode = CreateInvoiceActivity.requestCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                CreateInvoiceViewModel viewModel = activity.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                Pair billingDate = viewModel.billingDateInfo.getValue();
                // Without a billing date, the lower bound falls back to the current time.
                long timeInMillis = billingDate != null ? ((Number) billingDate.getSecond()).longValue() : System.currentTimeMillis();
                DateValidatorPointForward pointBackward = DateValidatorPointForward.from(timeInMillis);
                DateValidatorPointBackward pointNow = DateValidatorPointBackward.now();
                // Both the billing-date value and DateValidatorPointBackward.now() go into one list, combined with allOf
                // into the picker's constraints. Changing either one changes which days can be
                // picked.
                ArrayList<CalendarConstraints.DateValidator> validators = new ArrayList<>();
                validators.add(pointBackward);
                validators.add(pointNow);
                // allOf accepts a day only when every validator in the list accepts it. The
                // payment-date window therefore runs from the billing date up to now, and a
                // billing date later than now leaves no day open.
                CalendarConstraints.DateValidator constraintsBuilder = CompositeDateValidator.allOf(validators);
                CalendarConstraints.Builder datePickerBuilder3 = new CalendarConstraints.Builder();
                datePickerBuilder3.setValidator(constraintsBuilder);
                CalendarConstraints datePicker3 = datePickerBuilder3.build();
                String string3 = activity.getString(R.string.select_date);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.select_date)");
                activity.showDatePicker(string3, datePicker3, InvoiceDateType.PAYMENT);
                return;
            }
            case 4: {
                int requestCode = CreateInvoiceActivity.requestCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The leave dialog is built fresh on each click. It has no title bar (feature 1 is
                // Window.FEATURE_NO_TITLE) and is not cancelable, so back presses and outside taps
                // cannot close it.
                Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(1);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.delete_invoice_dialog_layout);
                ((AppCompatTextView) dialog.findViewById(com.appsflyer.R.id.title)).setText(R.string.back_pressed_invoice);
                ((AppCompatTextView) dialog.findViewById(com.appsflyer.R.id.message)).setText(R.string.data_filled_would_be_deleted);
                TextView positiveButton = (AppCompatTextView) dialog.findViewById(R.id.positiveButton);
                TextView negativeButton = (AppCompatTextView) dialog.findViewById(R.id.negativeButton);
                negativeButton.setText(R.string.logout);
                // The negative button gets a CreateInvoiceClickListener built from the dialog and
                // the activity. The positive button gets a DialogDismissListener with index 7.
                negativeButton.setOnClickListener(new CreateInvoiceClickListener(dialog, activity));
                positiveButton.setText(R.string.keep_changing);
                positiveButton.setOnClickListener(new DialogDismissListener(dialog, 7));
                dialog.show();
                return;
            }
            case 5: {
                int requestCode = CreateInvoiceActivity.requestCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A missing invoiceId is logged as an empty string.
                String invoiceIdValue = activity.invoiceId;
                if (invoiceIdValue == null) {
                    invoiceIdValue = "";
                }
                // A JSONException from put is caught and passed to Timber.e. The event is still
                // logged and the save still runs.
                AnalyticsTracker2.EventParams params = new AnalyticsTracker2.EventParams();
                try {
                    if (false) {
                        throw (JSONException) null;
                    }
                    params.put("invoice_id", invoiceIdValue);
                } catch (JSONException e) {
                    timber.log.Timber.e(e);
                }
                AnalyticsTracker2.instance.logEvent("invoice_details:save_button_clicked", params);
                // The status is set to DRAFT before either save path is called.
                activity.invoiceStatus = InvoiceStatus.DRAFT.name();
                CreateInvoiceViewModel viewModel = activity.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // A pending document is kept as a Pair whose first element is its Uri. If one
                // exists it is uploaded; otherwise the invoice is saved without a document.
                if (viewModel.documentUpload.getValue() != null) {
                    CreateInvoiceViewModel viewModel2 = activity.viewModel;
                    if (viewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    Pair upload = viewModel2.documentUpload.getValue();
                    activity.uploadDocument(upload != null ? (Uri) upload.getFirst() : null);
                } else {
                    activity.saveWithoutDocument();
                }
                return;
            }
            case 6: {
                int requestCode = CreateInvoiceActivity.requestCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // An invalid form skips the save and shows the stored error message instead (see
                // the else branch).
                if (activity.isValid) {
                    // Every path in the status rule below overwrites this DRAFT value.
                    activity.invoiceStatus = InvoiceStatus.DRAFT.name();
                    CreateInvoiceViewModel viewModel = activity.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // With partial payment checked, paid equal to total gives PAID (50,000 of
                    // 50,000) and any other paid amount gives PARTIALLY_PAID (20,000 of 50,000).
                    // Unchecked gives UNPAID. Both amounts are compared as longs, so any
                    // fractional part is dropped before comparing.
                    if (Intrinsics.areEqual(viewModel.isPartialPayment.getValue(), Boolean.TRUE)) {
                        if (((Number) activity.paidAmount.getValue()).longValue() == ((Number) activity.totalAmount.getValue()).longValue()) {
                            activity.invoiceStatus = InvoiceStatus.PAID.name();
                        } else {
                            activity.invoiceStatus = InvoiceStatus.PARTIALLY_PAID.name();
                        }
                    } else {
                        activity.invoiceStatus = InvoiceStatus.UNPAID.name();
                    }
                    // Null analytics fields are logged as empty strings. Only totalPrice can
                    // remain null.
                    String invoiceId = activity.invoiceId;
                    if (invoiceId == null) {
                        invoiceId = "";
                    }
                    String status = activity.invoiceStatus;
                    if (status == null) {
                        status = "";
                    }
                    CreateInvoiceViewModel viewModel2 = activity.viewModel;
                    if (viewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    AddCustomerDetails value = viewModel2.selectedCustomer.getValue();
                    String customerId = value != null ? value.getCustomerId() : null;
                    if (customerId == null) {
                        customerId = "";
                    }
                    CreateInvoiceViewModel viewModel3 = activity.viewModel;
                    if (viewModel3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    Pair value2 = viewModel3.dueDateInfo.getValue();
                    String dueDate = value2 != null ? (String) value2.getFirst() : null;
                    if (dueDate == null) {
                        dueDate = "";
                    }
                    CreateInvoiceViewModel viewModel4 = activity.viewModel;
                    if (viewModel4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    Boolean bool = viewModel4.isPartialPayment.getValue();
                    // A null isPartialPayment counts as unchecked.
                    Boolean alreadyPaid = bool == null ? Boolean.FALSE : bool;
                    CreateInvoiceViewModel viewModel5 = activity.viewModel;
                    if (viewModel5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    InvoicePaymentMethodOrTerm value3 = viewModel5.paymentMethod.getValue();
                    String paymentMethodOrTerm = value3 != null ? value3.getPaymentMethodOrTerm() : null;
                    if (paymentMethodOrTerm == null) {
                        paymentMethodOrTerm = "";
                    }
                    CreateInvoiceViewModel viewModel6 = activity.viewModel;
                    if (viewModel6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    InvoiceTotalPrice value4 = viewModel6.invoiceTotalPrice.getValue();
                    Long totalPrice = value4 != null ? value4.getTotalPrice() : null;
                    boolean alreadyPaidChecked = alreadyPaid;
                    AnalyticsTracker2.EventParams params = new AnalyticsTracker2.EventParams();
                    try {
                        if (false) {
                            throw (JSONException) null;
                        }
                        params.put("invoice_id", invoiceId);
                        params.put("invoice_status", status);
                        params.put("buyer_id", customerId);
                        params.put("invoice_due", dueDate);
                        params.put("already_paid_checkbox", alreadyPaidChecked);
                        params.put("amount", totalPrice);
                        params.put("payment_method", paymentMethodOrTerm);
                        // payment_type is always logged as MANUAL.
                        params.put("payment_type", "MANUAL");
                    } catch (JSONException e2) {
                        timber.log.Timber.e(e2);
                    }
                    // Uses the same event name as the draft save, but carries the full set of
                    // fields.
                    AnalyticsTracker2.instance.logEvent("invoice_details:save_button_clicked", params);
                    CreateInvoiceViewModel viewModel7 = activity.viewModel;
                    if (viewModel7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // Same save choice as the draft action: upload the pending document's Uri if
                    // there is one, else save directly.
                    if (viewModel7.documentUpload.getValue() != null) {
                        CreateInvoiceViewModel viewModel8 = activity.viewModel;
                        if (viewModel8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        Pair upload = viewModel8.documentUpload.getValue();
                        activity.uploadDocument(upload != null ? (Uri) upload.getFirst() : null);
                    } else {
                        activity.saveWithoutDocument();
                    }
                } else {
                    // When the form is invalid, a non-null errorMessage is shown in the error
                    // layout. A null one leaves the click with no visible effect.
                    String str = activity.errorMessage;
                    if (str != null) {
                        activity.showError(str, new HideErrorLayoutA(activity));
                    }
                }
                return;
            }
            case 7: {
                int requestCode = CreateInvoiceActivity.requestCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String invoiceIdValue2 = activity.invoiceId;
                String id = invoiceIdValue2 == null ? "" : invoiceIdValue2;
                // The cancel event always reports DRAFT, whatever activity.invoiceStatus currently
                // holds.
                String status2 = InvoiceStatus.DRAFT.name();
                Intrinsics.checkNotNullParameter(status2, "invoiceStatus");
                AnalyticsTracker2.EventParams params = new AnalyticsTracker2.EventParams();
                try {
                    if (false) {
                        throw (JSONException) null;
                    }
                    params.put("invoice_id", id);
                    params.put("invoice_Status", status2);
                } catch (JSONException e3) {
                    timber.log.Timber.e(e3);
                }
                AnalyticsTracker2.instance.logEvent("invoice_details:cancel_invoice_button_clicked", params);
                // The delete dialog is set up like the leave dialog: a new instance on each click,
                // with no title bar and not cancelable.
                Dialog dialog2 = new Dialog(activity);
                dialog2.requestWindowFeature(1);
                dialog2.setCancelable(false);
                dialog2.setContentView(R.layout.delete_invoice_dialog_layout);
                ((AppCompatTextView) dialog2.findViewById(com.appsflyer.R.id.title)).setText(R.string.delete_invoice);
                ((AppCompatTextView) dialog2.findViewById(com.appsflyer.R.id.message)).setText(R.string.invoice_would_be_deleted);
                // Only the positive button is kept in a variable. The negative button gets a
                // CreateInvoiceClickListener built from the activity and the dialog, the reverse
                // argument order of the leave dialog's. The positive button gets a
                // DialogDismissListener with index 6.
                TextView positiveButton = (AppCompatTextView) dialog2.findViewById(R.id.positiveButton);
                ((AppCompatTextView) dialog2.findViewById(R.id.negativeButton)).setOnClickListener(new CreateInvoiceClickListener(activity, dialog2));
                positiveButton.setOnClickListener(new DialogDismissListener(dialog2, 6));
                dialog2.show();
                return;
            }
            case 8: {
                int requestCode = CreateInvoiceActivity.requestCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                CreateInvoiceBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                LinearLayout linearLayout = binding.llMinMaxAmountInfo;
                Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.llMinMaxAmountInfo");
                // Only hides the min/max amount info row. No action in this listener shows it
                // again.
                ExtensionKt.gone(linearLayout);
                return;
            }
            case 9: {
                int requestCode = CreateInvoiceActivity.requestCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                String[] supportedTypes = {"image/*", "application/pdf"};
                intent.setType("*/*");
                intent.putExtra("android.intent.extra.MIME_TYPES", supportedTypes);
                ActivityResultLauncher<Intent> activityResultLauncher = activity.filePickerLauncher;
                // The launcher behaves like a lateinit field: clicking before it is assigned
                // throws UninitializedPropertyAccessException. The picked file goes to whatever
                // callback the launcher was registered with.
                if (activityResultLauncher != null) {
                    activityResultLauncher.launch(intent, null);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("filePickerLauncher");
                    throw null;
                }
            }
            default: {
                int requestCode = CreateInvoiceActivity.requestCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Covers every type from 10 up and any negative type. It flags the removal, clears
                // the pending upload so that a later save takes the no-document path, and swaps
                // the success layout back to the upload prompt.
                activity.isDocumentRemoved.setValue(Boolean.TRUE);
                CreateInvoiceViewModel viewModel = activity.viewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // postValue applies the null later on the main thread, so documentUpload still
                // holds the old value until that runs.
                viewModel.documentUpload.postValue(null);
                CreateInvoiceBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ConstraintLayout uploadSuccessLayout = binding.uploadImageLayout.clUploadImageSuccess;
                Intrinsics.checkNotNullExpressionValue(uploadSuccessLayout, "binding.uploadImageLayout.clUploadImageSuccess");
                ExtensionKt.gone(uploadSuccessLayout);
                CreateInvoiceBinding binding2 = activity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ConstraintLayout uploadLayout = binding2.uploadImageLayout.clUploadImage;
                Intrinsics.checkNotNullExpressionValue(uploadLayout, "binding.uploadImageLayout.clUploadImage");
                ExtensionKt.show(uploadLayout);
                return;
            }
        }
    }
}
