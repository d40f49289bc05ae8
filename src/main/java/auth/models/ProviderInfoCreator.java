/*
 * Builds ProviderData from a parcel by reading headers until the end position returned by
 * SafeParcelReader.u. The header's low 16 bits select the field: ids 1 to 4 are strings, 5 is a
 * boolean, and every other id is passed to SafeParcelReader.t.
 */
package auth.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProviderInfoCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new ProviderData[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.u(parcel);
        String first = null;
        String second = null;
        String third = null;
        String fourth = null;
        // Missing ids leave nulls and false, so a parcel without id 5 yields flag false; a
        // duplicated id keeps its last value.
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            char field = (char) header;
            if (field == 1) {
                first = SafeParcelReader.createString(parcel, header);
            } else if (field == 2) {
                second = SafeParcelReader.createString(parcel, header);
            } else if (field == 3) {
                third = SafeParcelReader.createString(parcel, header);
            } else if (field == 4) {
                fourth = SafeParcelReader.createString(parcel, header);
            } else if (field != 5) {
                SafeParcelReader.t(parcel, header);
            } else {
                flag = SafeParcelReader.readBoolean(parcel, header);
            }
        }
        SafeParcelReader.h(parcel, end);
        return new ProviderData(first, second, third, fourth, flag);
    }
}
