/*
 * Rebuilds a TokenPair from a parcel: string ids 1 and 2 fill first and second, and other ids in
 * the header's low 16 bits go to SafeParcelReader.t. Reading ends at the position given by
 * SafeParcelReader.u.
 */
package auth.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TokenPairCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new TokenPair[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.u(parcel);
        // Each stays null when its id is missing, and a repeated id keeps the last value.
        String first = null;
        String second = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char field = (char) header;
            if (field == 1) {
                first = SafeParcelReader.createString(parcel, header);
            } else if (field != 2) {
                SafeParcelReader.t(parcel, header);
            } else {
                second = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.h(parcel, end);
        return new TokenPair(first, second);
    }
}
