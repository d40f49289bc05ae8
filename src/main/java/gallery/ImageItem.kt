/*
 * Holds one gallery image (path, source and selection value) and writes it to a Parcel for passing
 * between Android components.
 */
package gallery

import android.os.Parcel
import android.os.Parcelable

data class ImageItem(
    var imagePath: String,
    var source: ImageSource,
    var selected: Int
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ImageItem> {
        /**
         * The source is stored by enum name, so valueOf throws if the parcel holds a name not in
         * ImageSource; fields are read in written order.
         */
        override fun createFromParcel(parcel: Parcel): ImageItem = ImageItem(
            parcel.readString()!!, ImageSource.valueOf(parcel.readString()!!), parcel.readInt()
        )

        override fun newArray(size: Int): Array<ImageItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imagePath)
        dest.writeString(source.name)
        dest.writeInt(selected)
    }
}
