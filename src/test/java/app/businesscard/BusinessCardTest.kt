/*
 * Runs the business card screen under Robolectric, with a StubServer and the Koin StoreSession
 * both seeded in start with the same store s1. The test opens BusinessCardActivity and waits until
 * the preview pager holds three templates. It checks the store name field and its counter, types
 * an owner name, and lays out the pager again so the page tagged bizcard_1 shows the new text. It
 * then taps the share control and waits until the owner name reaches both the server's stores
 * table and the session.
 */
package app.businesscard

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.callbacks.StoreSession
import backend.StubServer
import com.google.firebase.storage.FirebaseStorage
import com.google.gson.JsonParser
import com.seldeno.android.models.StoreModel
import com.seldeno.android.ui.marketing.business_card.BusinessCardActivity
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
import pinlock.SignedIn

@RunWith(RobolectricTestRunner::class)
class BusinessCardTest {
    private val server = StubServer()

    @Before
    fun start() {
        SignedIn.resetFileProvider()
        server.start()
        val store = """{"storeId":"s1","storeName":"Toko Satu","fullName":"Budi","phone":"+6281234567890","storeLink":"toko-satu"}"""
        // The server's record and the session's StoreModel carry the same fields, so whichever
        // source the screen reads, the later fullName checks start from a known value.
        server.db.table("stores")["s1"] = JsonParser.parseString(store).asJsonObject
        KoinJavaComponent.get<StoreSession>(StoreSession::class.java).apply {
            put(userPhoneKey, "+6281234567890")
            saveStore(StoreModel(storeId = "s1", storeName = "Toko Satu", fullName = "Budi", phone = "+6281234567890", storeLink = "toko-satu"))
        }
        // A third template in the marketing storage, after the two bundled ones.
        FirebaseStorage.getInstance().reference.child("marketing/business_cards/business_cards.json").putBytes(
            """[{"backgroundUrl":"https://cdn.example/cards/3.png","topTextColor":"#000000","bottomTextColor":"#000000","iconColor":"#FFFFFF","iconBgColor":"#000000","cardUID":"bizcard_3"}]""".toByteArray()
        )
    }

    @After
    fun stop() {
        server.stop()
        // stopKoin clears the global Koin context, so every test resolves its StoreSession afresh
        // instead of inheriting the previous test's.
        stopKoin()
    }

    @Test
    fun cardShowsTheNamesAndSharingSavesTheOwnerName() {
        // The marketing tab's business card entry opens the screen this way.
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(BusinessCardActivity::class.java, Intent(app, BusinessCardActivity::class.java)).setup().visible().get()
        val pager = screen.findViewById<ViewPager>(R.id.card_preview_viewpager)
        // The texts below are read only after the adapter reaches 3, which includes the template
        // uploaded to storage in start.
        SignedIn.waitUntil("the three templates") { pager.adapter?.count == 3 }
        assertEquals("Toko Satu", screen.findViewById<EditText>(R.id.card_store_name).text.toString())
        // The counter is the store name's length: "Toko Satu" is 9 characters, shown against a
        // limit of 30.
        assertEquals("9", screen.findViewById<TextView>(R.id.store_name_count).text.toString())
        assertEquals("30", screen.findViewById<TextView>(R.id.store_name_limit).text.toString())

        // The names typed show on the card.
        screen.findViewById<EditText>(R.id.card_owner_name).setText("Budi Santoso")
        // Runs any main-thread work queued by the text change before the pager is measured.
        shadowOf(Looper.getMainLooper()).idle()
        // The pager makes its pages again on its next layout.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        // Exact 1080 by 600 specs let the pager measure and lay out its pages with no window
        // behind it.
        pager.layout(0, 0, 1080, 600)
        // Pages are looked up by view tag, and bizcard_1 follows the same cardUID naming as the
        // uploaded bizcard_3.
        val card = pager.findViewWithTag<View>("bizcard_1")
        assertEquals("Budi Santoso", card.findViewById<TextView>(R.id.card_shop_owner).text.toString())
        assertEquals("Toko Satu", card.findViewById<TextView>(R.id.card_shop_title).text.toString())

        // Sharing keeps the owner name in the store.
        screen.findViewById<View>(R.id.ll_upload_bg_hint).performClick()
        // The server check shows the store was updated remotely, while the assertion after it
        // shows that StoreSession's cached model was replaced as well.
        SignedIn.waitUntil("the owner name saved") { server.db.table("stores").getValue("s1").get("fullName").asString == "Budi Santoso" }
        assertEquals("Budi Santoso", KoinJavaComponent.get<StoreSession>(StoreSession::class.java).getStoreModel()?.fullName)
    }
}
