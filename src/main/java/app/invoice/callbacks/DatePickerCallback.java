/*
 * Takes the day chosen in a Material date picker and stores it in one of three LiveData fields of
 * the create-invoice view model, picked by InvoiceDateType, as a pair of display text and raw
 * milliseconds. The picker reports midnight UTC of the chosen day, so created and due dates are
 * formatted in UTC and keep the picked day. Any other date type gets the current local time of day
 * added and is formatted in the device's default zone.
 */
package app.invoice.callbacks;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.seldeno.android.ui.invoice.ui.CreateInvoiceActivity;
import com.seldeno.android.ui.invoice.viewmodel.InvoiceDateType;

import invoice.CreateInvoiceViewModel;
import app.ui.binding.ContentBinding;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DatePickerCallback implements MaterialPickerOnPositiveButtonClickListener {
    public final int type;
    public final Object owner;
    public final Object target;

    @Override
    public final void onPositiveButtonClick(Object object) {
        // Only type 0 is handled, and the sole constructor always sets type 0.
        switch (this.type) {
            case 0: {
                InvoiceDateType invoiceDateType = (InvoiceDateType) this.owner;
                CreateInvoiceActivity activity = (CreateInvoiceActivity) this.target;
                // A null selection would throw NullPointerException when it is unboxed for new
                // Date below.
                Long timestamp = (Long) object;
                int requestCode = CreateInvoiceActivity.REQUEST_CODE;
                // Month abbreviations come from the Indonesian locale; a selection of 0L renders
                // as "01 Jan 1970".
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", new Locale("id", "ID"));
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                String formattedDate = simpleDateFormat.format(new Date(timestamp));
                if (invoiceDateType == InvoiceDateType.CREATED) {
                    CreateInvoiceViewModel viewModel = activity.viewModel;
                    if (viewModel == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel.billingDateInfo.setValue(new kotlin.Pair<>(formattedDate, timestamp));
                } else if (invoiceDateType == InvoiceDateType.DUE) {
                    CreateInvoiceViewModel viewModel = activity.viewModel;
                    if (viewModel == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel.dueDateInfo.setValue(new kotlin.Pair<>(formattedDate, timestamp));
                } else {
                    // Adds the current time of day to the picked date
                    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", new Locale("id", "ID"));
                    Date time;
                    try {
                        // Formatting and then parsing HH:mm:ss drops the date, leaving the time of
                        // day as an offset from 1970-01-01 in the default zone. For example,
                        // 09:30:00 in a UTC+7 zone parses to 2.5 hours of milliseconds. Added to
                        // the picked UTC midnight, that gives 09:30 local time on the picked day.
                        time = timeFormat.parse(timeFormat.format(new Date(System.currentTimeMillis())));
                    } catch (ParseException e) {
                        // The ParseException is rethrown unchecked; the throw keyword tells the
                        // compiler this path ends here.
                        throw sneakyThrow(e);
                    }
                    // If parse yields null, the picked midnight value is kept unchanged.
                    Long timeOfDay = time != null ? time.getTime() : null;
                    if (timeOfDay != null) {
                        timestamp = timestamp + timeOfDay;
                    }
                    // No zone is set here, so the default zone applies, the same zone used for the
                    // time of day added above.
                    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", new Locale("id", "ID"));
                    String formattedDateTime = dateTimeFormat.format(new Date(timestamp));
                    CreateInvoiceViewModel viewModel = activity.viewModel;
                    if (viewModel == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    viewModel.paymentDateInfo.setValue(new kotlin.Pair<>(formattedDateTime, timestamp));
                }
                return;
            }
        }
    }

    /**
     * The only constructor, and it fixes type at 0.
     */
    public DatePickerCallback(InvoiceDateType invoiceDateType, CreateInvoiceActivity activity) {
        this.type = 0;
        this.owner = invoiceDateType;
        this.target = activity;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original checked exception propagates
        // as-is. The RuntimeException return type lets callers write it after throw.
        throw (T) thrown;
    }
}
