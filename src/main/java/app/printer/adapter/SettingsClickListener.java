/*
 * Forwards a tap to a Kotlin callback, passing the stored printer. The kind field selects a switch
 * branch, yet both branches invoke the same callback with the same printer.
 */
package app.printer.adapter;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SettingsClickListener implements View.OnClickListener {

    public final Function1<PrinterData, Unit> callBack;

    public final PrinterData printer;

    /**
     * A value of 0 chooses the first branch and any other value the default; both have the same
     * effect.
     */
    public final int kind;

    public SettingsClickListener(Function1<PrinterData, Unit> cb, PrinterData printer, int kind) {
        this.kind = kind;
        this.callBack = cb;
        this.printer = printer;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                Function1<PrinterData, Unit> testCallBack = this.callBack;
                PrinterData printer;
                printer = this.printer;
                testCallBack.invoke(printer);
                break;
            default:
                Function1<PrinterData, Unit> settingCallBack = this.callBack;
                PrinterData printer1;
                printer1 = this.printer;
                settingCallBack.invoke(printer1);
                break;
        }
    }
}
