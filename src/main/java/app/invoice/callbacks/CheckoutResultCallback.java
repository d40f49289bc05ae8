package app.invoice.callbacks;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.seldeno.android.ui.invoice.ui.CreateInvoiceActivity;
import com.seldeno.android.ui.invoice.ui.InvoiceDetailActivity;

import logging.Logger;

/**
 * The online payment page's result on the invoice form (moved out of CallbackDispatcher): once it
 * closes with RESULT_OK, the new invoice's detail opens through the same launcher the form reads
 * the detail's result from.
 */
public final class CheckoutResultCallback implements ActivityResultCallback<ActivityResult> {
    private final ActivityResultLauncher<Intent> launcher;
    private final CreateInvoiceActivity createInvoiceActivity;

    public CheckoutResultCallback(ActivityResultLauncher<Intent> launcher, CreateInvoiceActivity createInvoiceActivity) {
        this.launcher = launcher;
        this.createInvoiceActivity = createInvoiceActivity;
    }

    @Override
    public void onActivityResult(ActivityResult activityResult) {
        Logger.log("--->FROM UC PAYMENT LINK, inside CreateInvoiceActivity " + activityResult.getData() + " <> resultCode=" + activityResult.getResultCode());
        // -1 is Activity.RESULT_OK. Any other result code is only logged.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent intent = activityResult.getData();
            // A null result intent still opens the detail page, with a null invoice id.
            String stringExtra2 = intent != null ? intent.getStringExtra("invoice_id") : null;
            Intent intent2 = new Intent(createInvoiceActivity, InvoiceDetailActivity.class);
            intent2.putExtra("Invoice_Id", stringExtra2);
            intent2.putExtra("FOR_PAYMENT_FROM_CREATE_INVOICE", true);
            // The same launcher is reused, so results from the detail page arrive through
            // this launcher.
            launcher.launch(intent2, null);
        }
    }
}
