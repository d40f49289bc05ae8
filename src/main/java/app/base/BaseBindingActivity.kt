/*
 * Base activity for view-binding screens. onCreate applies the theme, registers with the default
 * EventBus, then calls createBinding and setupViews in that order. While resumed, it listens for
 * connectivity broadcasts and reports changes through onNetworkLost and onNetworkAvailable. The
 * connected flag makes recovery get reported only after a loss.
 */
package app.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.PersistableBundle
import android.view.Window
import android.view.WindowManager
import app.network.NetworkUtils
import com.tokoko.and.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class BaseBindingActivity<B : androidx.viewbinding.ViewBinding> : androidx.appcompat.app.AppCompatActivity() {

    lateinit var binding: B

    // true after the connection was lost, until it comes back
    var connected = false

    var connectivityReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
             // Online broadcasts with no prior loss are ignored. Each offline broadcast calls
             // onNetworkLost again, since the else branch does not check the flag.
             if (NetworkUtils.isOnline(this@BaseBindingActivity) && connected) {
                onNetworkAvailable()
                connected = false
            } else if (!NetworkUtils.isOnline(this@BaseBindingActivity)){
                 onNetworkLost()
                 connected = true
            }
        }
    }

    abstract fun onNetworkAvailable()
    abstract fun onNetworkLost()

    fun applyStatusBarColor(colorAccent: String) {
        val window: Window = this.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.parseColor(colorAccent)

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.Theme_LanviraPass_Module)


        EventBus.getDefault().register(this)
        // binding is lateinit, so createBinding must run before setupViews or any access to
        // binding throws.
        binding = createBinding()
        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // Paired with the registration in onResume, so the receiver only gets broadcasts between
        // resume and pause.
        unregisterReceiver(connectivityReceiver)
    }

    override fun onResume() {
        super.onResume()
        registerReceiver(
            connectivityReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )
    }

    abstract fun createBinding(): B
    abstract fun setupViews()

    @Subscribe
    open fun onEvent(bundle: Bundle) {
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
    }



}
