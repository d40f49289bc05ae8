package databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.tokoko.and.R

/** The progress overlay (layout_progress_overlay) that a screen includes under the id progressOverlay. */
class LayoutProgressOverlayBinding(val rootLayout: View) : ViewBinding {
    override fun getRoot(): View = rootLayout

    /** The overlay itself, as the screens that show and hide it read it. */
    val progressOverlay: View get() = rootLayout

    companion object {
        @JvmStatic
        fun bind(view: View): LayoutProgressOverlayBinding =
            LayoutProgressOverlayBinding(view.findViewById(R.id.progressOverlay))
    }
}
