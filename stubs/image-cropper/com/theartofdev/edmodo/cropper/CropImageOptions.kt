// Stand-in for the options of the Android Image Cropper library (com.theartofdev.edmodo.cropper),
// which no registry serves: only the settings that the app sets or reads, passed in a Bundle.
package com.theartofdev.edmodo.cropper

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

class CropImageOptions() : Parcelable {
    /** Width and height of the crop window's aspect ratio. */
    @JvmField var aspectRatioX = 1
    @JvmField var aspectRatioY = 1
    /** When true the crop window keeps the ratio; when false the stand-in still starts it at the ratio. */
    @JvmField var fixAspectRatio = false
    @JvmField var outputCompressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
    @JvmField var outputCompressQuality = 90
    /** 0 keeps the cropped size. */
    @JvmField var outputRequestWidth = 0
    @JvmField var outputRequestHeight = 0
    @JvmField var outputRequestSizeOptions = CropImageView.RequestSizeOptions.NONE
    /** A flag that CroppingActivity's default options set under its shrunk name; the stand-in does not read it. */
    @JvmField var D = false

    private constructor(parcel: Parcel) : this() {
        aspectRatioX = parcel.readInt()
        aspectRatioY = parcel.readInt()
        fixAspectRatio = parcel.readInt() == 1
        outputCompressFormat = Bitmap.CompressFormat.valueOf(parcel.readString()!!)
        outputCompressQuality = parcel.readInt()
        outputRequestWidth = parcel.readInt()
        outputRequestHeight = parcel.readInt()
        outputRequestSizeOptions = CropImageView.RequestSizeOptions.valueOf(parcel.readString()!!)
        D = parcel.readInt() == 1
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(aspectRatioX)
        parcel.writeInt(aspectRatioY)
        parcel.writeInt(if (fixAspectRatio) 1 else 0)
        parcel.writeString(outputCompressFormat.name)
        parcel.writeInt(outputCompressQuality)
        parcel.writeInt(outputRequestWidth)
        parcel.writeInt(outputRequestHeight)
        parcel.writeString(outputRequestSizeOptions.name)
        parcel.writeInt(if (D) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CropImageOptions> {
        override fun createFromParcel(parcel: Parcel) = CropImageOptions(parcel)
        override fun newArray(size: Int) = arrayOfNulls<CropImageOptions>(size)
    }
}
