/*
 * Shows a help-center web page in a WebView under a toolbar, with a progress indicator.
 * onCreateView inflates the layout and binds its three required views into a WebPageBinding, or
 * throws with the missing view's resource name. onViewCreated loads the page and installs a
 * WebViewClient, and onDestroyView drops the binding. The client shows the progress bar while a
 * page loads and hides it on finish or error. It also sends mailto links to an email chooser and
 * rebuilds WhatsApp links into an intent aimed at the WhatsApp app.
 */
package com.seldeno.android.ui.onboarding

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import app.ui.binding.WebPageBinding
import com.google.android.material.appbar.MaterialToolbar
import com.tokoko.and.R
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import java.util.regex.Matcher
import java.util.regex.Pattern

class FragNeedHelp : Fragment(R.layout.frag_need_help){

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: WebPageBinding? = null
    companion object {
        const val initialIndex = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires the hosting activity to hold a NavHostFragment under nav_host_fragment, because
        // if the lookup finds nothing the cast fails and creation crashes.
        val nestedHost = requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        (nestedHost as NavHostFragment).navController
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.frag_need_help, container, false)
        // Binds the required child views; the id of the first missing one is reported
        var missingId = R.id.loading
        val loading = ViewBindings.findChildViewById<ProgressBar>(rootView, R.id.loading)
        if (loading != null) {
            // missingId moves ahead before each lookup, so on failure it names the view that was
            // not found: a missing toolbar leaves it at R.id.toolbar.
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(rootView, R.id.toolbar)
            if (toolbar != null) {
                missingId = R.id.webView
                val webView = ViewBindings.findChildViewById<WebView>(rootView, R.id.webView)
                if (webView != null) {
                    val newBinding = WebPageBinding(rootView as ConstraintLayout, loading, toolbar, webView, 1)
                    binding = newBinding
                    return newBinding.root
                }
            }
        }
        // Reached only when one of the lookups returned null.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The non-null assertion holds because onCreateView either set the binding or threw.
        binding!!.webView.loadUrl("https://helpcenter.example/pusat-bantuan/")
        binding!!.apply {
            toolbar.setOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Uses safe calls because page callbacks can arrive after onDestroyView has
                    // nulled the binding.
                    binding?.progressBar?.gone()
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    binding?.progressBar?.show()
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    binding?.progressBar?.gone()
                }
                // Returning true stops the WebView from loading the link itself, and returning
                // false lets it load normally.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    val url = request?.url.toString()
                    // Matches "mailto" anywhere in the URL, not only as the scheme.
                    if (url.contains("mailto")) {
                        startActivity(Intent.createChooser(
                            Intent(Intent.ACTION_SENDTO, Uri.parse(url)),
                            "Send Email"
                        ))
                        return true
                    }else if (url.contains("api.whatsapp.com")){
                        // Opens the chat in the WhatsApp app with the phone number and text taken from the link
                        try {
                            context?.let { context->
                                val rgx= Pattern.compile("\\d{8,}")
                                val matcher: Matcher = rgx.matcher(url)
                                val phone = if(matcher.find()) matcher.group() else ""
                                val teks :String = when {
                                    url.contains("text=") -> {
                                        // Keeps everything after the first "text=", so any later
                                        // parameters stay attached: "text=Hi&x=1" gives "Hi&x=1".
                                        val result = url.split(*arrayOf("text="))
                                        result[1]
                                    }else -> {
                                    ""
                                    }
                                }
                                val pm: PackageManager = context.packageManager
                                val waIntent = Intent(Intent.ACTION_VIEW)
                                val text =
                                    "https://api.whatsapp.com/send?phone=${phone}&text=${teks}"
                                waIntent.setPackage("com.whatsapp")
                                waIntent.data = Uri.parse(text)
                                // If the WhatsApp app is not installed nothing is opened, and the
                                // link is still consumed below, so the WebView does not load it
                                // either.
                                if (waIntent.resolveActivity(pm) != null) {
                                    context.startActivity(waIntent)
                                }
                            }
                        } catch (e: Exception) {
                            // Any failure while building or starting the intent is only logged,
                            // and the link is still treated as handled.
                            e.printStackTrace()
                        }
                        return true
                    }
                    return false
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references so the fragment does not hold the destroyed view hierarchy.
        binding = null
    }
}
