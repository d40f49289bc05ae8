/*
 * Rebuilds a Contour from a Parcel by reading tagged fields up to the position returned by
 * SafeParcelReader.u. If a field is absent, 0 and null are what reach the Contour constructor.
 */
package app.face;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ContoursCreator implements Parcelable.Creator<Contour> {
    @Override // android.os.Parcelable.Creator
    public final Contour createFromParcel(Parcel parcel) {
        int u = SafeParcelReader.u(parcel);
        int i = 0;
        ArrayList arrayList = null;
        while (parcel.dataPosition() < u) {
            int readInt = parcel.readInt();
            // The char cast keeps only the low 16 bits as the field id, so a header of 0x00080002
            // selects the PointF list branch.
            char c = (char) readInt;
            if (c == 1) {
                i = SafeParcelReader.p(parcel, readInt);
            } else if (c != 2) {
                SafeParcelReader.t(parcel, readInt);
            } else {
                arrayList = SafeParcelReader.g(parcel, readInt, PointF.CREATOR);
            }
        }
        SafeParcelReader.h(parcel, u);
        return new Contour(i, arrayList);
    }

    @Override // android.os.Parcelable.Creator
    public final Contour[] newArray(int i) {
        return new Contour[i];
    }
}
