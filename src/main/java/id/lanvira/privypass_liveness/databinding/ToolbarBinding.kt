/*
 * Inflates the toolbar, finds ivLogo inside it at construction, and attaches the toolbar to parent
 * only when attachToParent is true and parent is non-null.
 */
package id.lanvira.privypass_liveness.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.tokoko.and.R

/** The views of liveness_view_toolbar (the toolbar). */
class ToolbarBinding private constructor(private val rootView: View) : ViewBinding {
    @JvmField val ivLogo: ImageView = rootView.findViewById(R.id.ivLogo)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ToolbarBinding {
            // The false flag keeps inflate from attaching, so the view is added at most once, on
            // the next line.
            val root = inflater.inflate(R.layout.liveness_view_toolbar, parent, false)
            if (attachToParent) parent?.addView(root)
            return ToolbarBinding(root)
        }
    }
}
