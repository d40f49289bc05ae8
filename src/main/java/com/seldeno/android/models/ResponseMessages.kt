/*
 * Holds one message in two languages, which Gson reads from the JSON keys "in" and "en", and makes
 * it Parcelable by hand.
 */
package com.seldeno.android.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ResponseMessages (@field:SerializedName("in") var indonesia: String?, @field:SerializedName("en") var english: String?) : Parcelable {
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(indonesia)
        out.writeString(english)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResponseMessages> = ResponseMessagesCreator()
    }

    class ResponseMessagesCreator : Parcelable.Creator<ResponseMessages> {
        override fun createFromParcel(`in`: Parcel): ResponseMessages {
            // Reads indonesia and then english, matching the write order in writeToParcel; either
            // value may come back null.
            return ResponseMessages(`in`.readString(), `in`.readString())
        }

        override fun newArray(size: Int): Array<ResponseMessages?> {
            return arrayOfNulls(size)
        }
    }
}
