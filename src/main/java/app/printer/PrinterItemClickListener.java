/*
 * Click handler for an entry in the printer setup list, bound to one printer record and the setup
 * activity. Type 0 forgets the printer. Any other type renames it: the entry is removed, then the
 * bonded device is added back under the typed name. Both paths work through the activity's printer
 * adapter and end with refreshPrinterList; type 0 also uses the Bluetooth connector and the other
 * type uses the view binding. A missing adapter or binding raises an uninitialized-property error,
 * while a missing connector just skips unpairing.
 */
package app.printer;

import android.bluetooth.BluetoothDevice;
import android.view.View;


import bluetooth.BluetoothConnector;
import com.seldeno.android.ui.print.PrinterSetupActivity;
import databinding.ActivityPrinterSetupBinding;
import io.paperdb.Paper;
import app.printer.adapter.PrinterAdapter;
import app.printer.adapter.PrinterData;
import printing.PairedPrinter;
import kotlin.jvm.internal.Intrinsics;

public final class PrinterItemClickListener implements View.OnClickListener {
    public final int type;
    public final PrinterData printer;
    public final PrinterSetupActivity activity;

    public PrinterItemClickListener(PrinterData printerData, PrinterSetupActivity printerSetupActivity, int type) {
        this.type = type;
        this.printer = printerData;
        this.activity = printerSetupActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // Unpairs the printer, removes it from the list and forgets it if it was the saved one
                PrinterData printerData = this.printer;
                PrinterSetupActivity printerSetupActivity = this.activity;
                int classInit = PrinterSetupActivity.classInit;
                Intrinsics.checkNotNullParameter(printerData, "$printer");
                Intrinsics.checkNotNullParameter(printerSetupActivity, "this$0");
                // A record without a stored device is matched to a bonded device by MAC address.
                // If none is bonded, unpairing is skipped, but the removal below still happens.
                BluetoothDevice device = printerData.device;
                if (device == null) {
                    PrinterAdapter printerAdapter = printerSetupActivity.printerAdapter;
                    if (printerAdapter != null) {
                        BluetoothDevice bondedDevice = printerAdapter.findBondedDevice(printerData.macAddress);
                        if (bondedDevice != null) {
                            BluetoothConnector bluetoothConnector = printerSetupActivity.bluetooth;
                            // A null connector skips the unpair silently, unlike a null adapter,
                            // which throws.
                            if (bluetoothConnector != null) {
                                bluetoothConnector.unpair(bondedDevice);
                            }
                        }
                    } else {
                        // This call always throws, so the throw null after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("printerAdapter");
                        throw null;
                    }
                } else {
                    BluetoothConnector bluetoothConnector2 = printerSetupActivity.bluetooth;
                    if (bluetoothConnector2 != null) {
                        bluetoothConnector2.unpair(device);
                    }
                }
                PrinterAdapter printerAdapter2 = printerSetupActivity.printerAdapter;
                if (printerAdapter2 != null) {
                    // The state is set to 2 and the record removed before notifyDataSetChanged and
                    // savePairedPrinters, so both see the list without this printer.
                    printerData.state = 2;
                    printerAdapter2.items.remove(printerData);
                    printerAdapter2.notifyDataSetChanged();
                    printerAdapter2.savePairedPrinters();
                    PairedPrinter pairedPrinter = (PairedPrinter) Paper.book().read("paired printer", null);
                    String address = null;
                    if (pairedPrinter != null) {
                        address = pairedPrinter.address;
                    }
                    // areEqual treats two nulls as equal. When no printer is saved, the key is
                    // deleted only if this record's MAC is also null.
                    if (Intrinsics.areEqual(address, printerData.macAddress)) {
                        Paper.book().delete("paired printer");
                    }
                    printerSetupActivity.refreshPrinterList();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("printerAdapter");
                throw null;
            default:
                // Re-adds the bonded device under the name typed by the user
                PrinterData printerData2 = this.printer;
                PrinterSetupActivity printerSetupActivity2 = this.activity;
                int classInit2 = PrinterSetupActivity.classInit;
                Intrinsics.checkNotNullParameter(printerData2, "$printer");
                Intrinsics.checkNotNullParameter(printerSetupActivity2, "this$0");
                ActivityPrinterSetupBinding binding = printerSetupActivity2.binding;
                if (binding != null) {
                    String name = String.valueOf(binding.nameLayout.nameInput.getText());
                    PrinterAdapter printerAdapter3 = printerSetupActivity2.printerAdapter;
                    if (printerAdapter3 != null) {
                        BluetoothDevice bondedDevice2 = printerAdapter3.findBondedDevice(printerData2.macAddress);
                        // If no bonded device matches the MAC, the record stays in the list
                        // unchanged, yet the list is still refreshed below.
                        if (bondedDevice2 != null) {
                            printerData2.state = 2;
                            printerAdapter3.items.remove(printerData2);
                            printerAdapter3.notifyDataSetChanged();
                            printerAdapter3.savePairedPrinters();
                            // The old record is removed and the list saved before addDevice. The
                            // device returns only through addDevice, carrying the name read from
                            // the input at click time.
                            printerAdapter3.addDevice(bondedDevice2, name);
                        }
                        printerSetupActivity2.refreshPrinterList();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("printerAdapter");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
        }
    }
}
