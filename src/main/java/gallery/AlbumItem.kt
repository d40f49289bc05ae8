/*
 * Holds an album choice (name, whether it is the all-images entry, and its bucket id) and writes
 * it to a Parcel for passing between Android components.
 */
package gallery

import android.os.Parcel
import android.os.Parcelable

data class AlbumItem(
    val name: String,
    val isAll: Boolean,
    val bucketId: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<AlbumItem> {
        /**
         * Reads fields in the same order writeToParcel writes them; isAll is stored as 1 or 0, and
         * a null string read throws.
         */
        override fun createFromParcel(parcel: Parcel): AlbumItem = AlbumItem(
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<AlbumItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(if (isAll) 1 else 0)
        dest.writeString(bucketId)
    }
}
