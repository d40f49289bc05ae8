/*
 * Holds credit figures Gson reads from JSON, with every field defaulting to null so that absent
 * keys stay null.
 */
package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from renaming fields Gson reflects on.
 */
@Keep
data class TopDetails (

  @SerializedName("payBackTimeInDays") val payBackTimeInDays : Int? = null,
  @SerializedName("markup") val markup : Int? = null,
  @SerializedName("totalCredit") val totalCredit : Int? = null,
  @SerializedName("remainingCredit") val remainingCredit : Int? = null,
  @SerializedName("markupType") val markupType : String? = null

)
