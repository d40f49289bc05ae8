package coupons

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.share.ShareBottomSheet
import backend.StubServer
import com.google.gson.JsonObject
import com.seldeno.android.ui.HomeScreen
import com.seldeno.android.ui.marketing.coupons.CouponDetailActivity
import com.seldeno.android.ui.marketing.coupons.CouponsActivity
import com.tokoko.and.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pinlock.SignedIn

/** The vouchers job: the "marketing/vouchers" link, a voucher made, listed, edited and deleted. */
@RunWith(RobolectricTestRunner::class)
class VouchersTest {
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        // The lambda adds a storeLink of toko-lima to the store record that the sign-in helper
        // sets up.
        SignedIn.tokoLima(server) { addProperty("storeLink", "toko-lima") }
    }

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /**
     * Lays the list out at an exact width of 1080 and at most 4000 high, so rows are attached as
     * children. It then returns the attached row whose coupon_code text equals code, or null when
     * none matches. Only attached children are searched.
     */
    private fun RecyclerView.row(code: String): View? {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, 4000)
        return (0 until childCount).map { getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.coupon_code)?.text?.toString() == code }
    }

    /**
     * Reads the coupons stored on the server directly, deleted ones included.
     */
    private fun coupons() = server.db.table("coupons").values

    @Test
    fun aVoucherIsMadeListedEditedAndDeleted() {
        val home = Robolectric.buildActivity(HomeScreen::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("tokoko://marketing/vouchers"))).setup().get()
        // Idling lets HomeScreen handle the link, which it does by starting CouponsActivity; that
        // intent is then taken from the shadow.
        shadowOf(Looper.getMainLooper()).idle()
        val listIntent = shadowOf(home).nextStartedActivity
        assertEquals(CouponsActivity::class.java.name, listIntent.component!!.className)
        // The controller is kept so the list can later be paused and resumed to make it load
        // again.
        val listController = Robolectric.buildActivity(CouponsActivity::class.java, listIntent).setup()
        val list = listController.get()

        // The create button opens an empty form; a complete flat voucher is saved and its share page shows.
        list.findViewById<View>(R.id.create_coupon).performClick()
        // The intent started by the create button becomes the form activity.
        val form = Robolectric.buildActivity(CouponDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val save = form.findViewById<View>(R.id.coupon_save)
        form.findViewById<EditText>(R.id.coupon_name_input).setText("Promo Lebaran")
        form.findViewById<EditText>(R.id.coupon_code_input).setText("LEBARAN")
        // Amounts are typed with dot thousands separators; the stored values checked below show
        // them read as 10,000 and 50,000.
        form.findViewById<EditText>(R.id.coupon_flat_input).setText("10.000")
        form.findViewById<EditText>(R.id.coupon_min_purchase_input).setText("50.000")
        form.findViewById<EditText>(R.id.coupon_quota_input).setText("5")
        // Idling the main looper lets anything posted by the text changes run before the save
        // button's state is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(save.isEnabled)
        // The preview shows how buyers see a voucher, and closes.
        form.findViewById<View>(R.id.coupon_preview).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() asserts that exactly one preview dialog is in the form's fragment manager.
        val preview = form.supportFragmentManager.fragments.filterIsInstance<CouponPreviewDialog>().single()
        preview.requireView().findViewById<View>(R.id.close_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(form.supportFragmentManager.fragments.none { it is CouponPreviewDialog })
        save.performClick()
        // The voucher reaches the server first; only then does the form's container hold
        // ShareCouponFragment.
        SignedIn.waitUntil("the saved voucher") { coupons().size == 1 }
        SignedIn.waitUntil("the share page") { form.supportFragmentManager.findFragmentById(R.id.container) is ShareCouponFragment }
        // Its share page offers the voucher to the apps.
        val sharePage = form.supportFragmentManager.findFragmentById(R.id.container)!!
        sharePage.requireView().findViewById<View>(R.id.share_coupon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The share sheet goes into the share page's child fragment manager, not the activity's.
        assertTrue(sharePage.childFragmentManager.fragments.any { it is ShareBottomSheet })
        val saved = coupons().single()
        // The store id, 501, comes from the signed-in store, not from anything typed into the
        // form.
        assertEquals("501", saved.get("storeId").asString)
        assertEquals("LEBARAN", saved.get("discountCode").asString)
        assertEquals(10_000, saved.get("flatDiscount").asLong)
        assertEquals(50_000, saved.get("minimumPurchase").asLong)

        // Back on the list the voucher shows; its edit opens the form with it.
        listController.pause().resume()
        val rows = list.findViewById<RecyclerView>(R.id.coupons_rv)
        SignedIn.waitUntil("the listed voucher") { rows.row("LEBARAN") != null }
        rows.row("LEBARAN")!!.findViewById<View>(R.id.coupon_edit).performClick()
        // The edit button starts the form with this voucher, so its name field is already filled.
        val edit = Robolectric.buildActivity(CouponDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val name = edit.findViewById<EditText>(R.id.coupon_name_input)
        assertEquals("Promo Lebaran", name.text.toString())
        name.setText("Promo Idul Fitri")
        shadowOf(Looper.getMainLooper()).idle()
        edit.findViewById<View>(R.id.coupon_save).performClick()
        SignedIn.waitUntil("the edited voucher") { coupons().single().get("couponName").asString == "Promo Idul Fitri" }
        // Once the edit is saved, the form finishes.
        SignedIn.waitUntil("the form closed") { edit.isFinishing }

        // Delete takes it off the list.
        listController.pause().resume()
        SignedIn.waitUntil("the listed voucher") { rows.row("LEBARAN") != null }
        rows.row("LEBARAN")!!.findViewById<View>(R.id.coupon_delete).performClick()
        // Delete is soft: the server keeps the record with deleted set to true, so single() still
        // finds it, and the ?. allows a record without the field.
        SignedIn.waitUntil("the deleted voucher") { coupons().single().get("deleted")?.asBoolean == true }
        // With no voucher left the list makes way for the empty view.
        SignedIn.waitUntil("the empty view") { list.findViewById<View>(R.id.empty_coupons_view).visibility == View.VISIBLE && rows.visibility != View.VISIBLE }
    }

    @Test
    fun aLockedVoucherTakingTheRowOfADeletedOneShowsItsOwnQuotaAndOpensNothing() {
        // Two active FLAT vouchers of store 501, HEMAT and PUSAT, go straight into the table under
        // ids v1 and v2.
        for ((id, code) in listOf("v1" to "HEMAT", "v2" to "PUSAT")) {
            server.db.table("coupons")[id] = JsonObject().apply {
                addProperty("couponId", id); addProperty("storeId", "501"); addProperty("couponName", "Promo $code")
                addProperty("couponType", "FLAT"); addProperty("discountCode", code); addProperty("flatDiscount", 10_000)
                addProperty("minimumPurchase", 50_000); addProperty("usedCount", 0); addProperty("active", true); addProperty("deleted", false)
            }
        }
        // Only v1 gets a quota of 10; v2 has no numberOfCoupons at all.
        server.db.table("coupons")["v1"]!!.addProperty("numberOfCoupons", 10)
        // The second is the head office's voucher: locked, and without a quota.
        server.db.table("coupons")["v2"]!!.addProperty("createdByDevice", "retool")
        val home = Robolectric.buildActivity(HomeScreen::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("tokoko://marketing/vouchers"))).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = Robolectric.buildActivity(CouponsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.coupons_rv)
        SignedIn.waitUntil("the listed vouchers") { rows.row("HEMAT") != null && rows.row("PUSAT") != null }
        rows.row("HEMAT")!!.findViewById<View>(R.id.coupon_delete).performClick()
        // After the delete, PUSAT stays and HEMAT is gone, so PUSAT may now sit in the row that
        // showed HEMAT's quota.
        SignedIn.waitUntil("the list without the deleted voucher") { rows.row("HEMAT") == null && rows.row("PUSAT") != null }
        val locked = rows.row("PUSAT")!!
        // Drains every intent started so far, so the check below sees only what the click on the
        // locked row starts.
        while (shadowOf(list).nextStartedActivity != null) Unit
        // A voucher without a quota shows an empty remaining-quota text rather than HEMAT's 10.
        assertEquals("", locked.findViewById<TextView>(R.id.remaining_quota_value).text.toString())
        locked.performClick()
        // Tapping a locked row starts no activity.
        assertNull(shadowOf(list).nextStartedActivity)
    }
}
