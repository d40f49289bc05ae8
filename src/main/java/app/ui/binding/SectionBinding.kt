package app.ui.binding

import android.view.View
import androidx.viewbinding.ViewBinding

/** A binding that ScreenBinding's variant 2 holds; no caller reads views of its own from it. */
class SectionBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView
}
