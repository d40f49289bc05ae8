/*
 * Wraps the invoice report screen, whose inflated root must be a ConstraintLayout, and finds its
 * toolbar, spinner, web view and two included error blocks; the blocks get small holder classes
 * rather than bindings, holding the root and, for the offline block, its retry button.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.tokoko.and.R

/** The views of activity_invoice_analytics_webview: the invoice report page and its error states. */
class ActivityInvoiceAnalyticsWebviewBinding private constructor(private val rootView: ConstraintLayout) : ViewBinding {
    @JvmField val toolbar: MaterialToolbar = rootView.findViewById(R.id.toolbar)
    @JvmField val loading: ProgressBar = rootView.findViewById(R.id.loading)
    @JvmField val webView: WebView = rootView.findViewById(R.id.webView)
    @JvmField val layoutErrorConnection = ErrorState(rootView.findViewById(R.id.layoutErrorConnection))
    @JvmField val layoutNoInternet = NoInternet(rootView.findViewById(R.id.layoutNoInternet))

    /**
     * ErrorState keeps only its root, so callers reach the connection-error block as a whole but
     * none of its children.
     */
    class ErrorState(@JvmField val root: View)

    class NoInternet(@JvmField val root: View) {
        @JvmField val btnTryAgain: AppCompatButton = root.findViewById(R.id.btnTryAgain)
    }

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        /**
         * The cast fails with ClassCastException if the layout's root is not a ConstraintLayout.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityInvoiceAnalyticsWebviewBinding =
            ActivityInvoiceAnalyticsWebviewBinding(
                inflater.inflate(R.layout.activity_invoice_analytics_webview, null, false) as ConstraintLayout
            )
    }
}
