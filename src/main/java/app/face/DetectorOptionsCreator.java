/*
 * Rebuilds a DetectorOptionsParcel from a Parcel, reading tagged fields until the position
 * returned by SafeParcelReader.u. Field ids 1 to 6 fill width, height, mode, landmarks, tracking
 * and minFaceSize, the same order in which DetectorOptionsParcel.writeToParcel writes them. Other
 * ids are handed to SafeParcelReader.t, and absent fields keep 0, false or 0.0f.
 */
package app.face;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DetectorOptionsCreator implements Parcelable.Creator<DetectorOptionsParcel> {
    @Override
    public final DetectorOptionsParcel createFromParcel(Parcel parcel) {
        int i = 0;
        int u = SafeParcelReader.u(parcel);
        float f = 0.0f;
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;
        boolean z = false;
        while (parcel.dataPosition() < u) {
            int readInt = parcel.readInt();
            // Only the low 16 bits pick the case: writeToParcel's header 262145 is 0x40001, which
            // casts to 1 and lands in the width branch.
            switch ((char) readInt) {
                case 1:
                    i = SafeParcelReader.p(parcel, readInt);
                    break;
                case 2:
                    i2 = SafeParcelReader.p(parcel, readInt);
                    break;
                case 3:
                    i3 = SafeParcelReader.p(parcel, readInt);
                    break;
                case 4:
                    i4 = SafeParcelReader.p(parcel, readInt);
                    break;
                case 5:
                    z = SafeParcelReader.i(parcel, readInt);
                    break;
                case 6:
                    f = SafeParcelReader.m(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.t(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.h(parcel, u);
        return new DetectorOptionsParcel(i, i2, i3, i4, z, f);
    }

    @Override
    public final DetectorOptionsParcel[] newArray(int i) {
        return new DetectorOptionsParcel[i];
    }
}
