/*
 * Shows the customer or vendor list as a web page inside a WebView and links that page to the app.
 * Every onResume checks the network, picks a URL from isVendor and showAllCustomers, writes
 * session cookies for that URL's origin, attaches a WebBridge with this fragment as callback and
 * loads the page; offline, it shows the error layout instead. Back first walks the WebView history
 * and then leaves for the payable or receivable destination. onCreateView and onViewCreated must
 * run before onResume or any back press, since both read binding, navController and isVendor.
 */
package com.seldeno.android.ui.customer_management

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import app.analytics.AnalyticsTracker2
import app.callbacks.StoreSession
import app.click.ClickHandler
import contracts.BooleanInputContract
import contracts.UnitInputContract
import app.customer.CustomerAddedObserver
import app.customer.CustomerManagementWebClient
import app.ui.binding.ProductCategoriesBinding
import binding.ChipBinding
import app.webview.WebBridge
import com.google.android.material.appbar.MaterialToolbar
import com.tokoko.and.R
import com.seldeno.android.utils.Utility
import com.seldeno.android.utils.extractOrigin
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import java.lang.ref.WeakReference
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CustomerManagementWebFragment : Fragment(R.layout.fragment_customer_management_web_page),
    WebBridge.WebBridgeCallback, KoinComponent {

    lateinit var binding: ChipBinding
    val storeSession: StoreSession by inject()
    var isVendor: Boolean = false

    lateinit var navController: NavController
    /**
     * When true, the next customer resume loads the page chosen for this flag and clears the flag,
     * so the resume after that loads the default page again. Vendors ignore the flag and never
     * clear it.
     */
    var showAllCustomers = false
    @JvmField var customerAdded = false
    /** Read by the add button (ClickHandler): an add asked for by the web page opens the contacts form. */
    var isFromWebView = false

    /**
     * Called by the page through the bridge. Unlike the system back handler, it skips the WebView
     * history and leaves at once: payable for vendors, receivable otherwise.
     */
    override fun onBackPressed2() {
        if (isVendor) {
            navController.navigate(
                R.id.navigation_invoice_payable,
                null, null
            )
        } else {
            navController.navigate(
                R.id.navigation_invoice_receivable,
                null, null
            )
        }
    }


    /**
     * Bridge callbacks this screen does not act on: calls from the page are accepted and ignored.
     */
    override fun onOpenCamera(model: String) {}
    override fun onPaymentActivation(data: String) {}

    override fun onError(flag: Boolean, message: String?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This setting is process-wide, not tied to this fragment's WebView.
        WebView.setWebContentsDebuggingEnabled(false)
        // Owned by this fragment's lifecycle, so it handles back only while the fragment is
        // started and is removed when it is destroyed. It reads binding and navController, which
        // are set after onCreate.
        requireActivity().onBackPressedDispatcher.addCallback(this,object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (binding.webView.canGoBack()) {
                        binding.webView.goBack()
                    } else {
                        if (isVendor) {
                            navController.navigate(
                                R.id.navigation_invoice_payable,
                                null, null
                            )

                        } else {
                            navController.navigate(
                                R.id.navigation_invoice_receivable,
                                null, null
                            )
                        }
                    }
                }
            })

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_customer_management_web_page,
            container,
            false
        )

        // Looks up a required child view, failing with its resource name when it is absent
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val addContacts = findRequired<ConstraintLayout>(R.id.clAddContacts)
        // The error area is an included layout, wrapped through
        // ProductCategoriesBinding.bindTryAgain rather than used as a plain view.
        val errorConnection = ProductCategoriesBinding.bindTryAgain(findRequired<View>(R.id.layoutErrorConnection))
        val addedSuccess = findRequired<LinearLayout>(R.id.llCustomerAddedSuccess)
        val loading = findRequired<ProgressBar>(R.id.loading)
        val toolbar = findRequired<MaterialToolbar>(R.id.toolbar)
        val addMore = findRequired<AppCompatTextView>(R.id.tvAddMore)
        val webView = findRequired<WebView>(R.id.webView)
        binding = ChipBinding(
            view as ConstraintLayout,
            addContacts,
            errorConnection,
            addedSuccess,
            loading,
            toolbar,
            addMore,
            webView
        )
        return binding.root

    }



    override fun onClose() {}

    /**
     * Runs on every resume, so returning from another screen reloads the page with fresh cookies
     * and a new bridge.
     */
    override fun onResume() {
        super.onResume()
        binding.loading.show()
        if (Utility().isNetworkConnected()) {
            binding.layoutErrorConnection.root.gone()
            val webView = binding.webView

            // Example: a customer resume with showAllCustomers true picks the middle URL and
            // clears the flag, and the following resume picks the last one.
            val url = if(isVendor) {
                "https://web.shop.example/pengeluaran/vendor?platform=android"
            } else{
                if (showAllCustomers) {
                    showAllCustomers = false
                    "https://web.shop.example/pemasukan/pelanggan/semua?platform=android"
                } else {
                    "https://web.shop.example/pemasukan/pelanggan?platform=android"
                }
            }
            // Cookies are set before loadUrl on the origin that extractOrigin returns. The page
            // request therefore carries the access token, refresh token, phone number, analytics
            // session id and the fixed platform and app-version values.
            val cookieManager = CookieManager.getInstance()
            val origin = extractOrigin(url)
            cookieManager.setCookie(origin, "tokoko_at=${storeSession.getAccessToken()}")
            cookieManager.setCookie(
                origin,
                "tokoko_ref_at=${storeSession.getRefreshToken()}"
            )
            cookieManager.setCookie(
                origin,
                "tokoko_pn=${storeSession.getPhoneNumber()}"
            )
            cookieManager.setCookie(origin, "platform=android")
            cookieManager.setCookie(origin, "amp_session=${AnalyticsTracker2.instance.getSessionId()}")
            cookieManager.setCookie(origin, "app-version=160")

            val webSettings = webView.settings
            webSettings.javaScriptEnabled = true // Enable JavaScript
            webSettings.domStorageEnabled = true // Enable DOM storage
            // The bridge holds the activity only weakly, so callbacks from the page do not keep a
            // finished activity alive.
            val weakReference = WeakReference<android.app.Activity>(requireActivity())
            webView.addJavascriptInterface(
                WebBridge(weakReference, this),
                "BukuWebContainer"
            )

            webView.evaluateJavascript("javascript:BukuWebContainer.getStoreData()", null)

            // Load a URL in the WebView
            webView.loadUrl(url)

            // Set a custom WebViewClient
            binding.webView.webViewClient =
                CustomerManagementWebClient(this)

        } else {
            // Offline: the page and spinner are hidden and the error layout is shown with its
            // fragmentContainer hidden. The network is checked again on the next resume.
            binding.webView.gone()
            binding.loading.gone()
            binding.layoutErrorConnection.root.show()
            (binding.layoutErrorConnection.fragmentContainer as View).gone()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val host: NavHostFragment =
            requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = host.navController
        // A missing argument means the customer case, as on the list screen.
        isVendor = navController.currentBackStackEntry?.arguments?.getBoolean("is_vendor") ?: false
        // Logged once per view creation, not on every resume.
        AnalyticsTracker2.instance.logSimpleEvent("go_to_customers_tab")
        binding.clAddContacts.setOnClickListener(ClickHandler(this))
    }

    /**
     * Both launchers are registered at construction, as registerForActivityResult requires.
     * backLauncher results go to the observer tagged 0 and addLauncher results to tag 1; their
     * contracts are built with 2 and 3.
     */
    val backLauncher: ActivityResultLauncher<Boolean> = registerForActivityResult(
        BooleanInputContract(2), CustomerAddedObserver(
            this, 0
        )
    )

    val addLauncher: ActivityResultLauncher<Unit> = registerForActivityResult(
        UnitInputContract(3), CustomerAddedObserver(
            this, 1
        )
    )
}
