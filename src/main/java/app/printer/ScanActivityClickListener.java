/*
 * Button handler for the Bluetooth printer scan screen. Type 0 finishes the activity, and every
 * other type starts a scan. Each branch first throws, through the Kotlin runtime check, if the
 * held activity is null.
 */
package app.printer;

import android.app.Activity;
import android.view.View;

import com.seldeno.android.ui.print.BluetoothPrinterScanActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ScanActivityClickListener implements View.OnClickListener {
    public final int type;
    public final BluetoothPrinterScanActivity activity;

    public ScanActivityClickListener(BluetoothPrinterScanActivity bluetoothPrinterScanActivity, int type) {
        this.type = type;
        this.activity = bluetoothPrinterScanActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Activity scanActivity = this.activity;
                int classInit = BluetoothPrinterScanActivity.classInit;
                Intrinsics.checkNotNullParameter(scanActivity, "this$0");
                // Only closes this screen; no scan is started or stopped here.
                scanActivity.finish();
                return;
            case 1:
                BluetoothPrinterScanActivity bluetoothPrinterScanActivity2 = this.activity;
                int classInit2 = BluetoothPrinterScanActivity.classInit;
                Intrinsics.checkNotNullParameter(bluetoothPrinterScanActivity2, "this$0");
                // Type 1 and the default branch run identical code, so a scan starts for any type
                // other than 0.
                bluetoothPrinterScanActivity2.startScan();
                return;
            default:
                BluetoothPrinterScanActivity bluetoothPrinterScanActivity3 = this.activity;
                int classInit3 = BluetoothPrinterScanActivity.classInit;
                Intrinsics.checkNotNullParameter(bluetoothPrinterScanActivity3, "this$0");
                bluetoothPrinterScanActivity3.startScan();
                return;
        }
    }
}
