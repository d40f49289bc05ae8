/*
 * Creates a SingleTokenHolder from a parcel whose only read field is a string with id 1. Other
 * ids, taken from the header's low 16 bits, go to SafeParcelReader.t until the end position from
 * SafeParcelReader.u.
 */
package auth.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TokenWrapperCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new SingleTokenHolder[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.u(parcel);
        // Null if the parcel has no id 1 entry.
        String token = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            if (((char) header) != 1) {
                SafeParcelReader.t(parcel, header);
            } else {
                token = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.h(parcel, end);
        return new SingleTokenHolder(token);
    }
}
