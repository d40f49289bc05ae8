/*
 * Tests the photo camera a verification page opens through the JavaScript bridge, and the address
 * lookup the page can ask for. PlacesGeocoder replaces Geocoder for this class and answers every
 * lookup from a list the test sets. Each test signs user 7 in with an id token from the StubServer
 * and grants the camera permission. captured writes a small JPEG into the camera's output
 * directory and calls ImageSaveCallback as a finished capture would, so the screen goes on to show
 * or return the photo. The tests follow a photo from the bridge call, through the camera screen
 * and its result intent, back to the page's batchCameraCallback, and a lookup to the location
 * sheets it ends in.
 */
package com.garlazo.lib.webview.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Address
import android.location.Location
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import androidx.camera.core.ImageCapture
import app.callbacks.StoreSession
import app.chat.tasks.JsBridge
import app.geocoding.GeocodingViewModel
import app.geocoding.LocationNotDetectedSheet
import app.kyc3.CameraKycThresholdUpdater
import app.kyc3.ImageSaveCallback
import app.kyc3.LocationUpdateListener
import backend.OtpApiRoutes
import backend.StubServer
import com.seldeno.android.ui.kyc.KycKybWebViewLandingActivity
import com.tokoko.and.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Locale
import pinlock.SignedIn

/** The geocoding service is the device's: every Geocoder answers with the places a test sets. */
@Implements(android.location.Geocoder::class)
class PlacesGeocoder {
    /**
     * Robolectric calls this in place of Geocoder.getFromLocation; the coordinates are ignored and
     * at most maxResults places are returned, so two places with maxResults 1 give only the first.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = places.take(maxResults)

    companion object {
        // The @After step does not reset it, so a test that needs a particular answer sets it
        // before its lookup.
        var places: List<Address> = emptyList()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlacesGeocoder::class])
class PhotoCameraTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        val tokens = OtpApiRoutes.issueTokens(server.db, "7")
        // Only the id token is saved here, not the refresh token.
        KoinJavaComponent.get<StoreSession>(StoreSession::class.java).setIdToken(tokens.first)
        // Granted at start; tests deny it again before building CameraKycActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /**
     * Runs every task already posted to the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The camera is a device: its stand-in is the picture file that the capture leaves. */
    private fun captured(camera: CameraKycActivity, name: String): File {
        // Written into the screen's outputDirectory, so the result's filePath points inside it.
        val file = File(camera.outputDirectory, name)
        // A 40×30 bitmap compressed as JPEG at quality 90 gives a small but decodable image, so
        // any step that reads or crops it gets real pixels.
        val bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
        file.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        // Hands the file to the screen as CameraX's save callback would.
        ImageSaveCallback(camera, file).onImageSaved(ImageCapture.OutputFileResults(Uri.fromFile(file)))
        // Runs what the callback posted, so the screen has shown or returned the photo before the
        // caller asserts.
        idle()
        return file
    }

