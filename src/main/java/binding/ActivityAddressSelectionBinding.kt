/*
 * Inflates the address picker's layout and looks up its search field, address text and save button
 * once, so the screen reads them as fields instead of searching the view tree each time. The
 * constructor is private, so inflate is the only way to build one.
 */
package binding

import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.tokoko.and.R

/** The views of activity_address_selection (the address picker with its map). */
class ActivityAddressSelectionBinding private constructor(private val rootView: ConstraintLayout) : ViewBinding {
    @JvmField val tvSearchAddress: TextView = rootView.findViewById(R.id.tvSearchAddress)
    @JvmField val tvAddress: AppCompatTextView = rootView.findViewById(R.id.tvAddress)
    @JvmField val btnSaveAddress: AppCompatButton = rootView.findViewById(R.id.btnSaveAddress)

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * Inflated with no parent, so the root comes back unattached. The cast throws
         * ClassCastException if the layout's root is not a ConstraintLayout.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityAddressSelectionBinding =
            ActivityAddressSelectionBinding(inflater.inflate(R.layout.activity_address_selection, null, false) as ConstraintLayout)
    }
}
