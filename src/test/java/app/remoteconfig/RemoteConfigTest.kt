package app.remoteconfig

import android.os.Looper
import androidx.appcompat.widget.AppCompatTextView
import backend.StubServer
import com.seldeno.android.ui.home.HomeDashboardTest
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
import org.robolectric.Shadows.shadowOf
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

    private fun homeNotice(): String {
        val home = Robolectric.buildActivity(HomeDashboardTest.Host::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return home.findViewById<AppCompatTextView>(R.id.homeNoticeText).text.toString()
    }

    @Test
    fun theHomeNoticeComesFromTheDefaultsUntilAFetchedValueIsThere() {
        assertEquals("""{"isEnable":false}""", homeNotice())

        File(RuntimeEnvironment.getApplication().filesDir, "remote_config.json")
            .writeText("""{"home_notice":"Toko tutup saat libur"}""")
        assertEquals("Toko tutup saat libur", homeNotice())
    }
}
