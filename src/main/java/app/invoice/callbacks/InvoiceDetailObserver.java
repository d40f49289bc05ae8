/*
 * Fills an invoice detail screen from loaded invoice data, and reacts to the results of invoice
 * actions by observing LiveData streams for InvoiceDetailActivity. One class serves several
 * streams. The callbackType given to the constructor picks a branch in onChanged, and each branch
 * casts the emitted value to the type its stream carries, so an instance must be registered only
 * on the matching stream. The details branch writes shared activity state and rebuilds the header,
 * receipt, status badge, buttons and click listeners. The action branches toggle the shared
 * progress bar, route follow-up steps through pendingAction and handleInvoiceAction, and ask the
 * view model to reload details after success.
 */
package app.invoice.callbacks;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import androidx.core.content.ContextCompat;

import com.tokoko.and.R;
import com.seldeno.android.ui.customViews.CustomerItemView;
import com.seldeno.android.ui.invoice.model.AdditionalDetails;
import com.seldeno.android.ui.invoice.model.InvoiceDetails;
import com.seldeno.android.ui.invoice.model.PartialPaymentItems;
import com.seldeno.android.ui.invoice.model.ProductsItem;
import com.seldeno.android.ui.invoice.model.SpendingType;
import com.seldeno.android.ui.invoice.ui.InvoiceDetailActivity;
import com.seldeno.android.ui.invoice.viewmodel.InvoiceAction;
import com.seldeno.android.ui.invoice.viewmodel.InvoiceStatus;
import com.seldeno.android.ui.kyc.KycKybWebViewLandingActivity;
import com.seldeno.android.ui.product.ProductCategoryViewComponent;
import com.seldeno.android.utils.ExtensionKt;

import invoice.InvoiceDetailViewModel;
import app.invoice.adapters.PartialPaymentAdapter;
import app.invoice.adapters.ProductListAdapter;
import databinding.CustomerDetailBinding;
import app.ui.listeners.UiState;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

/**
 * Observer used by {@link InvoiceDetailActivity}; {@code callbackType} selects which stream it handles:
 * 0 = invoice details, 1..4 and default = results of invoice actions.
 */
public final class InvoiceDetailObserver implements androidx.lifecycle.Observer {
    /**
     * Branch selector read on every onChanged call. Value 0 expects InvoiceDetails; 1 to 4 and any
     * other value expect UiState. It is final, so an instance keeps the same stream for its whole
     * life and cannot be reused for another one.
     */
    public final int callbackType;
    /**
     * Activity whose binding, view model, adapters and state fields every branch reads and writes.
     * The observer holds it strongly for as long as the observer itself is referenced.
     */
    public final InvoiceDetailActivity activity;

    /**
     * Stores both arguments and checks neither. A null activity is only detected later, when
     * onChanged reaches checkNotNullParameter.
     */
    public InvoiceDetailObserver(InvoiceDetailActivity invoiceDetailActivity, int callbackType) {
        this.callbackType = callbackType;
        this.activity = invoiceDetailActivity;
    }

