/*
 * Binds a button view and mirrors two settable values onto its label: assigning txt writes the
 * label's text, and assigning textColor writes its color. Both start as null and 0 without
 * touching the view, so the layout's own text and color show until a value is assigned.
 */
package id.lanvira.privypass_merchant_core.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.tokoko.and.R

/** The views of merchant_core_view_button_custom_color; txt and textColor are its layout's variables. */
class ButtonCustomColorBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * ivButton is the whole tappable area as a plain View; the label itself stays private.
     */
    @JvmField val ivButton: View = rootView.findViewById(R.id.ivButton)
    /**
     * Kept private so the label changes only through txt and textColor.
     */
    private val tvButton: TextView = rootView.findViewById(R.id.tvButton)

    var txt: String? = null
        set(value) {
            // field keeps the last value so reads return it; the view is updated right after.
            field = value
            // Assigning null clears the label's text.
            tvButton.text = value
        }

    /**
     * The starting 0 is never pushed to the view. Assigning 0 explicitly sets ARGB 0, a fully
     * transparent color.
     */
    var textColor: Int = 0
        set(value) {
            field = value
            tvButton.setTextColor(value)
        }

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ButtonCustomColorBinding {
            val root = inflater.inflate(R.layout.merchant_core_view_button_custom_color, parent, false)
            if (attachToParent) parent?.addView(root)
            return ButtonCustomColorBinding(root)
        }
    }
}
