/*
 * Handles clicks on invoice detail actions tied to one invoice: paying, sharing a reminder,
 * checking out to the vendor's bank account, cancelling, showing the receipt and opening an
 * attached document. The selector chooses the branch, and the two-argument constructor fixes it at
 * 4, the receipt action. Most branches first compare the invoice's status string with
 * InvoiceStatus names. They then hand off to the activity, to a coroutine in its view model's
 * scope, to a bank-account bottom sheet, or to a confirmation dialog whose confirm button uses a
 * PaymentConfirmClickListener.
 */
package app.invoice.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.analytics.AnalyticsTracker2;
import app.invoice.body.PaymentCheckoutRequestBody;
import logging.Logger;
import app.orderhistory.BankAccountNotFoundSheet;
import app.storelink.DialogDismissListener;
import com.tokoko.and.R;
import com.seldeno.android.models.StoreModel;
import com.seldeno.android.ui.addbank.ui.AddBankAccountBody;
import com.seldeno.android.ui.invoice.model.AdditionalDetails;
import com.seldeno.android.ui.invoice.model.BeneficiaryDetails;
import com.seldeno.android.ui.invoice.model.InvoiceDetails;
import com.seldeno.android.ui.invoice.ui.InvoiceDetailActivity;
import com.seldeno.android.ui.invoice.viewmodel.InvoiceStatus;
import com.seldeno.android.utils.ExtensionKt;
import invoice.InvoiceDetailViewModel;
import invoice.InvoiceDetailPaymentCheckoutCoroutine;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONException;

public final class InvoiceDetailClickListener implements View.OnClickListener {
    public final int selector;
    /**
     * Every branch calls methods on this invoice, so a null invoice fails whichever action is
     * clicked.
     */
    public final InvoiceDetails invoice;
    public final InvoiceDetailActivity activity;

    public InvoiceDetailClickListener(InvoiceDetails invoice, InvoiceDetailActivity activity, int selector) {
        this.selector = selector;
        this.invoice = invoice;
        this.activity = activity;
    }

    /**
     * Convenience constructor that always selects the receipt branch.
     */
    public InvoiceDetailClickListener(InvoiceDetailActivity activity, InvoiceDetails invoice) {
        this.selector = 4;
        this.activity = activity;
        this.invoice = invoice;
    }

