package com.seldeno.android.ui.account.delivery

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import com.tokoko.and.R

/**
 * The delivery-type row of the delivery settings (DeliveryFormBinding): the pick-up toggle that
 * the settings screen sets from the store's delivery types.
 */
class DeliveryTypeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    @JvmField
    val pickUpToggle = SwitchCompat(context).apply { setText(R.string.delivery_pick_up) }

    init {
        orientation = VERTICAL
        addView(pickUpToggle)
    }
}
