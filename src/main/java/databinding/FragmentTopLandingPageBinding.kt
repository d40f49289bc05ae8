/*
 * Holds the terms-of-payment intro screen's toolbar and activate button, found once by inflate()
 * and passed to the private constructor.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.tokoko.and.R

/** The views of fragment_top_landing_page: the explanation of terms of payment, its back bar and activate button. */
class FragmentTopLandingPageBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val toolbar: Toolbar,
    @JvmField val tvActivateTop: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTopLandingPageBinding {
            // The layout is inflated detached against the parent so it gets that parent's layout
            // params. The root is then cast to ConstraintLayout and added to parent only when
            // attachToParent is true and parent is non-null.
            val root = inflater.inflate(R.layout.fragment_top_landing_page, parent, false)
            if (attachToParent) parent?.addView(root)
            return FragmentTopLandingPageBinding(
                root as ConstraintLayout,
                root.findViewById(R.id.toolbar),
                root.findViewById(R.id.tvActivateTop),
            )
        }
    }
}
