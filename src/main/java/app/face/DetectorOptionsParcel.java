/*
 * Holds six final settings and writes them into a Parcel as tagged fields 1 to 6, the same ids
 * DetectorOptionsCreator reads back through CREATOR. writeToParcel places the fields between calls
 * to f8.b_2.m and f8.b_2.x, and hands x the int that m returned.
 */
package app.face;

import android.os.Parcel;
import android.os.Parcelable;

public final class DetectorOptionsParcel extends g8.a_2 {
    public static final Parcelable.Creator<DetectorOptionsParcel> CREATOR = new DetectorOptionsCreator();
    public final int width;
    public final int height;
    public final int mode;
    public final int landmarks;
    public final boolean tracking;
    public final float minFaceSize;

    public DetectorOptionsParcel(int width, int height, int mode, int landmarks, boolean tracking, float minFaceSize) {
        this.width = width;
        this.height = height;
        this.mode = mode;
        this.landmarks = landmarks;
        this.tracking = tracking;
        this.minFaceSize = minFaceSize;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int i = f8.b_2.m(parcel, 20293);
        {
            int width = this.width;
            // 262145 is 0x40001, whose low 16 bits give field id 1; renumbering or swapping these
            // headers changes which constructor argument each value reaches on read.
            parcel.writeInt(262145);
            parcel.writeInt(width);
        }

        {
            int height = this.height;
            parcel.writeInt(262146);
            parcel.writeInt(height);
        }

        {
            int mode = this.mode;
            parcel.writeInt(262147);
            parcel.writeInt(mode);
        }

        {
            int landmarks = this.landmarks;
            parcel.writeInt(262148);
            parcel.writeInt(landmarks);
        }

        {
            // The boolean goes out as an int, 1 or 0.
            int tracking = this.tracking ? 1 : 0;
            parcel.writeInt(262149);
            parcel.writeInt(tracking);
        }

        {
            float minFaceSize = this.minFaceSize;
            parcel.writeInt(262150);
            parcel.writeFloat(minFaceSize);
        }

        f8.b_2.x(parcel, i);
    }
}
