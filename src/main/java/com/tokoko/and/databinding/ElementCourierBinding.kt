/*
 * Binds one courier row: inflate builds element_courier under the given parent, and the field
 * initializers find its five views once.
 */
package com.tokoko.and.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tokoko.and.R

/** The views of element_courier: a courier with its logo, its check box and its services. */
class ElementCourierBinding private constructor(private val rootView: View) : ViewBinding {
    val courierName: TextView = rootView.findViewById(R.id.courierName)
    val courierLogo: ImageView = rootView.findViewById(R.id.courierLogo)
    val courierCheckbox: CheckBox = rootView.findViewById(R.id.courierCheckbox)
    val courierCollapse: ImageView = rootView.findViewById(R.id.courierCollapse)
    /**
     * Each courier row carries its own nested list of services, so a RecyclerView sits inside the
     * row.
     */
    val courierRateNameRv: RecyclerView = rootView.findViewById(R.id.courierRateNameRv)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * For rows of a RecyclerView, attachToParent must be false, since the RecyclerView
         * attaches item views itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ElementCourierBinding(inflater.inflate(R.layout.element_courier, parent, attachToParent))
    }
}
