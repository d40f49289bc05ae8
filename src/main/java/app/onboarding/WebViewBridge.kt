/*
 * Exposes methods to JavaScript in a WebView. Camera, error and close requests are posted to the
 * activity's UI thread as runnables built with this bridge and the call's arguments. getStoreData
 * instead answers at once with the stored shop as JSON.
 */
package app.onboarding

import android.app.Activity
import android.webkit.JavascriptInterface
import app.callbacks.StoreSession
import app.chat.tasks.DispatchTask
import app.kyc.DispatchRunnable
import app.tasks.TaskRunnable
import com.google.gson.Gson
import java.lang.ref.WeakReference
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class WebViewBridge(
    activity: WeakReference<Activity>,
    @JvmField val callback: WebCallback
) : KoinComponent {

    private val sessionStore by inject<StoreSession>()
    /**
     * Read once at construction, then held strongly; if the reference was already cleared, every
     * posting method does nothing.
     */
    private var activity: Activity? = activity.get()

    interface WebCallback {
        fun onOpenCamera(onboardingId: String)
        fun onError(hasGoBack: Boolean, message: String?)
        fun onClose()
    }

    /**
     * JavaScript calls arrive on a WebView background thread, so the work is posted to the UI
     * thread.
     */
    @JavascriptInterface
    fun openCamera(onboardingId: String) {
        activity?.runOnUiThread(TaskRunnable(this, onboardingId))
    }

    @JavascriptInterface
    fun showError(hasGoBack: Boolean, message: String?){
        activity?.runOnUiThread(DispatchTask(this,
            hasGoBack,
            message
        ))
    }
    @JavascriptInterface
    fun closeWebview() {
        activity?.runOnUiThread(DispatchRunnable(this))
    }

    // Hands the stored shop data to the web page as JSON.
    @JavascriptInterface
    fun getStoreData(): String {
        // When no shop is stored, Gson turns the null into the text null.
        val storeData = sessionStore.getStoreModel()
        return Gson().toJson(storeData)
    }
}
