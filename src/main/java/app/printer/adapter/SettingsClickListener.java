package app.printer.adapter;

import android.view.View;

import callback.Callback;

public final class SettingsClickListener implements View.OnClickListener {

    public final Callback callBack;

    public final PrinterData printer;

    public final int kind;

    public SettingsClickListener(Callback cb, PrinterData printer, int kind) {
        this.kind = kind;
        this.callBack = cb;
        this.printer = printer;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                Callback testCallBack = this.callBack;
                PrinterData printer;
                printer = this.printer;
                testCallBack.invoke(printer);
                break;
            default:
                Callback settingCallBack = this.callBack;
                PrinterData printer1;
                printer1 = this.printer;
                settingCallBack.invoke(printer1);
                break;
        }
    }
}
