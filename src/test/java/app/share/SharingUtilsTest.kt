/*
 * Calls SharingUtils directly with the application or a bare activity, then inspects the intents
 * Robolectric records. Packages are installed on the shadow package manager to check which share
 * targets are listed for a coupon and for a store. The two share tests pass the same store and
 * coupon to showCouponShareDialog with a target label, then read the started intent. One label
 * gives a targeted send with text and an image file, and another gives a chooser around an
 * untargeted send.
 */
package app.share

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.seldeno.android.models.Coupon
import com.seldeno.android.models.CouponType
import com.seldeno.android.models.StoreModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pinlock.SignedIn

/** What the share sheets hand on: the apps offered, and the voucher's card and text sent to one. */
@RunWith(RobolectricTestRunner::class)
class SharingUtilsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Both storeLink and newStoreLink are set so the shared text shows which one is used.
     */
    private val store = StoreModel(storeId = "s1", storeName = "Toko Satu", storeLink = "toko-satu", newStoreLink = "toko-baru")
    /**
     * Its name, code and count of 50 are each looked for in the shared text.
     */
    private val coupon = Coupon(
        active = true, couponName = "Promo Lebaran", couponType = CouponType.PERCENTAGE.name, discountCode = "LEBARAN",
        percentageDiscount = 15, maximumDiscount = 20_000, minimumPurchase = 100_000, numberOfCoupons = 50,
    )

    @Before
    fun forgetFileRoots() {
        SignedIn.resetFileProvider()
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun onlyInstalledAppsAreOffered() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.instagram.android" })
        // Two packages are installed and the coupon list has three labels, so one package backs
        // both IG Story and IG Post.
        assertEquals(listOf("WhatsApp", "IG Story", "IG Post"), SharingUtils.getInstalledShareTargets(app, SharingUtils.SharingResource.COUPON))
        // The store's own list has no Instagram.
        assertEquals(listOf("WhatsApp"), SharingUtils.getInstalledShareTargets(app, SharingUtils.SharingResource.STORE))
    }

    @Test
    fun aVoucherGoesToWhatsAppAsItsCardWithItsCode() {
        // With the application as context, the intent is recorded on the application's shadow,
        // which is read next.
        SharingUtils.showCouponShareDialog(app, "WhatsApp", store, coupon, true) {}
        val sent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("com.whatsapp", sent.`package`)
        assertEquals("image/png", sent.type)
        val text = sent.getStringExtra(Intent.EXTRA_TEXT)!!
        // The text doubles as the assertion message, so a failure prints the whole text.
        assertTrue(text, text.contains("Promo Lebaran") && text.contains("LEBARAN") && text.contains("50") && text.contains("Toko Satu"))
        // The store's new link is the one shared.
        assertTrue(text, text.endsWith("toko-baru"))
        // The image goes as a content URI with the app's provider authority. Its last segment
        // names a file under filesDir, which must be non-empty.
        val image = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.tokoko.and.provider", image.authority)
        assertTrue(java.io.File(app.filesDir, image.lastPathSegment!!).length() > 0)
    }

    @Test
    fun anotherAppIsPickedThroughTheChooser() {
        // The voucher's share sheet passes its screen.
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The label Lain leads to the system chooser. The activity is passed this time, so the
        // chooser is recorded on that activity's shadow.
        SharingUtils.showCouponShareDialog(screen, "Lain", store, coupon, true) {}
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val inner = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, inner.action)
        // The inner send names no package, leaving the choice to the chooser.
        assertEquals(null, inner.`package`)
    }
}
