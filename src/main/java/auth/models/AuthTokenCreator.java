/*
 * Rebuilds a TimedAuthToken from a parcel. Each entry's header is read and its low 16 bits pick
 * the field: ids 1, 2 and 4 are strings, 3 is a long, and other ids go to SafeParcelReader.t.
 * Reading stops at the end position from SafeParcelReader.u.
 */
package auth.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AuthTokenCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new TimedAuthToken[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.u(parcel);
        String first = null;
        String second = null;
        // Fields absent from the parcel keep these defaults, and a repeated id overwrites the
        // earlier value.
        long time = 0L;
        String third = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char field = (char) header;
            if (field == 1) {
                first = SafeParcelReader.createString(parcel, header);
            } else if (field == 2) {
                second = SafeParcelReader.createString(parcel, header);
            } else if (field == 3) {
                time = SafeParcelReader.readLong(parcel, header);
            } else if (field != 4) {
                SafeParcelReader.t(parcel, header);
            } else {
                third = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.h(parcel, end);
        return new TimedAuthToken(first, second, time, third);
    }
}
