/*
 * Holds an exported PDF's Uri and the print activity, and on click asks the system to show that
 * Uri in a PDF viewer.
 */
package app.invoice.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.seldeno.android.ui.invoice.ui.InvoicePrintActivity;
import com.tokoko.and.R;

/** Opens an exported invoice PDF (moved out of ActionClickListener, case 24). */
public final class OpenPdfClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object argument;

    public OpenPdfClickListener(InvoicePrintActivity invoicePrintActivity, Uri file) {
        action = 24;

        // onClick casts argument to the activity and target to the Uri.
        argument = invoicePrintActivity;
        target = file;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 24:
                InvoicePrintActivity invoicePrintActivity = (InvoicePrintActivity) argument;
                Uri filePath = (Uri) target;

                Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                pdfIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The read grant lets the viewer open a content Uri it has no permission of its
                // own for, and NO_HISTORY keeps the viewer off the back stack once the user leaves
                // it.
                pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                pdfIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                pdfIntent.setDataAndType(filePath, "application/pdf");
                try {
                    invoicePrintActivity.startActivity(pdfIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(invoicePrintActivity, R.string.pdf_app_not_found, Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }
}
