/*
 * Wraps one suggestion row already inflated elsewhere; bind only finds its title view, and throws
 * at once if the row lacks it.
 */
package com.tokoko.and.databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.tokoko.and.R

/** The views of element_address_suggestion: one suggested area. */
class ElementAddressSuggestionBinding private constructor(private val rootView: View) : ViewBinding {
    val title: TextView = rootView.findViewById(R.id.title)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ElementAddressSuggestionBinding(view)
    }
}
