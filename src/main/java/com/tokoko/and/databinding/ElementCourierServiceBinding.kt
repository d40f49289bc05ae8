package com.tokoko.and.databinding

import android.view.View
import android.widget.CheckBox
import androidx.viewbinding.ViewBinding
import com.tokoko.and.R

/** The views of element_courier_service: one service of a courier, as a check box. */
class ElementCourierServiceBinding private constructor(private val rootView: View) : ViewBinding {
    val courierServiceName: CheckBox = rootView.findViewById(R.id.courierServiceName)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ElementCourierServiceBinding(view)
    }
}
