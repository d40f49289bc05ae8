/*
 * Tests of the supplier onboarding view models against StubServer, with Koin supplying both the
 * view models and StoreSession. start() issues tokens for store 41 and saves them and the store
 * into the session before any request, so every call is made as that store. The suspend functions
 * are run with runBlocking, and the main looper is idled wherever results are posted to LiveData.
 */
package app.onboarding

import android.graphics.Bitmap
import android.os.Looper
import app.callbacks.StoreSession
import backend.OtpApiRoutes
import backend.StubServer
import com.google.gson.JsonObject
import com.seldeno.android.models.StoreModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the supplier onboarding screens rest on: the application's status and the form's photo uploads. */
@RunWith(RobolectricTestRunner::class)
class SupplierOnboardingTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        // first is the id token and second the refresh token, as they are set below.
        val tokens = OtpApiRoutes.issueTokens(server.db, "41")
        KoinJavaComponent.get<StoreSession>(StoreSession::class.java).apply {
            setIdToken(tokens.first)
            setRefreshToken(tokens.second)
            saveStore(StoreModel(storeId = "41", phone = "+6281200000041", storeName = "Toko Grosir"))
        }
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun applicationStatusIsFetchedForTheSignedInStoreAndNoneBeforeApplying() {
        val viewModel = KoinJavaComponent.get<SupplierOnBoardingViewModel>(SupplierOnBoardingViewModel::class.java)
        runBlocking { fetchOnboardingCoroutine(viewModel) }
        // With no supplier_onboarding row for store 41, the details stay null.
        assertNull(viewModel.onboardingDetails.value)

        // Keyed by the store id; the next fetch is expected to find this row.
        server.db.table("supplier_onboarding")["41"] = JsonObject().apply {
            addProperty("id", "sup-7"); addProperty("storeId", "41"); addProperty("onboardStatus", "PENDING")
        }
        runBlocking { fetchOnboardingCoroutine(viewModel) }
        assertEquals("PENDING", viewModel.onboardingDetails.value!!.onboardStatus)
    }

    @Test
    fun formPhotoIsUploadedAndItsUrlHandedToThePage() {
        val viewModel = KoinJavaComponent.get<SupplierWebViewModel>(SupplierWebViewModel::class.java)
        val photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        runBlocking { uploadOnboardingImageCoroutine(photo, RuntimeEnvironment.getApplication(), viewModel, "sup-7") }
        // message and loading are posted to the main thread, so the looper runs before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        // single() checks that exactly one image was stored; its key forms the expected URL.
        val key = server.db.table("onboarding_images").keys.single()
        assertEquals("https://cdn.example/onboarding/$key", viewModel.message.value)
        assertEquals(false, viewModel.loading.value)

        // A failed upload hands the page an empty answer (WebActivityCallback tells it the upload failed).
        server.stop()
        runBlocking { uploadOnboardingImageCoroutine(photo, RuntimeEnvironment.getApplication(), viewModel, "sup-7") }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", viewModel.message.value)
    }
}
