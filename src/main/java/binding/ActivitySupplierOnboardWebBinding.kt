/*
 * Inflates the supplier form's web page layout and caches its back icon, progress bar and WebView,
 * each looked up once by id. The constructor is private, so inflate is the only way to build one.
 */
package binding

import android.view.LayoutInflater
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.tokoko.and.R

/** The views of activity_supplier_onboard_web (the supplier form's web page). */
class ActivitySupplierOnboardWebBinding private constructor(private val rootView: ConstraintLayout) : ViewBinding {
    @JvmField val ivBack: ImageView = rootView.findViewById(R.id.ivBack)
    @JvmField val progressBar: ProgressBar = rootView.findViewById(R.id.progressBar)
    @JvmField val webView: WebView = rootView.findViewById(R.id.webView)

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * Passes no parent, so the caller must attach the returned root. The cast requires a
         * ConstraintLayout root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySupplierOnboardWebBinding =
            ActivitySupplierOnboardWebBinding(inflater.inflate(R.layout.activity_supplier_onboard_web, null, false) as ConstraintLayout)
    }
}
