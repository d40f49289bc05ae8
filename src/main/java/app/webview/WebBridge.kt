/*
 * Exposes methods to page JavaScript through @JavascriptInterface and forwards each to a
 * WebBridgeCallback. These calls arrive on a WebView background thread, so each forwarding method
 * switches to the UI thread through the activity. If the weakly held activity has been collected,
 * the call is dropped without notice. getStoreData instead answers at once with the injected
 * StoreSession's store model as JSON.
 */
package app.webview

import android.app.Activity
import android.webkit.JavascriptInterface
import app.callbacks.StoreSession
import com.google.gson.Gson
import java.lang.ref.WeakReference
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class WebBridge(activityWeakRef: WeakReference<Activity>, @JvmField val listener: WebBridgeCallback) :
    KoinComponent {

    /**
     * Koin injects this lazily, so StoreSession is resolved on the first getStoreData call, not at
     * construction.
     */
    private val storeModelLazy = inject<StoreSession>()

    interface WebBridgeCallback {

        fun onPaymentActivation(status: String)

        fun onBackPressed2()

        fun onOpenCamera(onboardingId: String)

        fun onError(flag: Boolean, s: String?)

        fun onClose()
    }

    private val activityRef: WeakReference<Activity> = activityWeakRef

    /**
     * Read again on each call so that the bridge does not hold the activity; it returns null after
     * collection.
     */
    private val activity: Activity?
        get() = activityRef.get()

    @JavascriptInterface
    fun onPaymentActivationButtonClick(status: String) {
        activity?.runOnUiThread {
            listener.onPaymentActivation(status)
        }
    }

    @JavascriptInterface
    fun closeWebview() {
        activity?.runOnUiThread {
            listener.onClose()
        }
    }

    @JavascriptInterface
    fun androidHandleBackPressed() {
        activity?.runOnUiThread {
            listener.onBackPressed2()
        }
    }

    @JavascriptInterface
    fun openCamera(onboardingId: String) {
        activity?.runOnUiThread {
            listener.onOpenCamera(onboardingId = onboardingId)
        }
    }

    @JavascriptInterface
    fun showError(flag: Boolean, s: String?) {
        activity?.runOnUiThread {
            listener.onError(flag, s)
        }
    }

    @JavascriptInterface
    fun getStoreData(): String {
        // Runs on the JavaScript thread and returns its value synchronously; each call builds a
        // new Gson instance.
        return Gson().toJson(storeModelLazy.value.getStoreModel())
    }

}
