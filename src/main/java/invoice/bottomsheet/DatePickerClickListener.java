/*
 * Click handlers for the add-payment sheet, all working on that sheet's shared state. The date
 * branch hands the picker's choice to DateSelectionListener. The confirm branch reads
 * selectedMethod, dueDate and partialPriceSelected from the sheet and passes them to onConfirm.
 */
package invoice.bottomsheet;

import android.app.Dialog;
import android.view.View;

import base.ValuePair;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.CompositeDateValidator;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.tokoko.and.R;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Action 0 calls dismiss, action 1 opens the payment-date picker, and any other action confirms the
 * payment and closes the sheet.
 */
public final class DatePickerClickListener implements View.OnClickListener {
    // Selects which of the sheet's click handlers this listener runs.
    public final int action;
    public final InvoiceAddPaymentBottomSheet owner;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                BottomSheetDialogFragment bottomSheetDialogFragment = this.owner;
                Intrinsics.checkNotNullParameter(bottomSheetDialogFragment, "this$0");
                bottomSheetDialogFragment.dismiss();
                return;
            }
            case 1: {
                InvoiceAddPaymentBottomSheet invoiceAddPaymentBottomSheet = this.owner;
                Intrinsics.checkNotNullParameter(invoiceAddPaymentBottomSheet, "this$0");
                // The earliest selectable day comes from invoiceCreatedDate, or from the current
                // time when it is null.
                Long invoiceCreatedDate = invoiceAddPaymentBottomSheet.invoiceCreatedDate;
                long selectedDate = invoiceCreatedDate != null ? invoiceCreatedDate.longValue() : System.currentTimeMillis();
                // Adding the local offset and flooring to a multiple of 86,400,000 ms gives UTC
                // midnight of the local calendar day, the form the picker's validators compare.
                // Example: 82,800,000 ms with a +3,600,000 offset becomes 86,400,000, whose floor
                // is 86,400,000, the next day.
                selectedDate += java.util.TimeZone.getDefault().getOffset(selectedDate);
                ArrayList<CalendarConstraints.DateValidator> arrayList = new ArrayList<>();
                arrayList.add(com.google.android.material.datepicker.DateValidatorPointForward.from(selectedDate - (selectedDate % 86400000L)));
                // allOf requires both validators to pass, so only days from the invoice's day up
                // to today are selectable.
                arrayList.add(com.google.android.material.datepicker.DateValidatorPointBackward.now());
                CalendarConstraints.DateValidator compositeDateValidator = CompositeDateValidator.allOf(arrayList);
                CalendarConstraints.Builder builder = new CalendarConstraints.Builder();
                builder.setValidator(compositeDateValidator);
                CalendarConstraints constraints = builder.build();
                MaterialDatePicker.Builder<Long> datePicker = MaterialDatePicker.Builder.datePicker();
                datePicker.setTitleText(invoiceAddPaymentBottomSheet.requireContext().getString(R.string.select_date));
                datePicker.setCalendarConstraints(constraints);
                datePicker.setTheme(R.style.ThemeOverlay_App_DatePicker);
                MaterialDatePicker<Long> build = datePicker.build();
                // The chosen day goes to DateSelectionListener, which forwards it to
                // updatePaymentDate.
                build.addOnPositiveButtonClickListener(new DateSelectionListener(invoiceAddPaymentBottomSheet));
                build.show(invoiceAddPaymentBottomSheet.getParentFragmentManager(), "date_picker_dialog");
                return;
            }
            default: {
                InvoiceAddPaymentBottomSheet invoiceAddPaymentBottomSheet = this.owner;
                Intrinsics.checkNotNullParameter(invoiceAddPaymentBottomSheet, "this$0");
                String str = invoiceAddPaymentBottomSheet.selectedMethod;
                // onConfirm runs only when method, due date and partial amount are all non-null;
                // in every case the Dialog held in D is then dismissed if present.
                if (str != null) {
                    ValuePair<String, Long> pair = invoiceAddPaymentBottomSheet.dueDate;
                    if (pair != null) {
                        Number number = invoiceAddPaymentBottomSheet.partialPriceSelected;
                        if (number != null) {
                            long longValue = number.longValue();
                            invoiceAddPaymentBottomSheet.onConfirm.invoke(str, pair, longValue);
                        }
                    }
                }
                Dialog dialog = invoiceAddPaymentBottomSheet.D;
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
        }
    }

    public DatePickerClickListener(InvoiceAddPaymentBottomSheet invoiceAddPaymentBottomSheet, int action) {
        this.action = action;
        this.owner = invoiceAddPaymentBottomSheet;
    }
}