    @Test
    fun storePhotoAskedByThePageIsShownThenHandedBackWithItsAddress() {
        val app = RuntimeEnvironment.getApplication()
        val landing = Robolectric.buildActivity(KycKybWebViewLandingActivity::class.java, KycKybWebViewLandingActivity.newIntent(app)).setup().get()
        val webView = landing.findViewById<WebView>(R.id.webView)
        val bridge = shadowOf(webView).getJavascriptInterface("BukuWebContainer") as JsBridge
        // Asks for a STORE_FRONT photo with a title and a hint, as a page would through the
        // bridge.
        bridge.openCameraWithParams("STORE_FRONT", "Foto depan toko", "Pastikan papan nama terlihat")
        var asked: Intent? = null
        // The also block keeps the intent, because nextStartedActivityForResult removes the launch
        // from Robolectric's list once read.
        SignedIn.waitUntil("the photo camera") { shadowOf(landing).nextStartedActivityForResult?.also { asked = it.intent } != null }
        assertEquals(CameraKycActivity::class.java.name, asked!!.component?.className)
        // CameraX does not run here: without the permission the camera screen waits for it.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)

        // Built from the intent the landing page started, so the type, title and hint come from
        // the bridge call.
        val camera = Robolectric.buildActivity(CameraKycActivity::class.java, asked).setup().get()
        assertEquals("Foto depan toko", camera.findViewById<android.widget.TextView>(R.id.txtTitle).text.toString())
        // Where the photo was taken: the device's location, looked up as an address.
        PlacesGeocoder.places = listOf(Address(Locale("id")).apply {
            subAdminArea = "Bandung"; locality = "Coblong"; latitude = -6.89; longitude = 107.61
        })
        // Delivers a device location as a successful update; the screen then looks it up through
        // Geocoder, answered by PlacesGeocoder.
        LocationUpdateListener(camera, 1).onSuccess(Location("gps").apply { latitude = -6.89; longitude = 107.61 })
        val file = captured(camera, "STORE_FRONT1.jpg")
        // A store photo is shown for a retake or use first.
        assertEquals(View.VISIBLE, camera.binding.resultContainer.visibility)
        assertEquals(View.GONE, (camera.binding.cameraControls as View).visibility)
        // Waits for the address lookup, so the result carries the address.
        SignedIn.waitUntil("the address") { camera.viewModel.result.value != null }
        camera.binding.usePhotoButton.performClick()
        // Tapping use photo finishes the camera with its result already set.
        assertTrue(camera.isFinishing)
        val result = shadowOf(camera).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
        assertEquals("STORE_FRONT", result.getStringExtra("type"))
        assertEquals(file.absolutePath, result.getStringExtra("filePath"))
        // The address goes back as a JSON string whose city is Bandung, the subAdminArea set
        // above.
        assertTrue(result.getStringExtra("ADDRESS")!!.contains("\"city\":\"Bandung\""))

        // The page gets the photo in the camera callback.
        shadowOf(landing).receiveResult(asked, Activity.RESULT_OK, result)
        // The page is called through a javascript: URL; only its start and its end, with the type,
        // false and 0, are checked, not the middle.
        assertTrue(shadowOf(webView).lastLoadedUrl.startsWith("javascript:batchCameraCallback('"))
        assertTrue(shadowOf(webView).lastLoadedUrl.endsWith("', 'STORE_FRONT', false, 0)"))
    }

    @Test
    fun documentPhotoGoesStraightBackCroppedToItsFrameAndRetakeReturnsToTheCamera() {
        val app = RuntimeEnvironment.getApplication()
        val landing = Robolectric.buildActivity(KycKybWebViewLandingActivity::class.java, KycKybWebViewLandingActivity.newIntent(app)).setup().get()
        val webView = landing.findViewById<WebView>(R.id.webView)
        (shadowOf(webView).getJavascriptInterface("BukuWebContainer") as JsBridge).openCameraWithParams("KTP", null, null)
        val asked = shadowOf(landing).nextStartedActivityForResult.intent
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val camera = Robolectric.buildActivity(CameraKycActivity::class.java, asked).setup().get()
        val file = captured(camera, "kycKTP.jpg")
        // Unlike the store photo, a KTP capture finishes the screen at once, without a review
        // step.
        assertTrue(camera.isFinishing)
        val result = shadowOf(camera).resultIntent
        assertEquals("KTP", result.getStringExtra("type"))
        assertEquals(file.absolutePath, result.getStringExtra("filePath"))
        // The KTP frame's place: the page gets the photo cropped to it.
        assertEquals(camera.overlay.widthImage, result.getIntExtra("imageWidth", 0))
        // The height is only checked to be positive.
        assertTrue(result.getIntExtra("imageHeight", 0) > 0)
        shadowOf(landing).receiveResult(asked, Activity.RESULT_OK, result)
        assertTrue(shadowOf(webView).lastLoadedUrl.endsWith("', 'KTP', false, 0)"))

        // Too dark a frame turns capture off with a warning; a bright one turns it on again.
        val dark = Robolectric.buildActivity(CameraKycActivity::class.java,
            Intent(app, CameraKycActivity::class.java).putExtra("type", "NPWP").putExtra("min_luminosity", 80f)).setup().get()
        // The capture button is read by id, so the updater below acts on the view the screen
        // shows.
        val capture = dark.findViewById<ImageView>(R.id.ivCapture)
        // The updater runs directly with a luminosity of 20, below the min_luminosity of 80 in the
        // intent, so capture is turned off.
        CameraKycThresholdUpdater(20.0, dark, capture).run()
        assertFalse(capture.isEnabled)
        assertEquals(View.VISIBLE, dark.binding.warningText.visibility)
        // 120 is above 80, so capture is turned on again and the warning hidden.
        CameraKycThresholdUpdater(120.0, dark, capture).run()
        assertTrue(capture.isEnabled)
        assertEquals(View.GONE, dark.binding.warningText.visibility)

        val store = Robolectric.buildActivity(CameraKycActivity::class.java,
            Intent(app, CameraKycActivity::class.java).putExtra("type", "IN_STORE")).setup().get()
        // An IN_STORE capture keeps the screen open, so retake can be tapped.
        captured(store, "IN_STORE1.jpg")
        // Retake shows the camera again, then starts it (which CameraX can't do here).
        assertThrows(IllegalStateException::class.java) { store.binding.retakeButton.performClick() }
        assertEquals(View.GONE, store.binding.resultContainer.visibility)
        assertEquals(View.VISIBLE, (store.binding.cameraControls as View).visibility)
        // Retake does not finish the screen.
        assertFalse(store.isFinishing)
    }

