package com.seldeno.android.ui

import android.os.Looper
import backend.StubServer
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pinlock.SignedIn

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
        home.appUpdateManager = play

        home.startImmediateUpdate()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(play.isImmediateFlowVisible)

        play.setUpdateAvailable(200)
        home.startImmediateUpdate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(play.isImmediateFlowVisible)

        val flexible = FakeAppUpdateManager(home)
        home.appUpdateManager = flexible
        flexible.setUpdateAvailable(200)
        flexible.startUpdateFlow(flexible.appUpdateInfo.result, home, AppUpdateOptions.defaultOptions(0))
        flexible.userAcceptsUpdate()
        flexible.downloadStarts()
        flexible.downloadCompletes()
        home.updateType = "flexible"
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(flexible.isInstallSplashScreenVisible)
    }
}
