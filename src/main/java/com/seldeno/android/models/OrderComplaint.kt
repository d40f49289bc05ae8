/*
 * Holds an order complaint together with the response fields that come with it, and flattens it
 * into an Android Parcel so it can move between components. writeToParcel writes every field in
 * one fixed order, and CREATOR.createFromParcel reads them back in exactly that order. Any field
 * that is added, removed or reordered must be changed in both methods together. Nested objects
 * depend on the ResponseMessages, ComplaintStatusUpdates and RefundAccount creators reading
 * exactly what their own writeToParcel wrote.
 */
package com.seldeno.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class OrderComplaint(
    var responseStatus: String? = null,
    var responseMessages: ResponseMessages? = null,
    var responseType: String? = null,
    var complainStatus: String? = null,
    var complainStatusUpdates: ArrayList<ComplaintStatusUpdates>? = null,
    var description: String? = null,
    var expectedSolution: String? = null,
    var images: List<String>? = null,
    var itemStatus: String? = null,
    var productType: String? = null,
    var refundAccount: RefundAccount? = null,
    var type: String? = null,
    var rejectionReason: String? = null,
    var rejectionExplanation: String? = null,
    var rejectionEvidences: ArrayList<String>? = null
) : Parcelable {

    /**
     * Plain strings and the string lists encode null by themselves, but nested objects and the
     * update list are written with an explicit 0/1 flag first, so the reader knows whether any
     * bytes follow.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(responseStatus)
        // Nullable parcelables are prefixed with a presence flag
        val responseMessages = this.responseMessages
        if (responseMessages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            responseMessages.writeToParcel(parcel, flags)
        }
        parcel.writeString(responseType)
        parcel.writeString(complainStatus)
        val complainStatusUpdates = this.complainStatusUpdates
        // The update list is written as flag, count, then each element in order. For example, two
        // updates give 1, 2, then both elements' data, while an empty non-null list gives 1, 0, so
        // empty and null stay distinct.
        if (complainStatusUpdates == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(complainStatusUpdates.size)
            for (updates in complainStatusUpdates) {
                updates.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(description)
        parcel.writeString(expectedSolution)
        // writeStringList stores a null list as a length of -1, which createStringArrayList turns
        // back into null, so no separate flag is needed here.
        parcel.writeStringList(images)
        parcel.writeString(itemStatus)
        parcel.writeString(productType)
        val refundAccount = this.refundAccount
        if (refundAccount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            refundAccount.writeToParcel(parcel, flags)
        }
        parcel.writeString(type)
        parcel.writeString(rejectionReason)
        parcel.writeString(rejectionExplanation)
        parcel.writeStringList(rejectionEvidences)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The framework looks up the static CREATOR field when it rebuilds this type from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<OrderComplaint> {
        override fun createFromParcel(parcel: Parcel): OrderComplaint {
            val responseStatus = parcel.readString()
            val responseMessages =
                if (parcel.readInt() == 0) null else ResponseMessages.CREATOR.createFromParcel(parcel)
            val responseType = parcel.readString()
            val complainStatus = parcel.readString()
            val complainStatusUpdates: ArrayList<ComplaintStatusUpdates>?
            if (parcel.readInt() == 0) {
                complainStatusUpdates = null
            } else {
                // ArrayList(size) only presizes the capacity. The list starts empty, and repeat
                // adds exactly size elements, which keeps the reader in step with the writer's
                // count.
                val size = parcel.readInt()
                complainStatusUpdates = ArrayList(size)
                repeat(size) {
                    complainStatusUpdates.add(ComplaintStatusUpdates.CREATOR.createFromParcel(parcel))
                }
            }
            val description = parcel.readString()
            val expectedSolution = parcel.readString()
            val images = parcel.createStringArrayList()
            val itemStatus = parcel.readString()
            val productType = parcel.readString()
            // The same flag check is written the other way round here: a nonzero flag means a
            // RefundAccount follows, matching the 1 written in writeToParcel.
            val refundAccount =
                if (parcel.readInt() != 0) RefundAccount.CREATOR.createFromParcel(parcel) else null
            val type = parcel.readString()
            val rejectionReason = parcel.readString()
            val rejectionExplanation = parcel.readString()
            val rejectionEvidences = parcel.createStringArrayList()
            return OrderComplaint(
                responseStatus,
                responseMessages,
                responseType,
                complainStatus,
                complainStatusUpdates,
                description,
                expectedSolution,
                images,
                itemStatus,
                productType,
                refundAccount,
                type,
                rejectionReason,
                rejectionExplanation,
                rejectionEvidences
            )
        }

        /**
         * Allocates the typed array that the framework fills when reading arrays of this type;
         * every slot starts as null.
         */
        override fun newArray(size: Int): Array<OrderComplaint?> {
            return arrayOfNulls(size)
        }
    }
}
