package app.location

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

internal object WebUrlUtils {

    // base urls recognised by isPaymentUrl
    private val paymentUrlPrefixes  = listOf<String>(
        "https://api-dev.app.example/payments-mweb/",
        "https://api-staging-v1.app.example/payments-web/",
        "https://api.prod.app.example/payments-mweb/",
        "https://api-dev.app.example/bizfund-web/",
        "https://api-staging-v1.app.example/bizfund-web/",
        "https://api.prod.app.example/bizfund-web/",
        "https://api-dev.app.example/los-web/",
        "https://api-staging-v1.app.example/los-web/",
        "https://api.prod.app.example/los-web/",
        "https://bizfund-web.dev.app.example/",
        "https://api-v4.app.example/los-web/",
        "https://api-v4.app.example/bizfund-web/",
        "https://api-v4.app.example/payments-mweb/",
    )

    /**
     * check if a url is a payment url by checking if it starts with one of the known base urls
     */
    fun isPaymentUrl(url: String?) : Boolean {
        // Null, empty or whitespace-only input is never a payment url.
        if(url.isNullOrBlank()) {
            return false
        }
        // Prefix matching is exact and case-sensitive, so a differing scheme or host case returns
        // false. The return inside forEach exits isPaymentUrl itself.
        paymentUrlPrefixes.forEach { prefix: String ->
            if(url.startsWith(prefix)){
                return true
            }
        }
        return false
    }

    /**
     * broadcast an exception to be logged
     */
    fun sendExceptionLog(context: Context, ex: Exception) {
        val intent = Intent("com.garlazo.action.ACTION_LOG_EXCEPTION")
        // The exception travels as a Serializable extra under "exception".
        intent.putExtra("exception", ex)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * broadcast a request to open the given url
     */
    fun openUrl(context: Context, url: String?) {
        val intent = Intent("com.garlazo.action.ACTION_OPEN_URL")
        // A null url is still sent, as a null "url" extra.
        intent.putExtra("url", url)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
}
