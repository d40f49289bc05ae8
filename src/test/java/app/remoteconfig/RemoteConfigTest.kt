package app.remoteconfig

import android.os.Looper
import androidx.appcompat.widget.AppCompatTextView
import app.callbacks.StoreSession
import backend.OtpApiRoutes
import backend.StubServer
import com.google.gson.JsonParser
import com.seldeno.android.models.StoreModel
import com.seldeno.android.ui.home.HomeDashboardTest
import com.tokoko.and.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        server.db.table("stores")["501"] = JsonParser.parseString(
            """{"storeId":"501","storeName":"Toko Lima","phone":"+6281200000501","userId":"7"}"""
        ).asJsonObject
        KoinJavaComponent.get<StoreSession>(StoreSession::class.java).apply {
            setIdToken(OtpApiRoutes.issueTokens(server.db, "7").first)
            put(userIdKey, "7")
            saveStore(StoreModel(storeId = "501", storeName = "Toko Lima", phone = "+6281200000501"))
        }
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
