/*
 * Inflates the bottom sheet shown when the location can't be detected and looks up its two texts
 * and its button once, while the binding is built. The constructor is private, so the companion's
 * inflate is the only way to get one.
 */
package binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.tokoko.and.R

/** The views of bottom_sheet_location_not_detected. */
class BottomSheetLocationNotDetectedBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    /**
     * Each lookup runs during construction; an id missing from the layout gives null, which fails
     * the non-null property at once.
     */
    val tvLocationNotDetected: TextView = rootView.findViewById(R.id.tvLocationNotDetected)
    val tvEnableLocationAccess: TextView = rootView.findViewById(R.id.tvEnableLocationAccess)
    val btnFindLocation: MaterialButton = rootView.findViewById(R.id.btnFindLocation)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The cast needs the returned view to be a LinearLayout: with attachToParent false that is
         * the layout's own root, but with attachToParent true and a parent, inflate returns the
         * parent, so the parent must be a LinearLayout too.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) = BottomSheetLocationNotDetectedBinding(
            inflater.inflate(R.layout.bottom_sheet_location_not_detected, parent, attachToParent) as LinearLayout
        )
    }
}
