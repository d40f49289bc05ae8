/*
 * Prints, rather than asserts, the visible texts of the first screen the launcher opens while a
 * StubServer runs. It takes the package's launch intent, or falls back to SplashScreen, builds the
 * splash, follows the activity the splash starts, drains the main looper and walks the view tree
 * depth-first to collect texts. The server and Koin are stopped in finally, so a failure partway
 * still releases them.
 */
package com.seldeno.android

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.StubServer
import com.seldeno.android.ui.SplashScreen
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start command (README): starts the stand-in server, launches the launcher as the system
 * does and prints the texts of the first screen it opens. Not a test of the suite (run by name).
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    private fun texts(view: View, out: MutableList<String>) {
        // An invisible or gone view is skipped along with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        // A RecyclerView attaches rows only once measured and laid out; measure(0, 0) passes an
        // UNSPECIFIED spec and the 1080x20000 layout box lets its rows bind so their texts are
        // read.
        if (view is RecyclerView) { view.measure(0, 0); view.layout(0, 0, 1080, 20000) }
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
        // Children are visited in index order, so the printed order follows the layout's order.
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
    }

    @Test
    fun start() {
        val server = StubServer().start()
        try {
            val app = RuntimeEnvironment.getApplication()
            // Under Robolectric the launch intent can be null when no launcher activity resolves,
            // hence the fallback.
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: Intent(app, SplashScreen::class.java)
            val splash = Robolectric.buildActivity(SplashScreen::class.java, launch).setup().get()
            val next = shadowOf(splash).nextStartedActivity
            // The next activity's class is loaded by name, so whichever route the splash takes is
            // followed; the cast is unchecked.
            val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<android.app.Activity>, next).setup().get()
            // Runs work posted to the main thread during setup, such as loaded data, before the
            // texts are read.
            shadowOf(Looper.getMainLooper()).idle()
            val shown = ArrayList<String>()
            texts(screen.window.decorView, shown)
            println("First screen: ${screen::class.java.simpleName}")
            shown.forEach { println("  $it") }
        } finally {
            server.stop()
            stopKoin()
        }
    }
}
