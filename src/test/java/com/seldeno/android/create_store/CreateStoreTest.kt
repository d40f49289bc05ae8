/*
 * Drives the create-store form under Robolectric against a StubServer that is started before each
 * test and stopped after it. Koin is stopped after each test as well. A phone number is put in the
 * StoreSession that Koin provides, and the form gets a name and a category-picker result. The
 * click on the create button is then followed to the success screen, whose add-product button is
 * checked too. The server's stores table and the session are checked against what the form sent.
 */
package com.seldeno.android.create_store

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.core.os.bundleOf
import app.callbacks.StoreSession
import backend.StubServer
import com.tokoko.and.R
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
import org.robolectric.Shadows.shadowOf
import pinlock.SignedIn

/** Store creation for a signed-in phone against the stand-in server, then the success screen. */
@RunWith(RobolectricTestRunner::class)
class CreateStoreTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own server and its own
     * db tables.
     */
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
    }

    @After
    fun stop() {
        server.stop()
        // Stopping Koin lets the next test's application start its own container instead of
        // finding this one still running.
        stopKoin()
    }

    /**
     * Looked up in Koin on each call, so it is the session of the application Robolectric built
     * for this test.
     */
    private fun session() = KoinJavaComponent.get<StoreSession>(StoreSession::class.java)

    @Test
    fun aNamedStoreWithItsCategoriesIsCreatedAndTheSuccessScreenLeadsToTheFirstProduct() {
        session().put(session().userPhoneKey, "+6281234567890")
        val form = Robolectric.buildActivity(CreateStoreV2Activity::class.java).setup().get()
        form.binding.etStoreName.setText("Toko Baru")
        // A name alone leaves the button off; it turns on only once categories come back from the
        // picker.
        assertFalse(form.binding.btnCreateStore.isEnabled)

        // The category picker answers with the categories picked.
        form.binding.etCategory.performClick()
        val picker = shadowOf(form).nextStartedActivityForResult
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putExtra("BUNDLE", bundleOf("SELECTED_CATEGORIES" to arrayListOf("Makanan", "Minuman"))))
        // Runs the posted work so the result reaches the form before the field and button are
        // read; the picked names show joined by a comma and a space.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Makanan, Minuman", form.binding.etCategory.text.toString())
        assertTrue(form.binding.btnCreateStore.isEnabled)

        // Drops the picker start recorded above, so the next started activity read is the one the
        // create click starts.
        shadowOf(form).clearNextStartedActivities()
        form.binding.btnCreateStore.performClick()
        // Polls until the form starts an activity, since creating the store waits on the server.
        val next = SignedIn.waitFor("the success screen") { shadowOf(form).nextStartedActivity }
        assertEquals(SuccesCreateStoreActivity::class.java.name, next.component!!.className)
        val stored = server.db.table("stores").values.single()
        assertEquals("Toko Baru", stored.get("storeName").asString)
        assertEquals(listOf("Makanan", "Minuman"), stored.getAsJsonArray("businessCategory").map { it.asString })
        assertEquals("Toko Baru", session().getStoreModel()!!.storeName)

        // Built from the intent the form started, so the success screen gets the extras the form
        // put in it.
        val success = Robolectric.buildActivity(SuccesCreateStoreActivity::class.java, next).setup().get()
        assertEquals("Toko Baru", success.findViewById<TextView>(R.id.tvStoreName).text.toString())
        // For the name "Toko Baru" the link shown is the base_domain string followed by
        // "toko-baru".
        assertEquals(success.getString(R.string.base_domain) + "toko-baru", success.findViewById<TextView>(R.id.tvStoreLink).text.toString())
        success.findViewById<TextView>(R.id.btnAddProduct).performClick()
        assertEquals(OnBoardingAddProductActivity::class.java.name, shadowOf(success).nextStartedActivity.component!!.className)
        assertTrue(success.isFinishing)
    }
}
