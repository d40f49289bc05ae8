/*
 * Inflates the boarding screen's layout with no parent and wraps its root. No child views are
 * exposed; the binding only supplies the root for setContentView.
 */
package id.lanvira.privypass_liveness.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.tokoko.and.R

/** The views of activity_boarding_liveness (the boarding screen (camera permission, then the capture)). */
class BoardingLivenessBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * The layout's root must be a FrameLayout, or the cast throws.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): BoardingLivenessBinding =
            BoardingLivenessBinding(inflater.inflate(R.layout.activity_boarding_liveness, null, false) as FrameLayout)
    }
}
