/*
 * Holds one order shipment's courier, waybill, tracking and status strings and flattens them into
 * a Parcel for passing between Android components.
 */
package com.seldeno.android.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class OrderShipment(
    var courierCompany: String? = null,
    var courierWaybillId: String? = null,
    var selfDropOffWaybillId: String? = null,
    var courierTrackingId: String? = null,
    var shipmentProvider: String? = null,
    var shipmentStatus: String? = null,
    var courierLink: String? = null,
    var courierTrackingLink: String? = null
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Writes all eight strings in constructor order; writeString accepts null, so no presence flag
   * is needed.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(courierCompany)
    dest.writeString(courierWaybillId)
    dest.writeString(selfDropOffWaybillId)
    dest.writeString(courierTrackingId)
    dest.writeString(shipmentProvider)
    dest.writeString(shipmentStatus)
    dest.writeString(courierLink)
    dest.writeString(courierTrackingLink)
  }

  class OrderShipmentCreator : Parcelable.Creator<OrderShipment> {
    override fun createFromParcel(source: Parcel): OrderShipment {
      // Reads the strings back by position, so reordering either side silently swaps field values.
      return OrderShipment(
          source.readString(),
          source.readString(),
          source.readString(),
          source.readString(),
          source.readString(),
          source.readString(),
          source.readString(),
          source.readString()
      )
    }

    override fun newArray(size: Int): Array<OrderShipment?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<OrderShipment> = OrderShipmentCreator()
  }
}
