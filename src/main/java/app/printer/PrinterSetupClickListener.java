/*
 * Button handler for the printer setup screen. Type 0 closes the activity, and every other type
 * opens the scanner. Type 1 also records in private preferences that the first connect has
 * happened. Each branch first throws if the held activity is null.
 */
package app.printer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.gson.Gson;
import com.seldeno.android.ui.print.PrinterSetupActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PrinterSetupClickListener implements View.OnClickListener {
    public final int type;
    public final PrinterSetupActivity activity;

    public PrinterSetupClickListener(PrinterSetupActivity printerSetupActivity, int type) {
        this.type = type;
        this.activity = printerSetupActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Activity setupActivity = this.activity;
                int classInit = PrinterSetupActivity.classInit;
                Intrinsics.checkNotNullParameter(setupActivity, "this$0");
                setupActivity.finish();
                return;
            case 1:
                PrinterSetupActivity printerSetupActivity = this.activity;
                int classInit2 = PrinterSetupActivity.classInit;
                Intrinsics.checkNotNullParameter(printerSetupActivity, "this$0");
                // The scanner is opened before the preference is touched, so the flag is cleared
                // as soon as openScanner returns, not after any scan result.
                printerSetupActivity.openScanner();
                SharedPreferences sharedPreferences = printerSetupActivity.getSharedPreferences("PINTER_PREF", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                new Gson();
                // The flag defaults to true, so it is written on the first type-1 click only;
                // later clicks read false and leave preferences unchanged. commit writes
                // synchronously.
                if (sharedPreferences.getBoolean("IS_FIRST_CONNECT", true)) {
                    edit.putBoolean("IS_FIRST_CONNECT", false).commit();
                    return;
                }
                return;
            case 2:
                PrinterSetupActivity printerSetupActivity2 = this.activity;
                int classInit3 = PrinterSetupActivity.classInit;
                Intrinsics.checkNotNullParameter(printerSetupActivity2, "this$0");
                // Type 2 and every other value run the same code: open the scanner with no
                // preference change.
                printerSetupActivity2.openScanner();
                return;
            default:
                PrinterSetupActivity printerSetupActivity3 = this.activity;
                int classInit4 = PrinterSetupActivity.classInit;
                Intrinsics.checkNotNullParameter(printerSetupActivity3, "this$0");
                printerSetupActivity3.openScanner();
                return;
        }
    }
}
