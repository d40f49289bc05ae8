/*
 * Opens HomeScreen's dashboard through a VIEW intent and checks that the home notice follows a
 * remote_config.json file in the app's files directory. The first wait sees the notice hidden
 * before any file exists. The test then writes the file, pauses and resumes the activity, and
 * waits for the notice to show the file's text.
 */
package app.remoteconfig

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import backend.StubServer
import com.seldeno.android.ui.HomeScreen
import com.tokoko.and.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import pinlock.SignedIn

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        SignedIn.tokoLima(server)
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun theDashboardShowsTheHomeNoticeOnlyWhenTheFetchedOneIsEnabled() {
        // The dashboard as HomeScreen opens it (its home link); the bundled notice is switched off.
        val controller = Robolectric.buildActivity(HomeScreen::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("tokoko://home/"))).setup()
        val home = controller.get()
        // Looked up on every call, since the view may be absent until the dashboard is inflated,
        // hence the nullable type.
        fun notice() = home.findViewById<AppCompatTextView?>(R.id.homeNoticeText)
        SignedIn.waitUntil("the notice hidden") { notice()?.visibility == View.GONE }

        // A fetched notice that is on shows its text when the dashboard comes back.
        File(RuntimeEnvironment.getApplication().filesDir, "remote_config.json")
            .writeText("""{"home_notice":"{\"isEnable\":true,\"notice_text\":\"Toko tutup saat libur\"}"}""")
        // The pause and resume give the dashboard a fresh resume, after which it shows the written
        // notice.
        controller.pause().resume()
        SignedIn.waitUntil("the notice shown") { notice()?.visibility == View.VISIBLE }
        assertEquals("Toko tutup saat libur", notice()!!.text.toString())
    }
}
