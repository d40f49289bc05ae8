/*
 * Inflates the error page and finds ivError inside it at construction. The page is attached to
 * parent only when attachToParent is true and parent is non-null.
 */
package id.lanvira.privypass_liveness.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.tokoko.and.R

/** The views of liveness_view_error_page (the error page). */
class ErrorPageBinding private constructor(private val rootView: View) : ViewBinding {
    @JvmField val ivError: ImageView = rootView.findViewById(R.id.ivError)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ErrorPageBinding {
            // The false flag keeps inflate from attaching, so the view can be added at most once,
            // on the next line.
            val root = inflater.inflate(R.layout.liveness_view_error_page, parent, false)
            if (attachToParent) parent?.addView(root)
            return ErrorPageBinding(root)
        }
    }
}
