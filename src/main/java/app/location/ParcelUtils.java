/*
 * Writes an int and then a long to a parcel, in that order.
 */
package app.location;

import android.os.Parcel;

public final class ParcelUtils {

    public static void writeIntAndLong(Parcel out, int i, Long l) {
        out.writeInt(i);
        out.writeLong(l);
    }
}
