package databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import com.tokoko.and.R

/** The progress overlay (layout_progress_overlay) that a screen includes under the id progressOverlay. */
class LayoutProgressOverlayBinding(val rootLayout: View) : ViewBinding {
    override fun getRoot(): View = rootLayout

    companion object {
        @JvmStatic
        fun bind(view: View): LayoutProgressOverlayBinding =
            LayoutProgressOverlayBinding(view.findViewById(R.id.progressOverlay))
    }
}
