/*
 * Binds an already inflated layout_self_delivery view without inflating anything: bind hands the
 * view in, and the constructor finds the header, icon, title, expand arrow, switch, details block
 * and the area, fee and time fields in its subtree.
 */
package com.tokoko.and.databinding

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputLayout
import com.tokoko.and.R

/**
 * The views of layout_self_delivery (included in the delivery settings as selfDeliveryLayout): the
 * self-delivery switch and its details, the area, the fee and the delivery time in hours.
 */
class LayoutSelfDeliveryBinding private constructor(private val rootView: View) : ViewBinding {
    @JvmField val selfDeliveryHeader: View = rootView.findViewById(R.id.selfDeliveryHeader)
    @JvmField val selfDeliveryIcon: ImageView = rootView.findViewById(R.id.selfDeliveryIcon)
    @JvmField val selfDeliveryTitle: TextView = rootView.findViewById(R.id.selfDeliveryTitle)
    @JvmField val selfDeliveryExpand: ImageView = rootView.findViewById(R.id.selfDeliveryExpand)
    @JvmField val selfDeliveryToggle: SwitchCompat = rootView.findViewById(R.id.selfDeliveryToggle)
    @JvmField val selfDeliveryDetails: ConstraintLayout = rootView.findViewById(R.id.selfDeliveryDetails)
    @JvmField val deliveryAreaInput: TextInputLayout = rootView.findViewById(R.id.deliveryAreaInput)
    @JvmField val amountInput: ConstraintLayout = rootView.findViewById(R.id.amountInput)
    @JvmField val amountPrefix: TextView = rootView.findViewById(R.id.amountPrefix)
    /**
     * The fee is typed in amountEditText, a plain EditText, while the area and time fields are
     * TextInputLayouts whose text is read through their editText.
     */
    @JvmField val amountEditText: EditText = rootView.findViewById(R.id.amountEditText)
    @JvmField val estimatedTimeInput: TextInputLayout = rootView.findViewById(R.id.estimatedTimeInput)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The caller must pass the included layout's root; a view whose subtree lacks any of these
         * ids makes construction throw.
         */
        @JvmStatic
        fun bind(view: View) = LayoutSelfDeliveryBinding(view)
    }
}
