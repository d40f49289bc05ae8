/*
 * Checks how HomeScreen chooses and runs Play in-app updates, with a StubServer started and a
 * store signed in before each test. The first test puts Play Core's FakeAppUpdateManager into the
 * home's appUpdateManager. It checks that an immediate update shows only once one is offered, and
 * that a downloaded flexible update goes to install when the screen resumes. The second test
 * writes remote_config.json before each new HomeScreen is built and reads the updateType the
 * screen picks from it. That choice also depends on a version kept in the session.
 */
package com.seldeno.android.ui

import android.os.Looper
import app.callbacks.StoreSession
import backend.StubServer
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pinlock.SignedIn
import java.io.File

/** Play's in-app updates on the home screen, with Play Core's own fake update service. */
@RunWith(RobolectricTestRunner::class)
class InAppUpdateTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        SignedIn.store(server)
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun anImmediateUpdateStartsWhenOfferedAndADownloadedFlexibleOneInstallsWhenTheScreenComesBack() {
        val controller = Robolectric.buildActivity(HomeScreen::class.java).setup()
        val home = controller.get()
        val play = FakeAppUpdateManager(home)
        // The home's update manager is swapped for the fake, whose state the test sets and reads.
        home.appUpdateManager = play

        home.startImmediateUpdate()
        shadowOf(Looper.getMainLooper()).idle()
        // With no update offered yet, asking for an immediate update shows no flow.
        assertFalse(play.isImmediateFlowVisible)

        // Offers version 200, after which the same call shows the immediate flow.
        play.setUpdateAvailable(200)
        home.startImmediateUpdate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(play.isImmediateFlowVisible)

        val flexible = FakeAppUpdateManager(home)
        home.appUpdateManager = flexible
        flexible.setUpdateAvailable(200)
        // Takes the fake through a flexible update, from its start to a completed download.
        flexible.startUpdateFlow(flexible.appUpdateInfo.result, home, AppUpdateOptions.defaultOptions(0))
        flexible.userAcceptsUpdate()
        flexible.downloadStarts()
        flexible.downloadCompletes()
        home.updateType = "flexible"
        // Pausing and resuming the home with updateType flexible makes it act on the downloaded
        // update, which the fake records as the install splash being shown.
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(flexible.isInstallSplashScreenVisible)
    }

    @Test
    fun theFetchedVersionsPickTheKindOfUpdate() {
        fun updateTypeWith(config: String): String? {
            // Each call writes the config before a new HomeScreen is built, so the screen reads
            // that config as it starts.
            File(RuntimeEnvironment.getApplication().filesDir, "remote_config.json").writeText(config)
            val home = Robolectric.buildActivity(HomeScreen::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            return home.updateType
        }
        // Of these configs, hard 160 gives immediate and hard 150 does not; with hard 150, soft
        // 170 gives flexible and soft 159 gives none.
        assertEquals("immediate", updateTypeWith("""{"hard_update_version":"160","soft_update_version":"200"}"""))
        assertEquals("flexible", updateTypeWith("""{"hard_update_version":"150","soft_update_version":"170"}"""))
        assertEquals(null, updateTypeWith("""{"hard_update_version":"150","soft_update_version":"159"}"""))
        // A flexible version the seller has already been offered is not offered again.
        KoinJavaComponent.get<StoreSession>(StoreSession::class.java).apply { put(key, 170L) }
        // With 170 kept in the session under its key, the same config that gave flexible above now
        // gives none.
        assertEquals(null, updateTypeWith("""{"hard_update_version":"150","soft_update_version":"170"}"""))
    }
}