    @Test
    fun pageAddressLookupEndsInTheLocationSheets() {
        val app = RuntimeEnvironment.getApplication()
        val landing = Robolectric.buildActivity(KycKybWebViewLandingActivity::class.java, KycKybWebViewLandingActivity.newIntent(app)).setup().get()
        val bridge = shadowOf(landing.findViewById<WebView>(R.id.webView)).getJavascriptInterface("BukuWebContainer") as JsBridge
        // Looked up on each call and nullable, because the sheet shown later is another instance
        // than the one dismissed.
        fun sheet() = landing.supportFragmentManager.findFragmentByTag("location_not_detected_bottom_sheet") as LocationNotDetectedSheet?

        // Refused location: the "not detected" sheet.
        bridge.fetchAddress()
        SignedIn.waitUntil("the permission request") { shadowOf(landing).lastRequestedPermission != null }
        landing.onRequestPermissionsResult(12, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED))
        idle()
        // A denial shows the sheet with the aw_enable_location_access_pv text.
        assertEquals(getString(R.string.aw_enable_location_access_pv), sheet()!!.requireView().findViewById<android.widget.TextView>(R.id.tvEnableLocationAccess).text.toString())
        // Dismissed so the next wait finds the next sheet, not this one.
        sheet()!!.dismiss()
        idle()

        // The device's place, looked up as an address, is out of the service's range: its sheet closes the page.
        PlacesGeocoder.places = listOf(Address(Locale("id")).apply { subAdminArea = "Bandung"; latitude = -6.89; longitude = 107.61 })
        // Runs the lookup on the landing page's GeocodingViewModel directly; ViewModelProvider
        // returns the instance the page already holds for that class.
        androidx.lifecycle.ViewModelProvider(landing)[GeocodingViewModel::class.java].geocodeAddress(-6.89, 107.61)
        // Waits for a sheet that has a view; the earlier one was dismissed, so this is the
        // out-of-range sheet.
        SignedIn.waitUntil("the out-of-range sheet") { sheet()?.view != null }
        assertEquals(getString(R.string.aw_location_out_of_range_title), sheet()!!.requireView().findViewById<android.widget.TextView>(R.id.tvLocationNotDetected).text.toString())
        // The sheet's btnFindLocation closes the landing page.
        sheet()!!.requireView().findViewById<View>(R.id.btnFindLocation).performClick()
        idle()
        assertTrue(landing.isFinishing)
    }

    /**
     * Reads strings from the application's resources, so the assertions use the same text the app
     * shows.
     */
    private fun getString(id: Int) = RuntimeEnvironment.getApplication().getString(id)
}
