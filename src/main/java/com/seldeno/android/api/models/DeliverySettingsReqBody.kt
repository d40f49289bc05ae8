/*
 * Bundles a store's delivery types, rate ids and optional self-delivery settings; storeId and
 * selfDeliverySettings must always be passed.
 */
package com.seldeno.android.api.models

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class DeliverySettingsReqBody (
    var deliveryTypes:ArrayList<String>  = arrayListOf(),
    var rateIds: ArrayList<String>  = arrayListOf(),
    var selfDeliverySettings: SelfDeliverySettings?,
    var storeId: String,
)
