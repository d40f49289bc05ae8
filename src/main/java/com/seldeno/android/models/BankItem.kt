/*
 * Describes one bank account, whose id defaults to a random UUID string, and implements Parcelable
 * by hand. writeToParcel and CREATOR.createFromParcel must handle the same fields in the same
 * order: six strings, then the flagged default-account value. Changing one side without the other
 * misaligns every later read.
 */
package com.seldeno.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.UUID

@Keep
data class BankItem(
    var bankId: String = UUID.randomUUID().toString(),
    var bankCode: String? = null,
    var bankName: String? = null,
    var bankLogo: String? = null,
    var bankAccountNumber: String? = null,
    var bankHolderName: String? = null,
    @SerializedName("defaultAccount")
    var isDefaultAccount: Boolean? = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bankId)
        parcel.writeString(bankCode)
        parcel.writeString(bankName)
        parcel.writeString(bankLogo)
        parcel.writeString(bankAccountNumber)
        parcel.writeString(bankHolderName)
        // A presence flag precedes the value so that null survives the round trip
        val isDefaultAccount = this.isDefaultAccount
        // Example: true writes 1 then 1, false writes 1 then 0, and null writes only 0.
        if (isDefaultAccount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isDefaultAccount) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BankItem> {
            override fun createFromParcel(parcel: Parcel): BankItem {
                // Arguments are evaluated left to right, so the first readInt in the last argument
                // reads the presence flag, and the second readInt runs only when that flag is
                // non-zero. The first string is bankId, which writeToParcel writes from a non-null
                // property, so the non-null assertion holds for parcels that method produced.
                return BankItem(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<BankItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
