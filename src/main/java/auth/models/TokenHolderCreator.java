/*
 * Rebuilds a TokenHolder from a parcel that holds one string under field id 1. Entries with any
 * other id in their low 16 header bits go to SafeParcelReader.t, and the loop stops at the end
 * position from SafeParcelReader.u.
 */
package auth.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TokenHolderCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new TokenHolder[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.u(parcel);
        // Stays null if the parcel has no id 1 entry.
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
        return new TokenHolder(token);
    }
}
