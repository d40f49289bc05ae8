package com.seldeno.android.api.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class TopDetails (

  @b_2("payBackTimeInDays") val payBackTimeInDays : Int? = null,
  @b_2("markup") val markup : Int? = null,
  @b_2("totalCredit") val totalCredit : Int? = null,
  @b_2("remainingCredit") val remainingCredit : Int? = null,
  @b_2("markupType") val markupType : String? = null

)
