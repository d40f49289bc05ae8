/*
 * Four nullable credential strings, made Parcelable by hand. The parcel constructor must read the
 * fields in exactly the order writeToParcel writes them, or the values arrive shifted into the
 * wrong fields.
 */
package com.garlazo.lib.webview.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class LanviraCredentials(
    var username: String?,
    var password: String?,
    var applicationID: String?,
    var merchantKey: String?
) : Parcelable {
    /**
     * The read order matches writeToParcel: username, password, applicationID, merchantKey.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(username)
        out.writeString(password)
        out.writeString(applicationID)
        out.writeString(merchantKey)
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Parcelable framework
         * looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LanviraCredentials> = object : Parcelable.Creator<LanviraCredentials> {
            override fun createFromParcel(parcel: Parcel): LanviraCredentials? {
                return LanviraCredentials(parcel)
            }

            override fun newArray(size: Int): Array<LanviraCredentials?> {
                return arrayOfNulls(size)
            }
        }
    }
}
