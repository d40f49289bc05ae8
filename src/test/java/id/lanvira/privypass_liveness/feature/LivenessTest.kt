/*
 * Tests the liveness screens under Robolectric. The boarding activity asks for the camera with
 * request code 10 and, once granted, starts the auto-capture activity. It passes the capture
 * result as a JSON string to the static BoardingLivenessActivity.callback. Because that callback
 * is static, it is cleared after each test so a later boarding screen cannot report into an
 * earlier test's list. Other tests check the camera warning dialog on a refused permission and on
 * the asset screen, and that an empty capture result is dropped.
 */
package id.lanvira.privypass_liveness.feature

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import com.google.gson.Gson
import com.tokoko.and.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import setup.LivenessDataArguments
import setup.ResultLiveness
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LivenessTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        BoardingLivenessActivity.callback = null
        stopKoin()
    }

    /**
     * autoFinish travels in the key_args_liveness_data extra; the first test shows that boarding
     * finishes after a capture whichever value it has.
     */
    private fun boarding(autoFinish: Boolean): BoardingLivenessActivity =
        Robolectric.buildActivity(BoardingLivenessActivity::class.java, Intent(app, BoardingLivenessActivity::class.java)
            .putExtra("key_args_liveness_data", LivenessDataArguments(autoFinish = autoFinish))).setup().get()

    @Test
    fun boardingAsksForTheCameraAndHandsTheCapturedFaceBack() {
        val results = ArrayList<String>()
        BoardingLivenessActivity.callback = { results.add(it) }
        val boarding = boarding(autoFinish = false)
        val asked = shadowOf(boarding).lastRequestedPermission
        assertEquals(10, asked.requestCode)
        assertTrue(Manifest.permission.CAMERA in asked.requestedPermissions)
        // Granting every requested permission under request code 10 makes boarding start
        // CameraAutoCaptureActivity.
        boarding.onRequestPermissionsResult(10, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        val started = shadowOf(boarding).nextStartedActivity
        assertEquals(CameraAutoCaptureActivity::class.java.name, started.component?.className)

        // The camera is a device: CameraX does not run here, the saved picture stands in for it.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val camera = Robolectric.buildActivity(CameraAutoCaptureActivity::class.java, started).setup().get()
        // Any bytes will do, because the test only checks that the file's path is reported back.
        val face = File(app.filesDir, "liveness_1.jpg").apply { writeBytes(ByteArray(64)) }
        camera.onCaptured(face)
        assertTrue(camera.isFinishing)
        // The capture closes the boarding screen as well, autoFinish or not.
        assertTrue(boarding.isFinishing)
        // The callback receives JSON; parsed as ResultLiveness, its firstImage is the captured
        // file's absolute path.
        assertEquals(face.absolutePath, Gson().fromJson(results.single(), ResultLiveness::class.java).firstImage)
    }

    /** The latest dialog is showing, with the camera permission warning. */
    private fun assertTheCameraWarningIsShown() {
        val warning = ShadowDialog.getLatestDialog()
        assertTrue(warning?.isShowing == true)
        val texts = ArrayList<View>()
        // findViewsWithText searches the whole dialog window for the warning string, and exactly
        // one view must show it.
        warning.window!!.decorView.findViewsWithText(texts, app.getString(R.string.liveness_camera_permission_warning), View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, texts.size)
    }

    @Test
    fun refusedCameraShowsTheCameraWarning() {
        val boarding = boarding(autoFinish = true)
        boarding.onRequestPermissionsResult(10, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTheCameraWarningIsShown()
    }

    @Test
    fun theAssetScreenShowsItsWarning() {
        Robolectric.buildActivity(ImplementAssetActivity::class.java, Intent(app, ImplementAssetActivity::class.java)
            .putExtra("key_args_liveness_data", LivenessDataArguments())).setup().get()
        assertTheCameraWarningIsShown()
    }

    @Test
    fun refusedCameraStartsNoCaptureAndAnEmptyResultIsDropped() {
        val results = ArrayList<String>()
        BoardingLivenessActivity.callback = { results.add(it) }
        val boarding = boarding(autoFinish = true)
        boarding.onRequestPermissionsResult(10, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        // After a refusal, nothing started is the capture activity.
        assertNotEquals(CameraAutoCaptureActivity::class.java.name, shadowOf(boarding).nextStartedActivity?.component?.className)

        // startCameraCapture sets the static onCaptureResult; calling it with an empty string
        // reports nothing and leaves boarding open.
        boarding.startCameraCapture()
        CameraAutoCaptureActivity.onCaptureResult!!.invoke(false, "")
        assertTrue(results.isEmpty())
        assertFalse(boarding.isFinishing)
        // Any non-empty string, even an empty JSON object, is passed on unchanged and closes
        // boarding.
        CameraAutoCaptureActivity.onCaptureResult!!.invoke(false, "{}")
        assertEquals(listOf("{}"), results)
        assertTrue(boarding.isFinishing)
    }
}
