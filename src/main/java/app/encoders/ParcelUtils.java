/*
 * Writes an optional interface to a Parcel as its binder. When the interface is absent, it writes
 * a null binder, so the slot is still present for the reader.
 */
package app.encoders;

import android.os.IInterface;
import android.os.Parcel;

public final class ParcelUtils {
    public static void writeStrongInterface(Parcel parcel, IInterface iInterface) {
        if (iInterface == null) {
            parcel.writeStrongBinder(null);
            return;
        }
        parcel.writeStrongBinder(iInterface.asBinder());
    }

    static {
        ParcelUtils.class.getClassLoader();
    }
}