    /**
     * Dispatches on callbackType and casts the incoming value, so a value of the wrong type throws
     * ClassCastException at the cast. Every binding, adapter and view model access below follows
     * the Kotlin lateinit pattern. A null field raises UninitializedPropertyAccessException, and
     * the throw null after it is never reached. This method must therefore run only after the
     * activity has inflated its binding and created its adapter and view model.
     */
    @Override // androidx.lifecycle.Observer
    public final void onChanged(java.lang.Object obj) {
        // Each case ends in a return or a throw on every path, so control never falls through from
        // one case into the next.
        switch (this.callbackType) {
            case 0:
                InvoiceDetailActivity this$0 = this.activity;
                // Details stream. The emitted object is used unchecked, so a null emission fails
                // at the first getter call with NullPointerException.
                InvoiceDetails invoiceDetails = (InvoiceDetails) obj;
                InvoiceDetailActivity.InvoiceDetailCompanion invoiceDetailCompanion = InvoiceDetailActivity.Companion;
                // Throws NullPointerException if the activity reference is null, before any view
                // is touched.
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Publishes the payable flag before any view work. Observers of
                // invoicePayableState therefore see the new value even if a later step in this
                // branch throws.
                this$0.invoicePayableState.setValue(invoiceDetails.getInvoicePayable());
                // z becomes true only when the invoice is payable and its additional details hold
                // a non-empty vendor bank list. It then decides whether the account line on the
                // contact card is filled.
                boolean z = false;
                // A non-payable invoice shows the customer as contact, on a soft blue header with
                // dark-blue toolbar icons. The else branch handles a payable invoice: the vendor
                // is the contact, the header is red-tinted with black icons, and vendor-only
                // fields such as external number, category, document and bank account are filled.
                if (!invoiceDetails.getInvoicePayable()) {
                    CustomerDetailBinding customerDetailBinding = this$0.binding;
                    if (customerDetailBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ViewGroup viewGroup = customerDetailBinding.headerLayout;
                    // A color resource id is passed to getDrawable, which resolves it to a
                    // ColorDrawable that fills the whole header background.
                    viewGroup.setBackground(ContextCompat.getDrawable(this$0, R.color.soft_primary_blue));
                    // The status color is switched together with the header, so both follow the
                    // payable flag on each emission.
                    this$0.setStatusColor(R.color.colorPrimaryDark);
                    CustomerDetailBinding customerDetailBinding2 = this$0.binding;
                    if (customerDetailBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    TextView referenceTextView = customerDetailBinding2.tvReferenceNumber;
                    // Reference and date text are black in both branches. Only the header, the
                    // status color and the toolbar icon tint differ between them.
                    referenceTextView.setTextColor(ContextCompat.getColor(this$0, R.color.black));
                    CustomerDetailBinding customerDetailBinding3 = this$0.binding;
                    if (customerDetailBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    TextView createdDateTextView = customerDetailBinding3.tvCreatedDate;
                    createdDateTextView.setTextColor(ContextCompat.getColor(this$0, R.color.black));
                    CustomerDetailBinding customerDetailBinding4 = this$0.binding;
                    if (customerDetailBinding4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ImageView imageView0 = customerDetailBinding4.ivToolbarBack;
                    // Back and print icons get a color filter rather than a new drawable, so the
                    // same icon resources serve both branches with a different tint.
                    imageView0.setColorFilter(ContextCompat.getColor(this$0, R.color.dark_primary_blue_80));
                    CustomerDetailBinding customerDetailBinding5 = this$0.binding;
                    if (customerDetailBinding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ImageView imageView1 = customerDetailBinding5.ivToolbarPrint;
                    imageView1.setColorFilter(ContextCompat.getColor(this$0, R.color.dark_primary_blue_80));
                    CustomerDetailBinding customerDetailBinding6 = this$0.binding;
                    if (customerDetailBinding6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The label switches between the customer and vendor strings, and the same
                    // CustomerItemView shows whichever party the payable flag selects.
                    customerDetailBinding6.tvContactLabel.setText(this$0.getString(R.string.customer));
                    CustomerDetailBinding customerDetailBinding7 = this$0.binding;
                    if (customerDetailBinding7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    CustomerItemView customerItemView2 = customerDetailBinding7.customerItemView;
                    String customerName = invoiceDetails.getCustomerName();
                    // A null customer name or phone becomes an empty string, so the setters always
                    // receive a non-null value.
                    if (customerName == null) {
                        customerName = "";
                    }
                    customerItemView2.setCustomerName(customerName);
                    CustomerDetailBinding customerDetailBinding8 = this$0.binding;
                    if (customerDetailBinding8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    CustomerItemView customerItemView3 = customerDetailBinding8.customerItemView;
                    String customerPhoneNumber = invoiceDetails.getCustomerPhoneNumber();
                    if (customerPhoneNumber == null) {
                        customerPhoneNumber = "";
                    }
                    customerItemView3.setCustomerPhone(customerPhoneNumber);
                } else {
                    // The add-payment card is hidden for any stored KYC status other than the
                    // NON_KYC name, and shown only when the status equals that name exactly. A
                    // null status counts as different and also hides the card.
                    if (!Intrinsics.areEqual(this$0.getStoreSession().getKycStatus(), KycKybWebViewLandingActivity.KycStatus.NON_KYC.name())) {
                        CustomerDetailBinding customerDetailBinding9 = this$0.binding;
                        if (customerDetailBinding9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        CardView cardView = customerDetailBinding9.cvAddPayment;
                        // checkNotNullExpressionValue throws if the generated binding field is
                        // null, so the card must exist in the layout.
                        Intrinsics.checkNotNullExpressionValue(cardView, "binding.cvAddPayment");
                        ExtensionKt.gone(cardView);
                    } else {
                        CustomerDetailBinding customerDetailBinding10 = this$0.binding;
                        if (customerDetailBinding10 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        CardView cardView2 = customerDetailBinding10.cvAddPayment;
                        Intrinsics.checkNotNullExpressionValue(cardView2, "binding.cvAddPayment");
                        cardView2.setVisibility(View.VISIBLE);
                    }
                    CustomerDetailBinding customerDetailBinding11 = this$0.binding;
                    if (customerDetailBinding11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ViewGroup viewGroup2 = customerDetailBinding11.headerLayout;
                    // A red-tinted header and the complaint status color mark the payable case.
                    viewGroup2.setBackground(ContextCompat.getDrawable(this$0, R.color.red_50));
                    this$0.setStatusColor(R.color.complaint_raised);
                    CustomerDetailBinding customerDetailBinding12 = this$0.binding;
                    if (customerDetailBinding12 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    TextView referenceTextView2 = customerDetailBinding12.tvReferenceNumber;
                    referenceTextView2.setTextColor(ContextCompat.getColor(this$0, R.color.black));
                    CustomerDetailBinding customerDetailBinding13 = this$0.binding;
                    if (customerDetailBinding13 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    TextView createdDateTextView2 = customerDetailBinding13.tvCreatedDate;
                    createdDateTextView2.setTextColor(ContextCompat.getColor(this$0, R.color.black));
                    CustomerDetailBinding customerDetailBinding14 = this$0.binding;
                    if (customerDetailBinding14 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ImageView imageView2 = customerDetailBinding14.ivToolbarBack;
                    imageView2.setColorFilter(ContextCompat.getColor(this$0, R.color.black));
                    CustomerDetailBinding customerDetailBinding15 = this$0.binding;
                    if (customerDetailBinding15 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ImageView imageView3 = customerDetailBinding15.ivToolbarPrint;
                    imageView3.setColorFilter(ContextCompat.getColor(this$0, R.color.black));
                    CustomerDetailBinding customerDetailBinding16 = this$0.binding;
                    if (customerDetailBinding16 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // In this branch the contact label reads vendor, and the contact card is
                    // filled from the vendor fields instead of the customer fields.
                    customerDetailBinding16.tvContactLabel.setText(this$0.getString(R.string.vendor));
                    CustomerDetailBinding customerDetailBinding17 = this$0.binding;
                    if (customerDetailBinding17 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    CustomerItemView customerItemView4 = customerDetailBinding17.customerItemView;
                    String vendorName = invoiceDetails.getVendorName();
                    // A null vendor name becomes an empty string, the same as the customer name in
                    // the other branch.
                    if (vendorName == null) {
                        vendorName = "";
                    }
                    customerItemView4.setCustomerName(vendorName);
                    CustomerDetailBinding customerDetailBinding18 = this$0.binding;
                    if (customerDetailBinding18 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    CustomerItemView customerItemView5 = customerDetailBinding18.customerItemView;
                    String vendorPhoneNumber = invoiceDetails.getVendorPhoneNumber();
                    if (vendorPhoneNumber == null) {
                        // Unlike the customer branch, a missing vendor phone shows a dash rather
                        // than an empty string. The same holds for a missing external invoice
                        // number just below.
                        vendorPhoneNumber = "-";
                    }
                    customerItemView5.setCustomerPhone(vendorPhoneNumber);
                    CustomerDetailBinding customerDetailBinding19 = this$0.binding;
                    if (customerDetailBinding19 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    TextView externalNumberTextView = customerDetailBinding19.tvExternalInvoiceNumber;
                    String externalInvoiceNumber = invoiceDetails.getExternalInvoiceNumber();
                    externalNumberTextView.setText(externalInvoiceNumber != null ? externalInvoiceNumber : "-");
                    CustomerDetailBinding customerDetailBinding20 = this$0.binding;
                    if (customerDetailBinding20 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Only this branch touches the payable-category row. The customer branch
                    // leaves its visibility as it was.
                    View payableCategoryLayout = customerDetailBinding20.llPayableCategory;
                    Intrinsics.checkNotNullExpressionValue(payableCategoryLayout, "binding.llPayableCategory");
                    payableCategoryLayout.setVisibility(View.VISIBLE);
                    CustomerDetailBinding customerDetailBinding21 = this$0.binding;
                    if (customerDetailBinding21 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    TextView textView = customerDetailBinding21.tvPayableCategory;
                    String categoryText;
                    // Category text is chosen here. When the payable category equals the EXPENSE
                    // name, the expense type is lower-cased and passed to capitalizeWords; a null
                    // expense type sets null text. Any other category, including null, shows the
                    // purchase string.
                    if (Intrinsics.areEqual(invoiceDetails.getInvoicePayableCategory(), SpendingType.EXPENSE.name())) {
                        String expenseType = invoiceDetails.getExpenseType();
                        if (expenseType != null) {
                            // Locale.ROOT keeps the lower-casing independent of the device
                            // language, so letters are not turned into locale-specific forms.
                            String lowerExpenseType = expenseType.toLowerCase(Locale.ROOT);
                            Intrinsics.checkNotNullExpressionValue(lowerExpenseType, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                            categoryText = ExtensionKt.capitalizeWords(lowerExpenseType);
                        } else {
                            categoryText = null;
                        }
                    } else {
                        categoryText = this$0.getString(R.string.purchase);
                    }
                    textView.setText(categoryText);
                    // The document row appears only when the URL list is non-empty.
                    // getDocumentUrls must not return null here, because isEmpty is called on it
                    // directly.
                    if (!invoiceDetails.getDocumentUrls().isEmpty()) {
                        CustomerDetailBinding customerDetailBinding22 = this$0.binding;
                        if (customerDetailBinding22 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        View documentLayout = customerDetailBinding22.llDocument;
                        Intrinsics.checkNotNullExpressionValue(documentLayout, "binding.llDocument");
                        documentLayout.setVisibility(View.VISIBLE);
                        CustomerDetailBinding customerDetailBinding23 = this$0.binding;
                        if (customerDetailBinding23 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        TextView textView2 = customerDetailBinding23.tvDocumentName;
                        Object obj2 = invoiceDetails.getDocumentUrls().get(0);
                        Intrinsics.checkNotNullExpressionValue(obj2, "invoice.documentUrls.get(0)");
                        // Shows the last path segment of the first URL. For a/b/receipt.pdf the
                        // text after the last slash is receipt.pdf. A URL without a slash is shown
                        // whole, because the URL itself is passed as the fallback. Only the first
                        // document is named, even when several exist.
                        textView2.setText(StringsKt.substringAfterLast((String) obj2, "/", (String) obj2));
                    }
                    // Null additional details, or a null or empty bank list, leave z false. The
                    // get(0) calls below therefore never run on an empty list.
                    AdditionalDetails additionalDetails = invoiceDetails.getAdditionalDetails();
                    if (additionalDetails != null) {
                        Collection vendorBankDetails = additionalDetails.getVendorBankDetails();
                        if (vendorBankDetails != null && !vendorBankDetails.isEmpty()) {
                            z = true;
                        }
                    }
                    if (z) {
                        CustomerDetailBinding customerDetailBinding24 = this$0.binding;
                        if (customerDetailBinding24 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        CustomerItemView customerItemView6 = customerDetailBinding24.customerItemView;
                        StringBuilder sb = new StringBuilder();
                        // Builds account number, bank code in parentheses, a dash and holder name,
                        // from the first bank entry only. For entry values 123, 456 and X the line
                        // reads 123 (456) - X. Later bank entries are ignored.
                        sb.append(invoiceDetails.getAdditionalDetails().getVendorBankDetails().get(0).getBankAccountNumber());
                        sb.append(" (");
                        sb.append(invoiceDetails.getAdditionalDetails().getVendorBankDetails().get(0).getBankCode());
                        sb.append(") - ");
                        sb.append(invoiceDetails.getAdditionalDetails().getVendorBankDetails().get(0).getBankHolderName());
                        customerItemView6.setCustomerAccountDetails(sb.toString());
                    }
                }
                // currentStatus keeps the raw status string.
                this$0.currentStatus = invoiceDetails.getStatus();
                // statusState receives the status through String.valueOf, so a null status is
                // published as the text null rather than as a null value.
                this$0.statusState.setValue(String.valueOf(this$0.currentStatus));
                ArrayList<PartialPaymentItems> partialPaymentList = invoiceDetails.getPartialPaymentList();
                // i7 starts as 1 and becomes 0 only when the partial payment list is non-null and
                // non-empty. Later, 0 means there are payments to show.
                int i7 = 1;
                // showPartialPayments receives any non-null list, even an empty one, and it runs
                // before partialPaymentAdapter is replaced below.
                if (partialPaymentList != null) {
                    this$0.showPartialPayments(partialPaymentList);
                }
                String status = invoiceDetails.getStatus();
                if (status == null) {
                    status = "";
                }
                // A new adapter is built on every details emission, from the current status (empty
                // when null) and two handlers bound to the activity. It is then attached to the
                // RecyclerView, and the previous instance is no longer referenced from the
                // activity field.
                this$0.partialPaymentAdapter = new PartialPaymentAdapter(status, new DeletePartialPaymentHandler(this$0), new UpdatePartialPaymentHandler(this$0));
                CustomerDetailBinding customerDetailBinding25 = this$0.binding;
                if (customerDetailBinding25 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                RecyclerView recyclerView = customerDetailBinding25.rvPartialPayments;
                // Orientation 1 is RecyclerView.VERTICAL, and false means items are not laid out
                // in reverse.
                recyclerView.setLayoutManager(new LinearLayoutManager(this$0, 1, false));
                PartialPaymentAdapter partialPaymentAdapter = this$0.partialPaymentAdapter;
                if (partialPaymentAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("partialPaymentAdapter");
                    throw null;
                }
                // The adapter field was assigned just above, so this lateinit check cannot fail at
                // this point.
                recyclerView.setAdapter(partialPaymentAdapter);
                // unit doubles as a flag. It stays Unit.INSTANCE when a billing note is present
                // and becomes null otherwise; the null case then hides both the note text and its
                // label.
                Unit unit = Unit.INSTANCE;
                // referenceNumber goes through String.valueOf, so a null reference is stored as
                // the text null, while the view below shows an empty string for it.
                this$0.referenceNumber = String.valueOf(invoiceDetails.getReferenceNumber());
                // setActionsEnabled(false) runs on every details emission, before the remaining
                // views are refreshed.
                this$0.setActionsEnabled(false);
                CustomerDetailBinding customerDetailBinding26 = this$0.binding;
                if (customerDetailBinding26 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView referenceTextView3 = customerDetailBinding26.tvReferenceNumber;
                String referenceNumber2 = invoiceDetails.getReferenceNumber();
                referenceTextView3.setText(referenceNumber2 == null ? "" : referenceNumber2);
                CustomerDetailBinding customerDetailBinding27 = this$0.binding;
                if (customerDetailBinding27 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView createdDateTextView3 = customerDetailBinding27.tvCreatedDate;
                // The created line is a fixed prefix followed by the billing date converted by
                // formatIsoToIndonesianLong.
                StringBuilder createdText = new StringBuilder().append("Dibuat ");
                String billingDate = invoiceDetails.getBillingDate();
                createdText.append(billingDate != null ? ExtensionKt.formatIsoToIndonesianLong(billingDate) : null);
                createdDateTextView3.setText(createdText.toString());
                CustomerDetailBinding customerDetailBinding28 = this$0.binding;
                if (customerDetailBinding28 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ProductCategoryViewComponent productCategoryViewComponent = customerDetailBinding28.dueDateView;
                String dueDate = invoiceDetails.getDueDate();
                // convertDateSafely converts the due date. A null date, or a null conversion
                // result, gives the due-date component an empty category.
                String dueDateText = dueDate != null ? ExtensionKt.convertDateSafely(dueDate) : null;
                productCategoryViewComponent.setCategory(dueDateText == null ? "" : dueDateText);
                String billingNote = invoiceDetails.getBillingNote();
                if (billingNote != null) {
                    CustomerDetailBinding customerDetailBinding29 = this$0.binding;
                    if (customerDetailBinding29 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The note view is filled only when a note exists. Nothing in this branch
                    // makes the note text or its label visible again once they have been hidden.
                    customerDetailBinding29.tvInvoiceInfoDes.setText(billingNote);
                } else {
                    unit = null;
                }
                if (unit == null) {
                    CustomerDetailBinding customerDetailBinding30 = this$0.binding;
                    if (customerDetailBinding30 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    AppCompatTextView appCompatTextView9 = customerDetailBinding30.tvInvoiceInfoDes;
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView9, "binding.tvInvoiceInfoDes");
                    ExtensionKt.gone(appCompatTextView9);
                    CustomerDetailBinding customerDetailBinding31 = this$0.binding;
                    if (customerDetailBinding31 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    AppCompatTextView appCompatTextView10 = customerDetailBinding31.tvInfoInvoiceLabel;
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView10, "binding.tvInfoInvoiceLabel");
                    ExtensionKt.gone(appCompatTextView10);
                }
                ArrayList<ProductsItem> products = invoiceDetails.getProducts();
                // The shared productAdapter is reused: its list is replaced and
                // notifyDataSetChanged redraws every row. A null product list leaves the previous
                // rows in place. A missing adapter throws even though the binding is ready.
                if (products != null) {
                    ProductListAdapter productListAdapter = this$0.productAdapter;
                    if (productListAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("productAdapter");
                        throw null;
                    }
                    productListAdapter.setProductList(products);
                    productListAdapter.notifyDataSetChanged();
                }
                // totalAmount keeps its previous value when the invoice has no total, so it can
                // hold the total of an earlier emission.
                Long totalCost = invoiceDetails.getTotalCost();
                if (totalCost != null) {
                    this$0.totalAmount = totalCost.longValue();
                }
                String billingDate2 = invoiceDetails.getBillingDate();
                if (billingDate2 != null) {
                    // billingDateMillis changes only when a billing date exists and
                    // parseDateToMillis returns non-null. Otherwise the earlier value stays.
                    Number parseDateToMillis = ExtensionKt.parseDateToMillis(billingDate2);
                    if (parseDateToMillis != null) {
                        this$0.billingDateMillis = parseDateToMillis.longValue();
                    }
                }
                Collection partialPaymentList2 = invoiceDetails.getPartialPaymentList();
                if (partialPaymentList2 != null && !partialPaymentList2.isEmpty()) {
                    i7 = 0;
                }
                // With payments present, the partial-payment group is made visible and the new
                // adapter receives the list. With none, this branch does not change the group's
                // visibility.
                if (i7 == 0) {
                    CustomerDetailBinding customerDetailBinding32 = this$0.binding;
                    if (customerDetailBinding32 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Group group = customerDetailBinding32.partialPaymentView;
                    Intrinsics.checkNotNullExpressionValue(group, "binding.partialPaymentView");
                    group.setVisibility(View.VISIBLE);
                    PartialPaymentAdapter partialPaymentAdapter2 = this$0.partialPaymentAdapter;
                    if (partialPaymentAdapter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("partialPaymentAdapter");
                        throw null;
                    }
                    partialPaymentAdapter2.setPartialPayments(invoiceDetails.getPartialPaymentList());
                }
                CustomerDetailBinding customerDetailBinding33 = this$0.binding;
                if (customerDetailBinding33 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The paid amount comes from the activity field paidAmount, not from this invoice.
                // Its decimal string form is parsed back with Long.parseLong, so it must print as
                // a plain integer or NumberFormatException is thrown.
                customerDetailBinding33.viewInvoiceReceipt.tvPaidAmount.setText(ExtensionKt.formatRupiah(Long.parseLong(String.valueOf(this$0.paidAmount)), true));
                CustomerDetailBinding customerDetailBinding34 = this$0.binding;
                if (customerDetailBinding34 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView textView3 = customerDetailBinding34.viewInvoiceReceipt.tvRemainingAmount;
                Long totalCost2 = invoiceDetails.getTotalCost();
                // Remaining amount is total minus paid. A total of 150000 with 50000 paid shows
                // formatRupiah(100000, true). A missing total shows a dash, while the total text
                // just below goes through String.valueOf instead.
                textView3.setText(totalCost2 != null ? ExtensionKt.formatRupiah(totalCost2.longValue() - this$0.paidAmount, true) : "-");
                CustomerDetailBinding customerDetailBinding35 = this$0.binding;
                if (customerDetailBinding35 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView textView4 = customerDetailBinding35.viewInvoiceReceipt.tvTotalAmount;
                Long totalCost3 = invoiceDetails.getTotalCost();
                textView4.setText(String.valueOf(totalCost3 != null ? ExtensionKt.formatRupiah(totalCost3.longValue(), true) : null));
                // Shipping cost and discount are read-only in this view. Each field is disabled,
                // given the inactive background, and shows the value's toString, or a dash when
                // absent.
                String l = invoiceDetails.getShippingCost() == null ? "-" : invoiceDetails.getShippingCost().toString();
                CustomerDetailBinding customerDetailBinding36 = this$0.binding;
                if (customerDetailBinding36 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                AppCompatEditText appCompatEditText2 = customerDetailBinding36.viewInvoiceReceipt.etShippingCostAmount;
                Intrinsics.checkNotNullExpressionValue(appCompatEditText2, "binding.viewInvoiceReceipt.etShippingCostAmount");
                // disable is applied before the text is set, so the value below is written into an
                // already disabled field.
                ExtensionKt.disable(appCompatEditText2);
                CustomerDetailBinding customerDetailBinding37 = this$0.binding;
                if (customerDetailBinding37 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                customerDetailBinding37.viewInvoiceReceipt.etShippingCostAmount.setText(l);
                CustomerDetailBinding customerDetailBinding39 = this$0.binding;
                if (customerDetailBinding39 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                AppCompatEditText appCompatEditText3 = customerDetailBinding39.viewInvoiceReceipt.etAdditionalDiscountAmount;
                Intrinsics.checkNotNullExpressionValue(appCompatEditText3, "binding.viewInvoiceRecei…tAdditionalDiscountAmount");
                ExtensionKt.disable(appCompatEditText3);
                String str = "-";
                // Discount text turns red only when a discount exists. The color is not set back
                // when the discount is absent.
                if (invoiceDetails.getDiscount() != null) {
                    CustomerDetailBinding customerDetailBinding38 = this$0.binding;
                    if (customerDetailBinding38 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    customerDetailBinding38.viewInvoiceReceipt.etAdditionalDiscountAmount.setTextColor(this$0.getResources().getColor(R.color.red));
                    str = invoiceDetails.getDiscount().toString();
                }
                CustomerDetailBinding customerDetailBinding40 = this$0.binding;
                if (customerDetailBinding40 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // str holds either the discount's toString or the dash it was initialised with.
                customerDetailBinding40.viewInvoiceReceipt.etAdditionalDiscountAmount.setText(str);
                CustomerDetailBinding customerDetailBinding41 = this$0.binding;
                if (customerDetailBinding41 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView textView5 = customerDetailBinding41.viewInvoiceReceipt.tvProductTotalAmount;
                Long productTotalCost = invoiceDetails.getProductTotalCost();
                // Product subtotal is formatted the same way as the total: formatRupiah with the
                // flag true, wrapped in String.valueOf.
                textView5.setText(String.valueOf(productTotalCost != null ? ExtensionKt.formatRupiah(productTotalCost.longValue(), true) : null));
                CustomerDetailBinding customerDetailBinding42 = this$0.binding;
                if (customerDetailBinding42 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Cast to EditText so the inactive rounded background is set on both receipt
                // inputs, using each view's own context to resolve the drawable.
                EditText editText = (EditText) customerDetailBinding42.viewInvoiceReceipt.etAdditionalDiscountAmount;
                editText.setBackground(ContextCompat.getDrawable(editText.getContext(), R.drawable.rounded_inactive_button_8dp));
                CustomerDetailBinding customerDetailBinding43 = this$0.binding;
                if (customerDetailBinding43 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                EditText editText2 = (EditText) customerDetailBinding43.viewInvoiceReceipt.etShippingCostAmount;
                editText2.setBackground(ContextCompat.getDrawable(editText2.getContext(), R.drawable.rounded_inactive_button_8dp));
                // invoiceStatus holds UNPAID and is reused later to choose between the
                // not-yet-paid and partially-paid labels. UNPAID or PARTIALLY_PAID enable the
                // payment actions, PAID leaves a full-width print button, and CANCELLED hides all
                // actions. Any other status, including null, leaves buttons, toolbar icons and the
                // status badge as they were.
                InvoiceStatus invoiceStatus = InvoiceStatus.UNPAID;
                if (!Intrinsics.areEqual(invoiceDetails.getStatus(), invoiceStatus.name()) && !Intrinsics.areEqual(invoiceDetails.getStatus(), InvoiceStatus.PARTIALLY_PAID.name())) {
                    if (Intrinsics.areEqual(invoiceDetails.getStatus(), InvoiceStatus.PAID.name())) {
                        CustomerDetailBinding customerDetailBinding44 = this$0.binding;
                        if (customerDetailBinding44 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ImageView imageView4 = customerDetailBinding44.ivToolbarCancel;
                        Intrinsics.checkNotNullExpressionValue(imageView4, "binding.ivToolbarCancel");
                        // For a paid invoice the cancel icon stays visible, while print, first and
                        // third buttons and the vertical guideline are hidden.
                        imageView4.setVisibility(View.VISIBLE);
                        CustomerDetailBinding customerDetailBinding45 = this$0.binding;
                        if (customerDetailBinding45 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        AppCompatTextView appCompatTextView11 = customerDetailBinding45.btnFirst;
                        Intrinsics.checkNotNullExpressionValue(appCompatTextView11, "binding.btnFirst");
                        ExtensionKt.gone(appCompatTextView11);
                        CustomerDetailBinding customerDetailBinding46 = this$0.binding;
                        if (customerDetailBinding46 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ImageView imageView5 = customerDetailBinding46.ivToolbarPrint;
                        Intrinsics.checkNotNullExpressionValue(imageView5, "binding.ivToolbarPrint");
                        ExtensionKt.gone(imageView5);
                        CustomerDetailBinding customerDetailBinding47 = this$0.binding;
                        if (customerDetailBinding47 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        AppCompatTextView appCompatTextView12 = customerDetailBinding47.btnSecond;
                        Intrinsics.checkNotNullExpressionValue(appCompatTextView12, "binding.btnSecond");
                        appCompatTextView12.setVisibility(View.VISIBLE);
                        CustomerDetailBinding customerDetailBinding48 = this$0.binding;
                        if (customerDetailBinding48 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        AppCompatButton appCompatButton = customerDetailBinding48.btnThird;
                        Intrinsics.checkNotNullExpressionValue(appCompatButton, "binding.btnThird");
                        ExtensionKt.gone(appCompatButton);
                        CustomerDetailBinding customerDetailBinding49 = this$0.binding;
                        if (customerDetailBinding49 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Guideline guideline = customerDetailBinding49.guideVertical;
                        Intrinsics.checkNotNullExpressionValue(guideline, "binding.guideVertical");
                        // Hiding the guideline lets btnSecond take the freed width when it is
                        // widened below.
                        ExtensionKt.gone(guideline);
                        CustomerDetailBinding customerDetailBinding50 = this$0.binding;
                        if (customerDetailBinding50 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // btnSecond becomes the print-and-save action. Its width becomes -1, which
                        // is ViewGroup.LayoutParams.MATCH_PARENT, and requestLayout applies it.
                        // Null layout params skip the width change, but requestLayout still runs.
                        customerDetailBinding50.btnSecond.setText(R.string.print_invoice_and_save_invoice);
                        CustomerDetailBinding customerDetailBinding51 = this$0.binding;
                        if (customerDetailBinding51 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ViewGroup.LayoutParams layoutParams = customerDetailBinding51.btnSecond.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.width = -1;
                        }
                        CustomerDetailBinding customerDetailBinding52 = this$0.binding;
                        if (customerDetailBinding52 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        customerDetailBinding52.btnSecond.requestLayout();
                        CustomerDetailBinding customerDetailBinding53 = this$0.binding;
                        if (customerDetailBinding53 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        View view = customerDetailBinding53.statusDot;
                        // Paid status uses a green dot, a light green badge tint and the paid
                        // label.
                        view.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.green_color_circle));
                        CustomerDetailBinding customerDetailBinding54 = this$0.binding;
                        if (customerDetailBinding54 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        customerDetailBinding54.statusBadge.setBackgroundTintList(ColorStateList.valueOf(this$0.getResources().getColor(R.color.green_light)));
                        CustomerDetailBinding customerDetailBinding55 = this$0.binding;
                        if (customerDetailBinding55 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        customerDetailBinding55.tvStatus.setText(this$0.getString(R.string.paid_label));
                    } else if (Intrinsics.areEqual(invoiceDetails.getStatus(), InvoiceStatus.CANCELLED.name())) {
                        CustomerDetailBinding customerDetailBinding56 = this$0.binding;
                        if (customerDetailBinding56 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // A cancelled invoice hides both toolbar icons and all three buttons. It
                        // shows a grey dot, a grey200 badge tint and the R.string.batal label.
                        ImageView imageView = customerDetailBinding56.ivToolbarCancel;
                        Intrinsics.checkNotNullExpressionValue(imageView, "binding.ivToolbarCancel");
                        ExtensionKt.gone(imageView);
                        CustomerDetailBinding customerDetailBinding57 = this$0.binding;
                        if (customerDetailBinding57 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ImageView imageView2 = customerDetailBinding57.ivToolbarPrint;
                        Intrinsics.checkNotNullExpressionValue(imageView2, "binding.ivToolbarPrint");
                        ExtensionKt.gone(imageView2);
                        CustomerDetailBinding customerDetailBinding58 = this$0.binding;
                        if (customerDetailBinding58 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        AppCompatTextView appCompatTextView13 = customerDetailBinding58.btnFirst;
                        Intrinsics.checkNotNullExpressionValue(appCompatTextView13, "binding.btnFirst");
                        ExtensionKt.gone(appCompatTextView13);
                        CustomerDetailBinding customerDetailBinding59 = this$0.binding;
                        if (customerDetailBinding59 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        AppCompatTextView appCompatTextView14 = customerDetailBinding59.btnSecond;
                        Intrinsics.checkNotNullExpressionValue(appCompatTextView14, "binding.btnSecond");
                        ExtensionKt.gone(appCompatTextView14);
                        CustomerDetailBinding customerDetailBinding60 = this$0.binding;
                        if (customerDetailBinding60 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        AppCompatButton appCompatButton2 = customerDetailBinding60.btnThird;
                        Intrinsics.checkNotNullExpressionValue(appCompatButton2, "binding.btnThird");
                        ExtensionKt.gone(appCompatButton2);
                        CustomerDetailBinding customerDetailBinding61 = this$0.binding;
                        if (customerDetailBinding61 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        View view2 = customerDetailBinding61.statusDot;
                        view2.setBackground(ContextCompat.getDrawable(view2.getContext(), R.drawable.grey_color_circle));
                        CustomerDetailBinding customerDetailBinding62 = this$0.binding;
                        if (customerDetailBinding62 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        customerDetailBinding62.statusBadge.setBackgroundTintList(ColorStateList.valueOf(this$0.getResources().getColor(R.color.grey200)));
                        CustomerDetailBinding customerDetailBinding63 = this$0.binding;
                        if (customerDetailBinding63 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        customerDetailBinding63.tvStatus.setText(this$0.getString(R.string.batal));
                    }
                } else {
                    CustomerDetailBinding customerDetailBinding64 = this$0.binding;
                    if (customerDetailBinding64 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ImageView imageView3 = customerDetailBinding64.ivToolbarCancel;
                    Intrinsics.checkNotNullExpressionValue(imageView3, "binding.ivToolbarCancel");
                    // Unpaid and partially paid invoices show the cancel and print icons, plus
                    // btnFirst with the already-paid text.
                    imageView3.setVisibility(View.VISIBLE);
                    CustomerDetailBinding customerDetailBinding65 = this$0.binding;
                    if (customerDetailBinding65 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ImageView imageView6 = customerDetailBinding65.ivToolbarPrint;
                    Intrinsics.checkNotNullExpressionValue(imageView6, "binding.ivToolbarPrint");
                    imageView6.setVisibility(View.VISIBLE);
                    // Payable invoices swap btnSecond for btnThird. Non-payable ones show
                    // btnSecond, which carries the remind-pay text set below.
                    if (invoiceDetails.getInvoicePayable()) {
                        CustomerDetailBinding customerDetailBinding66 = this$0.binding;
                        if (customerDetailBinding66 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        AppCompatTextView appCompatTextView15 = customerDetailBinding66.btnSecond;
                        Intrinsics.checkNotNullExpressionValue(appCompatTextView15, "binding.btnSecond");
                        ExtensionKt.gone(appCompatTextView15);
                        CustomerDetailBinding customerDetailBinding67 = this$0.binding;
                        if (customerDetailBinding67 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        AppCompatButton appCompatButton3 = customerDetailBinding67.btnThird;
                        Intrinsics.checkNotNullExpressionValue(appCompatButton3, "binding.btnThird");
                        appCompatButton3.setVisibility(View.VISIBLE);
                    } else {
                        CustomerDetailBinding customerDetailBinding69 = this$0.binding;
                        if (customerDetailBinding69 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        AppCompatButton appCompatButton4 = customerDetailBinding69.btnThird;
                        Intrinsics.checkNotNullExpressionValue(appCompatButton4, "binding.btnThird");
                        ExtensionKt.gone(appCompatButton4);
                        CustomerDetailBinding customerDetailBinding68 = this$0.binding;
                        if (customerDetailBinding68 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        AppCompatTextView appCompatTextView16 = customerDetailBinding68.btnSecond;
                        Intrinsics.checkNotNullExpressionValue(appCompatTextView16, "binding.btnSecond");
                        appCompatTextView16.setVisibility(View.VISIBLE);
                    }
                    CustomerDetailBinding customerDetailBinding70 = this$0.binding;
                    if (customerDetailBinding70 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    AppCompatTextView appCompatTextView17 = customerDetailBinding70.btnFirst;
                    Intrinsics.checkNotNullExpressionValue(appCompatTextView17, "binding.btnFirst");
                    appCompatTextView17.setVisibility(View.VISIBLE);
                    CustomerDetailBinding customerDetailBinding71 = this$0.binding;
                    if (customerDetailBinding71 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    customerDetailBinding71.btnFirst.setText(R.string.already_paid);
                    CustomerDetailBinding customerDetailBinding72 = this$0.binding;
                    if (customerDetailBinding72 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    customerDetailBinding72.btnSecond.setText(R.string.remind_pay);
                    // The due date is parsed as yyyy-MM-dd in the English locale and the default
                    // time zone. parse(String) reads only from the start, so any text after the
                    // date, such as a time part, is ignored. The result is midnight of the due
                    // day.
                    String dueDate2 = invoiceDetails.getDueDate();
                    Date parse;
                    try {
                        parse = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(dueDate2 != null ? dueDate2 : "");
                    } catch (ParseException e) {
                        // A missing or malformed due date is treated as not overdue
                        parse = null;
                    }
                    Long valueOf = parse != null ? Long.valueOf(parse.getTime()) : null;
                    // The badge is red when now minus due is positive. For now 1000 ms and due 900
                    // ms the difference is 100, so red; equal values give 0 and the orange style.
                    // A due day counts as overdue once its midnight has passed. A missing date
                    // gives now minus now, which is 0.
                    if (System.currentTimeMillis() - (valueOf != null ? valueOf.longValue() : System.currentTimeMillis()) > 0) {
                        CustomerDetailBinding customerDetailBinding73 = this$0.binding;
                        if (customerDetailBinding73 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        View view3 = customerDetailBinding73.statusDot;
                        view3.setBackground(ContextCompat.getDrawable(view3.getContext(), R.drawable.red_circle_drawable));
                        CustomerDetailBinding customerDetailBinding74 = this$0.binding;
                        if (customerDetailBinding74 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // Overdue invoices get a red dot and the FFEEEE badge tint. The else
                        // branch uses an orange dot and a light yellow tint.
                        customerDetailBinding74.statusBadge.setBackgroundTintList(ColorStateList.valueOf(this$0.getResources().getColor(R.color.FFEEEE)));
                    } else {
                        CustomerDetailBinding customerDetailBinding75 = this$0.binding;
                        if (customerDetailBinding75 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        View view4 = customerDetailBinding75.statusDot;
                        view4.setBackground(ContextCompat.getDrawable(view4.getContext(), R.drawable.orange_color_circle));
                        CustomerDetailBinding customerDetailBinding76 = this$0.binding;
                        if (customerDetailBinding76 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        customerDetailBinding76.statusBadge.setBackgroundTintList(ColorStateList.valueOf(this$0.getResources().getColor(R.color.yellow_light)));
                    }
                    // The label is not-yet-paid for UNPAID, and partially-paid for every other
                    // status reaching this branch, which can only be PARTIALLY_PAID.
                    if (Intrinsics.areEqual(invoiceStatus.name(), invoiceDetails.getStatus())) {
                        CustomerDetailBinding customerDetailBinding77 = this$0.binding;
                        if (customerDetailBinding77 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        customerDetailBinding77.tvStatus.setText(this$0.getString(R.string.not_yet_paid));
                    } else {
                        CustomerDetailBinding customerDetailBinding78 = this$0.binding;
                        if (customerDetailBinding78 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        customerDetailBinding78.tvStatus.setText(this$0.getString(R.string.partially_paid));
                    }
                }
                CustomerDetailBinding customerDetailBinding79 = this$0.binding;
                if (customerDetailBinding79 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Listeners are re-attached on every emission, and setOnClickListener replaces the
                // previous one. The integer given to each listener selects its behaviour inside
                // the listener.
                customerDetailBinding79.actionsLayout.tvFirstAction.setOnClickListener(new InvoiceDetailActionListener(this$0, 2));
                CustomerDetailBinding customerDetailBinding80 = this$0.binding;
                if (customerDetailBinding80 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                customerDetailBinding80.actionsLayout.tvSecondAction.setOnClickListener(new InvoiceDetailActionListener(this$0, 3));
                CustomerDetailBinding customerDetailBinding81 = this$0.binding;
                if (customerDetailBinding81 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                customerDetailBinding81.actionsLayout.ivAction.setOnClickListener(new InvoiceDetailActionListener(this$0, 4));
                CustomerDetailBinding customerDetailBinding82 = this$0.binding;
                if (customerDetailBinding82 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                customerDetailBinding82.detailAction.setOnClickListener(new InvoiceDetailActionListener(this$0, 5));
                CustomerDetailBinding customerDetailBinding83 = this$0.binding;
                if (customerDetailBinding83 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Each InvoiceDetailClickListener captures this emission's invoiceDetails, so a
                // click acts on the invoice from the latest details emission.
                customerDetailBinding83.btnFirst.setOnClickListener(new InvoiceDetailClickListener(invoiceDetails, this$0, 0));
                CustomerDetailBinding customerDetailBinding84 = this$0.binding;
                if (customerDetailBinding84 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                customerDetailBinding84.btnSecond.setOnClickListener(new InvoiceDetailClickListener(invoiceDetails, this$0, 1));
                CustomerDetailBinding customerDetailBinding85 = this$0.binding;
                if (customerDetailBinding85 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                customerDetailBinding85.btnThird.setOnClickListener(new InvoiceDetailClickListener(invoiceDetails, this$0, 2));
                CustomerDetailBinding customerDetailBinding86 = this$0.binding;
                if (customerDetailBinding86 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                customerDetailBinding86.ivToolbarCancel.setOnClickListener(new InvoiceDetailClickListener(invoiceDetails, this$0, 3));
                CustomerDetailBinding customerDetailBinding87 = this$0.binding;
                if (customerDetailBinding87 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The print icon uses the two-argument constructor with the activity first, unlike
                // the other InvoiceDetailClickListener calls here.
                customerDetailBinding87.ivToolbarPrint.setOnClickListener(new InvoiceDetailClickListener(this$0, invoiceDetails));
                CustomerDetailBinding customerDetailBinding88 = this$0.binding;
                // This last binding check is inverted so the normal path returns directly. The
                // else branch is the same lateinit failure as elsewhere.
                if (customerDetailBinding88 != null) {
                    customerDetailBinding88.toolbarAction.setOnClickListener(new InvoiceDetailClickListener(invoiceDetails, this$0, 5));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            // Action result stream where only Idle and Error matter. Idle hands the CANCELLED
            // action to handleInvoiceAction. Error shows its message, or an empty string when it
            // has none. Any other state, including Loading, does nothing and leaves the progress
            // bar untouched.
            case 1:
                InvoiceDetailActivity this$02 = this.activity;
                UiState uiState = (UiState) obj;
                InvoiceDetailActivity.InvoiceDetailCompanion invoiceDetailCompanion2 = InvoiceDetailActivity.Companion;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                if (uiState instanceof UiState.Idle) {
                    this$02.handleInvoiceAction(InvoiceAction.CANCELLED.name());
                    return;
                }
                if (uiState instanceof UiState.Error) {
                    String str2 = ((UiState.Error) uiState).getMessage();
                    this$02.showError(str2 != null ? str2 : "");
                    return;
                }
                return;
            case 2:
                InvoiceDetailActivity this$03 = this.activity;
                UiState uiState2 = (UiState) obj;
                InvoiceDetailActivity.InvoiceDetailCompanion invoiceDetailCompanion3 = InvoiceDetailActivity.Companion;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                // Loading shows the shared progress bar. Every other state hides it before its own
                // handling, so no terminal state of this stream leaves the bar visible.
                if (uiState2 instanceof UiState.Loading) {
                    CustomerDetailBinding customerDetailBinding89 = this$03.binding;
                    if (customerDetailBinding89 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ProgressBar progressBar = customerDetailBinding89.pbInvoiceDetail;
                    Intrinsics.checkNotNullExpressionValue(progressBar, "binding.pbInvoiceDetail");
                    progressBar.setVisibility(View.VISIBLE);
                    return;
                }
                if (uiState2 instanceof UiState.SUCCESSMSG) {
                    CustomerDetailBinding customerDetailBinding91 = this$03.binding;
                    if (customerDetailBinding91 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ProgressBar progressBar3 = customerDetailBinding91.pbInvoiceDetail;
                    Intrinsics.checkNotNullExpressionValue(progressBar3, "binding.pbInvoiceDetail");
                    ExtensionKt.gone(progressBar3);
                    // When the payment pays the invoice in full (pendingAction PAID), control
                    // passes to handleInvoiceAction and returns early: no dialog dismissal, no
                    // toast and no reload happen here.
                    if (Intrinsics.areEqual(this$03.pendingAction, InvoiceAction.PAID.name())) {
                        this$03.handleInvoiceAction(InvoiceAction.PAID.name());
                        return;
                    }
                    // On success with no PAID action pending, the dialog is dismissed and a toast
                    // shows the server message, or the default updated text when the message is
                    // null.
                    this$03.dismissDialog();
                    String str5 = ((UiState.SUCCESSMSG) uiState2).getMsg();
                    if (str5 == null) {
                        str5 = this$03.getString(R.string.record_successfully_updated);
                        Intrinsics.checkNotNullExpressionValue(str5, "getString(R.string.record_successfully_updated)");
                    }
                    Toast.makeText(this$03, str5, Toast.LENGTH_SHORT).show();
                    String str6 = this$03.invoiceId;
                    // Without an invoiceId no reload is requested. With one, the view model is
                    // asked for fresh details, and a missing view model throws.
                    if (str6 != null) {
                        InvoiceDetailViewModel invoiceDetailViewModel3 = this$03.viewModel;
                        if (invoiceDetailViewModel3 != null) {
                            invoiceDetailViewModel3.getInvoiceDetail(str6);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("viewmodel");
                            throw null;
                        }
                    }
                    return;
                }
                if (uiState2 instanceof UiState.Error) {
                    CustomerDetailBinding customerDetailBinding92 = this$03.binding;
                    if (customerDetailBinding92 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ProgressBar progressBar4 = customerDetailBinding92.pbInvoiceDetail;
                    Intrinsics.checkNotNullExpressionValue(progressBar4, "binding.pbInvoiceDetail");
                    ExtensionKt.gone(progressBar4);
                    // String.valueOf turns a null message into the text null before showError.
                    // Case 1, by contrast, passes an empty string.
                    this$03.showError(String.valueOf(((UiState.Error) uiState2).getMessage()));
                    return;
                }
                // States other than Loading, SUCCESSMSG and Error, such as Idle, only hide the
                // bar.
                CustomerDetailBinding customerDetailBinding93 = this$03.binding;
                if (customerDetailBinding93 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ProgressBar progressBar5 = customerDetailBinding93.pbInvoiceDetail;
                Intrinsics.checkNotNullExpressionValue(progressBar5, "binding.pbInvoiceDetail");
                ExtensionKt.gone(progressBar5);
                return;
            case 3:
                InvoiceDetailActivity this$04 = this.activity;
                UiState uiState3 = (UiState) obj;
                InvoiceDetailActivity.InvoiceDetailCompanion invoiceDetailCompanion4 = InvoiceDetailActivity.Companion;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                // In this stream, success arrives as Idle rather than SUCCESSMSG, and Loading
                // hides the progress bar instead of showing it.
                if (uiState3 instanceof UiState.Loading) {
                    CustomerDetailBinding customerDetailBinding94 = this$04.binding;
                    if (customerDetailBinding94 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ProgressBar progressBar6 = customerDetailBinding94.pbInvoiceDetail;
                    Intrinsics.checkNotNullExpressionValue(progressBar6, "binding.pbInvoiceDetail");
                    ExtensionKt.gone(progressBar6);
                    return;
                }
                if (uiState3 instanceof UiState.Idle) {
                    CustomerDetailBinding customerDetailBinding95 = this$04.binding;
                    if (customerDetailBinding95 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ProgressBar progressBar7 = customerDetailBinding95.pbInvoiceDetail;
                    Intrinsics.checkNotNullExpressionValue(progressBar7, "binding.pbInvoiceDetail");
                    ExtensionKt.gone(progressBar7);
                    // pendingAction routes the follow-up. PAID and UNPAID_TO_PARTIALLY_PAID both
                    // go to handleInvoiceAction with that name and return without dismissing or
                    // reloading. Any other value, including null, takes the else path.
                    if (Intrinsics.areEqual(this$04.pendingAction, InvoiceAction.PAID.name())) {
                        this$04.handleInvoiceAction(InvoiceAction.PAID.name());
                        return;
                    } else if (Intrinsics.areEqual(this$04.pendingAction, InvoiceAction.UNPAID_TO_PARTIALLY_PAID.name())) {
                        String str7 = this$04.pendingAction;
                        // pendingAction has just compared equal to UNPAID_TO_PARTIALLY_PAID on the
                        // same thread, so the empty fallback is not taken here.
                        this$04.handleInvoiceAction(str7 != null ? str7 : "");
                        return;
                    } else {
                        // The dialog is dismissed, a fixed updated toast is shown, because Idle
                        // carries no message, and details are reloaded when an invoiceId exists.
                        this$04.dismissDialog();
                        Toast.makeText(this$04, this$04.getString(R.string.record_successfully_updated), Toast.LENGTH_SHORT).show();
                        String str8 = this$04.invoiceId;
                        if (str8 != null) {
                            InvoiceDetailViewModel invoiceDetailViewModel4 = this$04.viewModel;
                            if (invoiceDetailViewModel4 != null) {
                                invoiceDetailViewModel4.getInvoiceDetail(str8);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("viewmodel");
                                throw null;
                            }
                        }
                        return;
                    }
                }
                // Error hides the bar and shows the message through String.valueOf, as in the
                // update stream.
                if (uiState3 instanceof UiState.Error) {
                    CustomerDetailBinding customerDetailBinding96 = this$04.binding;
                    if (customerDetailBinding96 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ProgressBar progressBar8 = customerDetailBinding96.pbInvoiceDetail;
                    Intrinsics.checkNotNullExpressionValue(progressBar8, "binding.pbInvoiceDetail");
                    ExtensionKt.gone(progressBar8);
                    this$04.showError(String.valueOf(((UiState.Error) uiState3).getMessage()));
                    return;
                }
                // Any remaining state only hides the bar.
                CustomerDetailBinding customerDetailBinding97 = this$04.binding;
                if (customerDetailBinding97 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ProgressBar progressBar9 = customerDetailBinding97.pbInvoiceDetail;
                Intrinsics.checkNotNullExpressionValue(progressBar9, "binding.pbInvoiceDetail");
                ExtensionKt.gone(progressBar9);
                return;
            case 4:
                InvoiceDetailActivity this$05 = this.activity;
                UiState uiState4 = (UiState) obj;
                InvoiceDetailActivity.InvoiceDetailCompanion invoiceDetailCompanion5 = InvoiceDetailActivity.Companion;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                // Delete result stream. Loading shows the bar, and each other state hides it
                // before its own handling.
                if (uiState4 instanceof UiState.Loading) {
                    CustomerDetailBinding customerDetailBinding98 = this$05.binding;
                    if (customerDetailBinding98 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ProgressBar progressBar10 = customerDetailBinding98.pbInvoiceDetail;
                    Intrinsics.checkNotNullExpressionValue(progressBar10, "binding.pbInvoiceDetail");
                    progressBar10.setVisibility(View.VISIBLE);
                    return;
                }
                if (uiState4 instanceof UiState.SUCCESSMSG) {
                    CustomerDetailBinding customerDetailBinding99 = this$05.binding;
                    if (customerDetailBinding99 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ProgressBar progressBar11 = customerDetailBinding99.pbInvoiceDetail;
                    Intrinsics.checkNotNullExpressionValue(progressBar11, "binding.pbInvoiceDetail");
                    ExtensionKt.gone(progressBar11);
                    // A pending PARTIALLY_PAID_TO_UNPAID action continues in handleInvoiceAction
                    // and returns, without dismissing, showing a toast or reloading.
                    if (Intrinsics.areEqual(this$05.pendingAction, InvoiceAction.PARTIALLY_PAID_TO_UNPAID.name())) {
                        String str9 = this$05.pendingAction;
                        this$05.handleInvoiceAction(str9 != null ? str9 : "");
                        return;
                    }
                    // Otherwise the dialog is dismissed and a toast shows the server message, or
                    // the default deleted text when the message is null. Details are then reloaded
                    // when an invoiceId exists.
                    this$05.dismissDialog();
                    String str10 = ((UiState.SUCCESSMSG) uiState4).getMsg();
                    if (str10 == null) {
                        str10 = this$05.getString(R.string.record_successfully_deleted);
                        Intrinsics.checkNotNullExpressionValue(str10, "getString(R.string.record_successfully_deleted)");
                    }
                    Toast.makeText(this$05, str10, Toast.LENGTH_SHORT).show();
                    String str11 = this$05.invoiceId;
                    if (str11 != null) {
                        InvoiceDetailViewModel invoiceDetailViewModel5 = this$05.viewModel;
                        if (invoiceDetailViewModel5 != null) {
                            invoiceDetailViewModel5.getInvoiceDetail(str11);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("viewmodel");
                            throw null;
                        }
                    }
                    return;
                }
                // Error hides the bar and passes the message through String.valueOf to showError.
                if (uiState4 instanceof UiState.Error) {
                    CustomerDetailBinding customerDetailBinding100 = this$05.binding;
                    if (customerDetailBinding100 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ProgressBar progressBar12 = customerDetailBinding100.pbInvoiceDetail;
                    Intrinsics.checkNotNullExpressionValue(progressBar12, "binding.pbInvoiceDetail");
                    ExtensionKt.gone(progressBar12);
                    this$05.showError(String.valueOf(((UiState.Error) uiState4).getMessage()));
                    return;
                }
                // Any remaining state, such as Idle, only hides the bar.
                CustomerDetailBinding customerDetailBinding101 = this$05.binding;
                if (customerDetailBinding101 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ProgressBar progressBar13 = customerDetailBinding101.pbInvoiceDetail;
                Intrinsics.checkNotNullExpressionValue(progressBar13, "binding.pbInvoiceDetail");
                ExtensionKt.gone(progressBar13);
                return;
            default:
                InvoiceDetailActivity this$06 = this.activity;
                UiState uiState5 = (UiState) obj;
                InvoiceDetailActivity.InvoiceDetailCompanion invoiceDetailCompanion6 = InvoiceDetailActivity.Companion;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                // Any other callbackType arrives here. SUCCESSMSG hides the bar, shows the message
                // through showSuccess (an empty string when it is null) and reloads details.
                if (uiState5 instanceof UiState.SUCCESSMSG) {
                    CustomerDetailBinding customerDetailBinding102 = this$06.binding;
                    if (customerDetailBinding102 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ProgressBar progressBar14 = customerDetailBinding102.pbInvoiceDetail;
                    Intrinsics.checkNotNullExpressionValue(progressBar14, "binding.pbInvoiceDetail");
                    ExtensionKt.gone(progressBar14);
                    String str12 = ((UiState.SUCCESSMSG) uiState5).getMsg();
                    if (str12 == null) {
                        str12 = "";
                    }
                    this$06.showSuccess(str12);
                    // Unlike cases 2 and 4, the reload always runs. An empty id is passed when
                    // invoiceId is null, so a missing view model throws even without an id.
                    InvoiceDetailViewModel invoiceDetailViewModel6 = this$06.viewModel;
                    if (invoiceDetailViewModel6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewmodel");
                        throw null;
                    }
                    String str13 = this$06.invoiceId;
                    invoiceDetailViewModel6.getInvoiceDetail(str13 != null ? str13 : "");
                    return;
                }
                // Loading shows the shared progress bar.
                if (uiState5 instanceof UiState.Loading) {
                    CustomerDetailBinding customerDetailBinding103 = this$06.binding;
                    if (customerDetailBinding103 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ProgressBar progressBar15 = customerDetailBinding103.pbInvoiceDetail;
                    Intrinsics.checkNotNullExpressionValue(progressBar15, "binding.pbInvoiceDetail");
                    progressBar15.setVisibility(View.VISIBLE);
                    return;
                }
                // Error shows showErrorAlert with the raw message, which may be null, before
                // hiding the bar.
                if (uiState5 instanceof UiState.Error) {
                    this$06.showErrorAlert(((UiState.Error) uiState5).getMessage());
                    CustomerDetailBinding customerDetailBinding104 = this$06.binding;
                    if (customerDetailBinding104 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ProgressBar progressBar16 = customerDetailBinding104.pbInvoiceDetail;
                    Intrinsics.checkNotNullExpressionValue(progressBar16, "binding.pbInvoiceDetail");
                    ExtensionKt.gone(progressBar16);
                    return;
                }
                // Any remaining state only hides the bar.
                CustomerDetailBinding customerDetailBinding105 = this$06.binding;
                if (customerDetailBinding105 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ProgressBar progressBar17 = customerDetailBinding105.pbInvoiceDetail;
                Intrinsics.checkNotNullExpressionValue(progressBar17, "binding.pbInvoiceDetail");
                ExtensionKt.gone(progressBar17);
                return;
        }
    }
}
