/*
 * Reports whether the device has a connected network by asking the system ConnectivityManager for
 * its active network.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {
    /** Whether the device has a connected network now. */
    @Suppress("DEPRECATION")
    fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = manager?.activeNetworkInfo
        // A missing connectivity service or no active network both count as offline.
        return info != null && info.isConnected
    }
}
