/*
 * Inflates the courier pickup layout into this ConstraintLayout and gives the support icon an
 * ActionClickListener that holds the context and this view; pickup name and phone are stored by
 * setPickupInfo without updating any child view.
 */
package com.seldeno.android.ui.orders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.click.ActionClickListener
import com.tokoko.and.R

class CourierPickupInfoView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    /**
     * Both start null and change only through setPickupInfo or direct assignment; nothing in this
     * class displays them.
     */
    var pickupName: String? = null
    var pickupPhone: String? = null

    init {
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.courier_pickup_info_view, this, true)

        view.findViewById<AppCompatImageView>(R.id.tokoko_support).setOnClickListener(
            ActionClickListener(
                context,
                this
            )
        )
    }

    fun setPickupInfo(name: String?, phone: String?) {
        pickupName = name
        pickupPhone = phone
    }

}