    @Override
    public final void onClick(View view) {
        int selector = this.selector;
        String str2 = null;
        switch (selector) {
            case 0: {
                InvoiceDetails invoice = this.invoice;
                InvoiceDetailActivity this$0 = this.activity;
                InvoiceDetailActivity.Companion companion = InvoiceDetailActivity.Companion;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                String status = invoice.getStatus();
                // Only UNPAID or PARTIALLY_PAID invoices go on to payment; PAID, a null status or
                // any other status makes the click do nothing.
                if (!Intrinsics.areEqual(status, InvoiceStatus.PAID.name()) && (Intrinsics.areEqual(status, InvoiceStatus.UNPAID.name()) || Intrinsics.areEqual(status, InvoiceStatus.PARTIALLY_PAID.name()))) {
                    AnalyticsTracker2.EventParams params = new AnalyticsTracker2.EventParams();
                    try {
                        // lets the checked JSONException be caught
                        if (false) {
                            throw (JSONException) null;
                        }
                        params.put("action_type", "initiated");
                    } catch (JSONException e2) {
                        // A failure to add the parameter is only logged, and the analytics event
                        // is still sent afterwards.
                        Logger.INSTANCE.logException(e2);
                    }
                    AnalyticsTracker2.instance.logEvent("invoice_details:paid_button_clicked", params);
                    // Payment starts only after the click event has been logged.
                    this$0.initiatePayment((String) null, 0L);
                }
                return;
            }
            case 1: {
                InvoiceDetails invoice2 = this.invoice;
                InvoiceDetailActivity this$02 = this.activity;
                InvoiceDetailActivity.Companion companion2 = InvoiceDetailActivity.Companion;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                String status2 = invoice2.getStatus();
                // PAID invoices show the receipt instead of sharing, unpaid or partly paid ones
                // share a reminder text, and other statuses do nothing.
                if (Intrinsics.areEqual(status2, InvoiceStatus.PAID.name())) {
                    this$02.showInvoiceReceipt(invoice2);
                } else if (Intrinsics.areEqual(status2, InvoiceStatus.UNPAID.name()) || Intrinsics.areEqual(status2, InvoiceStatus.PARTIALLY_PAID.name())) {
                    String dueDate = invoice2.getDueDate();
                    // A missing due date, or one parseDateToMillis cannot turn into millis, skips
                    // the share without any message.
                    if (dueDate != null) {
                        Number parseDateToMillis = ExtensionKt.parseDateToMillis(dueDate);
                        if (parseDateToMillis != null) {
                            long longValue = parseDateToMillis.longValue();
                            // Overdue means unpaid or partly paid with a due time before now, e.g.
                            // a due date parsed to 1,000 ms before the current clock selects the
                            // after-due-date template.
                            boolean z2 = (Intrinsics.areEqual(invoice2.getStatus(), InvoiceStatus.UNPAID.name()) || Intrinsics.areEqual(invoice2.getStatus(), InvoiceStatus.PARTIALLY_PAID.name())) && longValue < System.currentTimeMillis();
                            String string;
                            if (z2) {
                                Resources resources = this$02.getResources();
                                // Four format arguments for the overdue template: reference
                                // number, formatted total (null when there is no total), localized
                                // status label and a link built from the invoice id.
                                Object[] objArr = new Object[4];
                                objArr[0] = invoice2.getReferenceNumber();
                                Long totalCost = invoice2.getTotalCost();
                                if (totalCost != null) {
                                    str2 = ExtensionKt.formatRupiah(totalCost.longValue(), true);
                                }
                                objArr[1] = str2;
                                objArr[2] = Intrinsics.areEqual(invoice2.getStatus(), InvoiceStatus.UNPAID.name()) ? this$02.getString(R.string.not_yet_paid) : this$02.getString(R.string.partially_paid);
                                objArr[3] = "https://invoices.example/inv/" + invoice2.getId();

                                string = resources.getString(R.string.invoice_after_due_date_template, objArr);
                            } else {
                                Resources resources = this$02.getResources();
                                // Same four arguments plus the raw due date string as a fifth, for
                                // the before-due-date template.
                                Object[] objArr = new Object[5];
                                objArr[0] = invoice2.getReferenceNumber();
                                Long totalCost = invoice2.getTotalCost();
                                if (totalCost != null) {
                                    str2 = ExtensionKt.formatRupiah(totalCost.longValue(), true);
                                }
                                objArr[1] = str2;
                                objArr[2] = Intrinsics.areEqual(invoice2.getStatus(), InvoiceStatus.UNPAID.name()) ? this$02.getString(R.string.not_yet_paid) : this$02.getString(R.string.partially_paid);
                                objArr[3] = "https://invoices.example/inv/" + invoice2.getId();
                                objArr[4] = invoice2.getDueDate();

                                string = resources.getString(R.string.invoice_before_due_date_template, objArr);
                            }

                            Intrinsics.checkNotNullExpressionValue(string, "if (isAfterDueDate) reso\u2026ice.dueDate\n            )");
                            // Plain-text share intent wrapped in a chooser, so the user picks the
                            // target app on each share.
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.SEND");
                            intent.setType("text/plain");
                            intent.putExtra("android.intent.extra.TEXT", string);
                            this$02.startActivity(Intent.createChooser(intent, "Share with:"));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 2: {
                InvoiceDetails invoice3 = this.invoice;
                InvoiceDetailActivity this$03 = this.activity;
                InvoiceDetailActivity.Companion companion3 = InvoiceDetailActivity.Companion;
                Intrinsics.checkNotNullParameter(this$03, "this$0");

                AdditionalDetails additionalDetails = invoice3.getAdditionalDetails();
                if (additionalDetails != null) {
                    Collection vendorBankDetails = additionalDetails.getVendorBankDetails();
                    // With no vendor bank account, a bottom sheet driven by AddVendorSheetAction
                    // is shown instead of a checkout.
                    if (vendorBankDetails == null || vendorBankDetails.isEmpty()) {
                        AddVendorSheetAction action = new AddVendorSheetAction(invoice3, this$03);
                        new BankAccountNotFoundSheet(action).show(this$03.getSupportFragmentManager(), "BANK_NOT_FOUND_BOTTOMSHEET_FRAGMENT");
                    } else if (this$03.isLinkExpired) {
                        this$03.showErrorMessage(this$03.getString(R.string.uc_link_expired_message));
                    } else {
                        StoreModel store = this$03.getStoreSession().getStoreModel();
                        String str4 = store != null ? store.getStoreId() : null;

                        Long totalCost2 = invoice3.getTotalCost();
                        // Amount is the total minus the activity's service fee cast to long, e.g.
                        // total 100000 and fee 4500 gives 95500; with no total the amount stays
                        // null.
                        Long valueOf = totalCost2 != null ? Long.valueOf(totalCost2.longValue() - ((long) this$03.serviceFee)) : null;
                        String billingNote = invoice3.getBillingNote();
                        ArrayList<AddBankAccountBody> vendorBankDetails2 = invoice3.getAdditionalDetails().getVendorBankDetails();

                        AddBankAccountBody body;
                        String bankAccountNumber;
                        // Only the first bank account is used; the list is non-empty here, but a
                        // null first element leaves the account number null.
                        if (vendorBankDetails2 != null && (body = vendorBankDetails2.get(0)) != null) {
                            bankAccountNumber = body.getBankAccountNumber();
                        } else {
                            bankAccountNumber = null;
                        }
                        ArrayList<AddBankAccountBody> vendorBankDetails22 = invoice3.getAdditionalDetails().getVendorBankDetails();

                        String bankCode;
                        if (vendorBankDetails22 != null) {
                            AddBankAccountBody vendorBankDetailResponse = vendorBankDetails22.get(0);
                            if (vendorBankDetailResponse != null) {
                                bankCode = vendorBankDetailResponse.getBankCode();
                            } else {
                                bankCode = null;
                            }
                        } else {
                            bankCode = null;
                        }


                        ArrayList<AddBankAccountBody> vendorBankDetails23 = invoice3.getAdditionalDetails().getVendorBankDetails();
                        String bankHolderName;
                        if (vendorBankDetails23 != null) {
                            AddBankAccountBody vendorBankDetailResponse = vendorBankDetails23.get(0);
                            if (vendorBankDetailResponse != null) {
                                bankHolderName = vendorBankDetailResponse.getBankHolderName();
                            } else {
                                bankHolderName = null;
                            }
                        } else {
                            bankHolderName = null;
                        }


                        // The beneficiary carries the first account's number, code and holder name
                        // with type BANK; the request's second field is left null.
                        PaymentCheckoutRequestBody paymentCheckoutRequest = new PaymentCheckoutRequestBody(valueOf, null, billingNote, new BeneficiaryDetails(bankAccountNumber, bankCode, bankHolderName, "BANK"), str4);
                        InvoiceDetailViewModel invoiceDetailViewModel = this$03.viewModel;
                        if (invoiceDetailViewModel != null) {
                            // A null invoice id is sent to the checkout as an empty string.
                            String str5 = this$03.invoiceId;
                            if (str5 == null) {
                                str5 = "";
                            }
                            // Launches the checkout in the view model's scope with an empty
                            // context and default start, so the coroutine is scheduled at once.
                            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(invoiceDetailViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new InvoiceDetailPaymentCheckoutCoroutine(invoiceDetailViewModel, str5, "Invoice", paymentCheckoutRequest));
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("viewmodel");
                        throw null;
                    }
                }
                return;
            }
            case 3: {
                InvoiceDetails invoice4 = this.invoice;
                InvoiceDetailActivity this$04 = this.activity;
                InvoiceDetailActivity.Companion companion5 = InvoiceDetailActivity.Companion;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                String id = invoice4.getId();
                // Without an invoice id there is nothing to cancel, and no dialog opens.
                if (id != null) {
                    // pendingStatus is set as soon as the dialog opens, before the user confirms,
                    // and the dismiss button does not reset it here.
                    this$04.pendingStatus = InvoiceStatus.CANCELLED.name();
                    Dialog dialog = new Dialog(this$04);
                    // Feature 1 removes the window title; because the dialog is not cancelable,
                    // back press and outside touches leave it open, so one of its two buttons has
                    // to close it.
                    dialog.requestWindowFeature(1);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.delete_invoice_dialog_layout);
                    ((AppCompatTextView) dialog.findViewById(R.id.title)).setText(R.string.cancel_invoice);
                    ((AppCompatTextView) dialog.findViewById(R.id.message)).setText(R.string.are_you_sure_want_to_cancel_the_invoice);
                    AppCompatTextView appCompatTextView = (AppCompatTextView) dialog.findViewById(com.tokoko.and.R.id.positiveButton);
                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) dialog.findViewById(com.tokoko.and.R.id.negativeButton);
                    // The negativeButton view carries the confirm label and starts cancellation
                    // through PaymentConfirmClickListener with selector 1, its default branch,
                    // while the positiveButton view only dismisses.
                    appCompatTextView2.setText(this$04.getString(R.string.sure));
                    appCompatTextView2.setOnClickListener(new PaymentConfirmClickListener(this$04, id, dialog, 1));
                    appCompatTextView.setText(this$04.getString(R.string.not));
                    appCompatTextView.setOnClickListener(new DialogDismissListener(dialog, 10));
                    dialog.show();
                    return;
                }
                return;
            }
            case 4: {
                InvoiceDetailActivity activity2 = this.activity;
                InvoiceDetails invoice5 = this.invoice;
                InvoiceDetailActivity.Companion companion6 = InvoiceDetailActivity.Companion;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                Intrinsics.checkNotNullExpressionValue(invoice5, "invoice");
                // Opens the receipt whatever the invoice's status is, unlike case 1, which shows
                // it only for PAID.
                activity2.showInvoiceReceipt(invoice5);
                return;
            }
            default: {
                InvoiceDetails invoice6 = this.invoice;
                InvoiceDetailActivity this$05 = this.activity;
                InvoiceDetailActivity.Companion companion7 = InvoiceDetailActivity.Companion;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                // Any failure ends in the same warning, whether the document URL list is null or
                // empty, or no app can handle the intent.
                try {
                    Intent intent2 = new Intent(Intent.ACTION_VIEW);
                    Uri parse = Uri.parse(invoice6.getDocumentUrls().get(0));
                    String str6 = invoice6.getDocumentUrls().get(0);
                    Intrinsics.checkNotNullExpressionValue(str6, "invoice.documentUrls[0]");
                    // The MIME type is derived from the URL string, so the system offers viewers
                    // that match the file type.
                    intent2.setDataAndType(parse, ExtensionKt.getMimeType(str6));
                    // setFlags replaces any flags already on the intent rather than adding to
                    // them.
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this$05.startActivity(intent2);
                } catch (Exception e) {
                    this$05.showWarning("No App installed to view the document..");
                }
                return;
            }
        }
    }

}
